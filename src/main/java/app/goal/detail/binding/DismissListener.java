/*
 * Shared, stateless dialog button handler that dismisses the clicked dialog, skipping the call
 * when the dialog passed in is null.
 */
package app.goal.detail.binding;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
