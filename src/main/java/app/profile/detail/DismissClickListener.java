/*
 * Dialog button listener that only dismisses its dialog; the shared INSTANCE serves as the Cancel
 * action of the remove-photo confirmation.
 */
package app.profile.detail;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
 }
