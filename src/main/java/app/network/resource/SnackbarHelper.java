/*
 * Shows Material snackbars on a parent view. Each method builds the snackbar with Snackbar.make,
 * applies a SnackbarColors style and shows it at once. The two WithDismiss variants add an action
 * labelled from R.string.res_dismiss, whose listener closes that same snackbar. Callers go through
 * the shared INSTANCE.
 */
package app.network.resource;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.garrinix.spcvems.R;
import com.garrinix.util.SnackbarColors;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SnackbarHelper {
    public static final SnackbarHelper INSTANCE = new SnackbarHelper();

    private SnackbarHelper() {
    }

    /**
     * duration goes straight to Snackbar.make, so it takes Snackbar length values such as
     * LENGTH_SHORT or a time in milliseconds; a null message or view throws at the checks before
     * anything is shown.
     */
    public final void showSnackbar(int duration, @NotNull String message, @NotNull View parentView) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");
        Snackbar snackbar = Snackbar.make(parentView, message, duration);
        Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(parentView, message, duration)");
        SnackbarColors.applyErrorStyle(snackbar);
        snackbar.show();
    }

    public final void showSnackbarWithDismiss(int duration, @NotNull  String message, @NotNull  View parentView) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");
        Snackbar snackbar = Snackbar.make(parentView, message, duration);
        Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(parentView, message, duration)");
        // The label is read from parentView's resources, so it follows that view's context
        // configuration, such as its locale.
        String t = parentView.getResources().getString(R.string.res_dismiss);
        // The listener holds this snackbar, so tapping the action dismisses exactly the one shown
        // here and no other.
        snackbar.setAction(t, (View.OnClickListener)(new SnackbarDismissListener(snackbar)));
        SnackbarColors.applyErrorStyle(snackbar);
        snackbar.show();
    }

    public final void showErrorSnackbar(int duration, @NotNull  String message, @NotNull  View parentView) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");
        Snackbar snackbar = Snackbar.make(parentView, message, duration);
        Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(parentView, message, duration)");
        SnackbarColors.applyOkStyle(snackbar);
        snackbar.show();
    }

    /**
     * Follows showSnackbarWithDismiss step for step, differing only in the styling call and the
     * listener class.
     */
    public final void showErrorSnackbarWithDismiss(int duration, @NotNull  String message, @NotNull  View parentView) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");
        Snackbar snackbar = Snackbar.make(parentView, message, duration);
        Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(parentView, message, duration)");
        String t = parentView.getResources().getString(R.string.res_dismiss);
        snackbar.setAction(t, (View.OnClickListener)(new SnackbarErrorDismissListener(snackbar)));
        SnackbarColors.applyOkStyle(snackbar);
        snackbar.show();
    }

}
