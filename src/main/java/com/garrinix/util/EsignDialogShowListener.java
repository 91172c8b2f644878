/*
 * Holds the full e-sign dialog together with its root view, user name and reason inputs, the
 * custom value map, the metadata and the password-required flag. Once the dialog is showing it
 * replaces the button handlers with SubmitClickListener and CancelClickListener, which read all of
 * these fields.
 */
package com.garrinix.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.garrinix.spc.model.FilterState;

import java.util.HashMap;

class EsignDialogShowListener implements DialogInterface.OnShowListener {
    final ESignatureUtil util;
    final AlertDialog dialog;
    /**
     * The root view, kept so the password field can be looked up on submit.
     */
    final View view;
    final EditText userNameInput;
    /**
     * The same map built in showEsignDialog, already holding auditContext and loginCount.
     * SubmitClickListener adds userName, esign and auditReason on each click.
     */
    final HashMap map;
    final FilterState info;
    final Spinner spinner;
    final EditText reasonInput;
    /**
     * Captured from configuration when the dialog was built. It decides whether blank credentials
     * block submission.
     */
    final boolean passwordRequired;

    EsignDialogShowListener(ESignatureUtil util, AlertDialog dialog, View view, EditText userNameInput, HashMap map, FilterState info, Spinner spinner, EditText reasonInput, boolean passwordRequired) {
        this.util = util;
        this.dialog = dialog;
        this.view = view;
        this.userNameInput = userNameInput;
        this.map = map;
        this.info = info;
        this.spinner = spinner;
        this.reasonInput = reasonInput;
        this.passwordRequired = passwordRequired;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new SubmitClickListener(this));
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setOnClickListener(new CancelClickListener(this));
    }
}
