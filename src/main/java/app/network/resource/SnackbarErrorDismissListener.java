/*
 * Click listener for a snackbar action that dismisses the snackbar it holds, used by
 * SnackbarHelper.showErrorSnackbarWithDismiss.
 */
package app.network.resource;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarErrorDismissListener implements View.OnClickListener {
    final Snackbar snackbar;

    SnackbarErrorDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }


    public final void onClick(View it) {
        this.snackbar.dismiss();
    }
}
