/*
 * A stateless dialog button listener whose click only dismisses its dialog, shared through one
 * static instance.
 */
package app.checkin.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener DISMISS_LISTENER = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
