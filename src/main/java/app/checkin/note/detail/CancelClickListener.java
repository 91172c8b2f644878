/*
 * Stateless dialog listener that only dismisses its dialog, whichever button was pressed, so one
 * shared INSTANCE serves every dialog.
 */
package app.checkin.note.detail;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
