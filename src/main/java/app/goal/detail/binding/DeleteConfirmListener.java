/*
 * Confirms a goal deletion from the popup's dialog. It closes the dialog, then asks the popup
 * listener's fragment to delete that listener's goal id.
 */
package app.goal.detail.binding;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final PopupMenuItemListener popupListener;

    DeleteConfirmListener(PopupMenuItemListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GoalDetailFragment.callDeleteGoal(popupListener.fragment, popupListener.goalId);
    }
}
