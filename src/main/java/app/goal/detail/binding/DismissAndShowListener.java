/*
 * Dialog button handler that closes a given AlertDialog and makes an anchor view visible again.
 * The mark-complete dialog uses it for Cancel, with the tapped view.
 */
package app.goal.detail.binding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class DismissAndShowListener implements DialogInterface.OnClickListener {

    final AlertDialog dialog;
    final View anchorView;

    DismissAndShowListener(AlertDialog dialog, View anchorView) {
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        anchorView.setVisibility(View.VISIBLE);
    }
}
