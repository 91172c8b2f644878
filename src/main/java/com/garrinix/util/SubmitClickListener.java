/*
 * Handles Save in the full e-sign dialog. It copies the user name, password and reason into the
 * shared map and onto the util, and URL-encodes the reason. Then, depending on the audit type and
 * which fields are blank, it either submits through submitAudit and closes the dialog, or shows a
 * toast naming what is missing and leaves the dialog open. Flow 111 always submits without the
 * progress indicator.
 */
package com.garrinix.util;

import android.view.View;
import android.widget.EditText;

import com.garrinix.spcvems.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SubmitClickListener implements View.OnClickListener {
    final EsignDialogShowListener dialogListener;

    SubmitClickListener(EsignDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        // The password field is found through the stored root view because it was not passed in
        // separately.
        EditText edtEsignPassword = (EditText) dialogListener.view.findViewById(R.id.edtEsignPassword);
        // Saved on the util so a dialog reopened after an error is prefilled with it.
        dialogListener.util.userName = dialogListener.userNameInput.getText().toString();
        String esignPassword = edtEsignPassword.getText().toString();

        // Put on every click, so a retry overwrites the previous values in the same map.
        dialogListener.map.put("userName", dialogListener.util.userName);
        dialogListener.map.put("esign", esignPassword);

        if (dialogListener.info.isOpen()) {
            dialogListener.util.auditReason = dialogListener.spinner.getSelectedItem().toString();
        } else {
            dialogListener.util.auditReason = dialogListener.reasonInput.getText().toString();
            // Newlines become spaces before encoding.
            dialogListener.util.auditReason = dialogListener.util.auditReason.replaceAll("\n", " ");
        }

        try {
            String resourceMsg = AppResources.getResources().getString(R.string.res_selectOne);
            // The placeholder is left unencoded so later placeholder checks still match it. Other
            // text is URL-encoded as UTF-8, so "late fix" becomes "late+fix", and whitespace-only
            // text becomes "".
            if (!dialogListener.util.auditReason.equals(resourceMsg)) {
                dialogListener.util.auditReason = URLEncoder.encode(dialogListener.util.auditReason.trim().isEmpty() ? "" : dialogListener.util.auditReason, "UTF-8");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        dialogListener.map.put("auditReason", dialogListener.util.auditReason);

        // Taken when the user name or password is blank. A hidden user name row counts as filled,
        // because it holds "undefined".
        if (dialogListener.util.userName == null || dialogListener.util.userName.equals("") || esignPassword.equals("")) {

            //AUDIT_WITH_REASON flow
            if (dialogListener.info.getTitle().equals("AUDIT_WITH_REASON")) {
                if (dialogListener.util.auditReason != null
                        && !dialogListener.util.auditReason.trim().equals("")
                        && !dialogListener.util.auditReason.equals(dialogListener.util.activity.getString(R.string.res_selectOne))) {
                    if (ESignatureUtil.getFlowType() == 111) {
                        dialogListener.util.submitAudit(dialogListener.map, false);
                    } else {
                        dialogListener.util.submitAudit(dialogListener.map, true);
                    }
                    dialogListener.dialog.dismiss();
                } else {
                    dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_reasonReq), true);
                }
            }
            else if (dialogListener.info.getTitle().equals("ESIGN_AUDIT_NO_REASON")) {
                // No reason is needed for this type. If a password is required, the toast names
                // the first missing credential: a filled user name means the password is missing,
                // and when the user name row is hidden it is always the password.
                if (dialogListener.passwordRequired) {
                    if (dialogListener.info.isSelected()) {
                        if (dialogListener.util.userName != null && !dialogListener.util.userName.equals("")) {
                            dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_passwordReq), true);
                        } else {
                            dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_userNameReq), true);
                        }
                    } else {
                        dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_passwordReq), true);
                    }
                } else {
                    // With no password required, blank credentials are accepted and the values are
                    // submitted as entered.
                    if (ESignatureUtil.getFlowType() == 111) {
                        dialogListener.util.submitAudit(dialogListener.map, false);
                    } else {
                        dialogListener.util.submitAudit(dialogListener.map, true);
                    }
                    dialogListener.dialog.dismiss();
                }
            }
            //ESIGN_AUDIT_REASON_REQ flow
            else {
                // Other types need a reason first, then a user name, then a password if a password
                // is required. Since a blank credential led here, a required password always ends
                // in a toast.
                if (dialogListener.util.auditReason != null && !dialogListener.util.auditReason.trim().equals("") && !dialogListener.util.auditReason.equals(dialogListener.util.activity.getString(R.string.res_selectOne))) {
                    if (dialogListener.util.userName == null || dialogListener.util.userName.equals("")) {
                        if (dialogListener.passwordRequired) {
                            dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_userNameReq), true);
                            return;
                        }
                    }
                    if (dialogListener.passwordRequired) {
                        dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_passwordReq), true);
                    } else {
                        if (ESignatureUtil.getFlowType() == 111) {
                            dialogListener.util.submitAudit(dialogListener.map, false);
                        } else {
                            dialogListener.util.submitAudit(dialogListener.map, true);
                        }
                        dialogListener.dialog.dismiss();
                    }
                } else {
                    dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_reasonReq), true);
                }
            }
        } else {
            // Both credentials are given. ESIGN_AUDIT_NO_REASON submits at once, while other types
            // still need a non-blank reason that is not the placeholder.
            if ((dialogListener.info.getTitle().equals("ESIGN_AUDIT_NO_REASON"))
                    || (dialogListener.util.auditReason != null && !dialogListener.util.auditReason.trim().equals("") && !dialogListener.util.auditReason.equals(AppResources.getResources().getString(R.string.res_selectOne)))) {
                if (ESignatureUtil.getFlowType() == 111) {
                    dialogListener.util.submitAudit(dialogListener.map, false);
                } else {
                    dialogListener.util.submitAudit(dialogListener.map, true);
                }
                dialogListener.dialog.dismiss();
            } else {
                dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_reasonReq), true);
            }
        }
    }
}
