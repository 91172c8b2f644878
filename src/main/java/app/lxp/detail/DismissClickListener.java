/*
 * Dismisses the dialog when its button is pressed, with a single shared instance used for the
 * Cancel button of the confirm dialog.
 */
package app.lxp.detail;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissClickListener() {
    }
}
