/*
 * Handles Cancel in the e-signature dialog. It closes the dialog and tells the caller through
 * onCancel. It then clears the retry count, the remembered user name and the reason, so the next
 * flow starts empty.
 */
package com.garrinix.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final EsignDialogShowListener dialogListener;

    CancelClickListener(EsignDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        dialogListener.dialog.dismiss();
        dialogListener.util.callback.onCancel();
        dialogListener.util.loginCount = 0;
        dialogListener.util.userName = null;
        dialogListener.util.auditReason = null;
    }
}
