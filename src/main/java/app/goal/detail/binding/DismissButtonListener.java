/*
 * View click handler that closes the AlertDialog it was built with. The track-progress dialog's
 * cancel button uses it.
 */
package app.goal.detail.binding;

import android.app.AlertDialog;
import android.view.View;

final class DismissButtonListener implements View.OnClickListener {

    final AlertDialog dialog;

    DismissButtonListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
