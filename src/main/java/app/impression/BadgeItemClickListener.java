/*
 * Handles a click on one badge row by passing the listener, position and badge captured when the
 * row was bound on to onBadgeClick; a null listener makes the click do nothing.
 */
package app.impression;

import android.view.View;

import com.garrinix.spc.model.Badge;

final class BadgeItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        BadgeAdapter.BadgeClickListener badgeClickListener = listener;
        if (badgeClickListener != null) {
            badgeClickListener.onBadgeClick(position, badgesBean);
        }
    }

    BadgeItemClickListener(BadgeAdapter.BadgeClickListener listener, int position, Badge badgesBean) {
        this.listener = listener;
        this.position = position;
        this.badgesBean = badgesBean;
    }

    final BadgeAdapter.BadgeClickListener listener;
    final int position;
    final Badge badgesBean;
}
