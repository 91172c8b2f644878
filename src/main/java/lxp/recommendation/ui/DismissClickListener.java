/*
 * Stateless dialog button listener that only closes the dialog; the single static instance is
 * shared, for example by the discard dialog's cancel button.
 */
package lxp.recommendation.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static {
        DismissClickListener instance = new DismissClickListener();
        INSTANCE = instance;
    }
}
