/*
 * Shared, stateless dialog button handler that only dismisses the clicked dialog; the delete
 * confirmation's negative button uses it.
 */
package app.goal.detail.binding;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {

    public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
