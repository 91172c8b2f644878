/*
 * Static helpers that switch a TextInputLayout between an error message, a required hint in its
 * helper text, and no error. showErrorMessage and showRequired first clear both error and helper
 * text, so only one message shows at a time.
 */
package app.network.resource;

import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TextInputLayoutExtensionsKt {

    public static final void showErrorMessage(@NotNull TextInputLayout $this$showErrorMessage, String message) {
        Intrinsics.checkParameterIsNotNull($this$showErrorMessage, "$this$showErrorMessage");

        // Clearing before setting makes the new error replace any earlier error or required hint;
        // a null message leaves error enabled with no text.
        $this$showErrorMessage.setErrorEnabled(false);
        $this$showErrorMessage.setError(null);
        $this$showErrorMessage.setHelperTextEnabled(false);
        $this$showErrorMessage.setHelperText(null);
        $this$showErrorMessage.setErrorEnabled(true);
        $this$showErrorMessage.setError(message);
    }

    public static final void showRequired(@NotNull TextInputLayout $this$showRequired) {
        Intrinsics.checkParameterIsNotNull($this$showRequired, "$this$showRequired");

        $this$showRequired.setErrorEnabled(false);
        $this$showRequired.setError(null);
        $this$showRequired.setHelperTextEnabled(false);
        $this$showRequired.setHelperText(null);
        $this$showRequired.setHelperTextEnabled(true);
        // The hint text comes from the app-wide AppResources, not from the layout's own context.
        $this$showRequired.setHelperText(AppResources.getResources().getString(R.string.required_text));
    }

    public static final void hideErrorMessage(@NotNull TextInputLayout $this$hideErrorMessage) {
        Intrinsics.checkParameterIsNotNull($this$hideErrorMessage, "$this$hideErrorMessage");

        // Only the error is cleared; helper text such as a required hint stays as it is.
        $this$hideErrorMessage.setErrorEnabled(false);
        $this$hideErrorMessage.setError(null);
    }

}
