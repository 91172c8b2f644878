/*
 * Handles Cancel in the reason-only dialog by hiding any progress indicator and closing the
 * dialog. It neither calls onCancel nor clears the saved user name, reason or count.
 */
package com.garrinix.util;

import android.view.View;

class ReasonCancelListener implements View.OnClickListener {
    final AuditReasonShowListener dialogListener;

    ReasonCancelListener(AuditReasonShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        //dismiss activity progress in case applicable
        dialogListener.util.activity.dismissProgress();
        dialogListener.dialog.dismiss();
    }
}
