/*
 * Handles a tap in the goal actions popup by matching the item's title against the same localized
 * strings the fragment used to build the menu, then routing to the matching fragment action. Mark
 * complete opens the fragment's confirmation dialog. Archive, on hold, activate and unarchive send
 * an action string right away. Delete opens a confirmation whose Yes button calls back through
 * DeleteConfirmListener. The listener keeps the fragment, the goal id and the tapped button view
 * for these calls.
 */
package app.goal.detail.binding;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import java.util.Objects;

final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final GoalDetailFragment fragment;
    final String goalId;
    final View btnView;

    PopupMenuItemListener(GoalDetailFragment fragment, String goalId, View btnView) {
        this.fragment = fragment;
        this.goalId = goalId;
        this.btnView = btnView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The popup is read from the fragment's field, which showActions sets before registering
        // this listener.
        GoalDetailFragment.getPopup(fragment).dismiss();
        CharSequence title = item.getTitle();
        // Titles are compared as text, so a menu string must stay the same in both places. A title
        // that matches none of these does nothing.
        if (Objects.equals(title, ResourceUtil.getResources().getString(R.string.res_markComplete))) {
            fragment.markComplete(goalId, btnView);
        } else if (Objects.equals(title, ResourceUtil.getResources().getString(R.string.res_archive))) {
            GoalDetailFragment.callSendGoalAction(fragment, goalId, "mark_archive");
        } else if (Objects.equals(title, ResourceUtil.getResources().getString(R.string.res_onHold))) {
            GoalDetailFragment.callSendGoalAction(fragment, goalId, "mark_inactive");
        } else if (Objects.equals(title, ResourceUtil.getResources().getString(R.string.res_activate))) {
            GoalDetailFragment.callSendGoalAction(fragment, goalId, "mark_active");
        } else if (Objects.equals(title, ResourceUtil.getResources().getString(R.string.res_unarchive))) {
            GoalDetailFragment.callSendGoalAction(fragment, goalId, "mark_unarchive");
        } else if (Objects.equals(title, ResourceUtil.getResources().getString(R.string.res_delete))) {
            // Delete needs a second confirmation. When getContext() is null no dialog appears and nothing
            // is deleted.
            Context context = fragment.getContext();
            AlertDialog deleteDialog;
            if (context != null) {
                deleteDialog = new AlertDialog.Builder(context).create();
            } else {
                deleteDialog = null;
            }
            if (deleteDialog != null) {
                deleteDialog.setTitle(ResourceUtil.getResources().getString(R.string.res_saba));
            }
            if (deleteDialog != null) {
                deleteDialog.setMessage(ResourceUtil.getResources().getText(R.string.res_goal_delete));
            }
            if (deleteDialog != null) {
                // When Yes is tapped, DeleteConfirmListener reads fragment and goalId from this
                // listener.
                deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceUtil.getResources().getText(R.string.res_yes), new DeleteConfirmListener(this));
            }
            if (deleteDialog != null) {
                deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtil.getResources().getText(R.string.res_no), DismissOnlyListener.INSTANCE);
            }
            if (deleteDialog != null) {
                deleteDialog.show();
            }
        }
        // Every item is reported as handled.
        return true;
    }
}
