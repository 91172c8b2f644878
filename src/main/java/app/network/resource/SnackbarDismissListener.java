/*
 * Click listener for a snackbar action that dismisses the same snackbar it was built with, as
 * SnackbarHelper's dismiss variant uses it.
 */
package app.network.resource;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarDismissListener implements View.OnClickListener {
    final Snackbar snackbar;

    SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }


    public final void onClick(View it) {
        this.snackbar.dismiss();
    }
}
