/*
 * Handles Verify in the reason-only dialog. It stores the chosen or typed reason on the util and
 * checks it, then starts re-authentication. Except for BASIC it shows a SAML form whose
 * SamlCompleteListener submits the reason afterwards; for BASIC it opens the server address in a
 * browser and submits nothing here.
 */
package com.garrinix.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garrinix.screens.login.SamlFormFragment;
import com.garrinix.spcvems.R;

class ReasonSubmitClickListener implements View.OnClickListener {

    final AuditReasonShowListener dialogListener;

    ReasonSubmitClickListener(AuditReasonShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {

        if (dialogListener.info.isOpen()) {
            dialogListener.util.auditReason = dialogListener.spinner.getSelectedItem().toString();
        } else {
            dialogListener.util.auditReason = dialogListener.reasonInput.getText().toString();
            // Newlines become spaces, so "a\nb" is stored as "a b".
            dialogListener.util.auditReason = dialogListener.util.auditReason.replaceAll("\n", " ");
        }

        // ESIGN_AUDIT_NO_REASON accepts any reason. Other types need a non-empty reason that
        // differs from the "select one" placeholder.
        if (dialogListener.info.getTitle().equals("ESIGN_AUDIT_NO_REASON")
                || (dialogListener.util.auditReason != null
                && !dialogListener.util.auditReason.equals("")
                && !dialogListener.util.auditReason.equals(dialogListener.util.activity.getString(R.string.res_selectOne)))) {
            dialogListener.util.activity.dismissProgress();
            dialogListener.dialog.dismiss();

            if (!dialogListener.prefs.getString("authenticationType").equals("BASIC")) {
                // the form mode depends on whether the full screen container is already visible
                SamlFormFragment esignSamlFrag = SamlFormFragment.createWithMode(
                        dialogListener.util.activity.findViewById(R.id.fullScreen).getVisibility() == View.VISIBLE ?
                                (short) 325 :
                                (short) 326, new SamlCompleteListener(this));
                // The container is made visible only after the mode is chosen, so the mode
                // reflects whether it was already visible before this click.
                dialogListener.util.activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                FragmentUtilsKt.replaceFragmentWithBackStack(R.id.fullScreen,
                        dialogListener.util.activity.getAppFragmentManager(),
                        esignSamlFrag);
            } else {
                // Uses vanityUrl when it is set, otherwise server, with "?isMobile=true" appended
                // in both cases.
                String basicAuthUrl = dialogListener.prefs.getString("vanityUrl") == null ?
                        dialogListener.prefs.getString("server") + "?isMobile=true" :
                        dialogListener.prefs.getString("vanityUrl") + "?isMobile=true";
                // The flag is stored before leaving the app for the browser.
                dialogListener.prefs.putString("saml_signoff_basic", "true");
                Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                browseIntent.setData(Uri.parse(basicAuthUrl));
                dialogListener.util.activity.startActivity(browseIntent);
            }
        } else {
            // On an invalid reason the dialog stays open and only a toast is shown.
            dialogListener.util.activity.showToast(dialogListener.util.activity.getString(R.string.res_reasonReq),true);
        }
    }
}
