/*
 * Listens for the reason-only audit dialog being shown and then takes over its two buttons. It
 * holds the util, the dialog, the audit metadata, both reason inputs and the preferences.
 * ReasonSubmitClickListener and ReasonCancelListener read these fields when they handle a click.
 */
package com.garrinix.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.garrinix.spc.model.FilterState;

/*submit only Audit Reason irrespective of both the Flow UI*/
class AuditReasonShowListener implements DialogInterface.OnShowListener {
    final ESignatureUtil util;
    final AlertDialog dialog;
    final FilterState info;
    final Spinner spinner;
    final EditText reasonInput;
    final AppPreferences prefs;

    AuditReasonShowListener(ESignatureUtil util, AlertDialog dialog, FilterState info, Spinner spinner, EditText reasonInput, AppPreferences prefs) {
        this.util = util;
        this.dialog = dialog;
        this.info = info;
        this.spinner = spinner;
        this.reasonInput = reasonInput;
        this.prefs = prefs;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The buttons can only be fetched once the dialog is showing. Replacing their click
        // handlers here overrides AlertDialog's default handling, which would close the dialog on
        // any click, even with an empty reason.
        btnPositive.setOnClickListener(new ReasonSubmitClickListener(this));
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setOnClickListener(new ReasonCancelListener(this));
    }
}
