/*
 * Runs one audit or e-signature step for the current flow. startSignatureFlow sends an
 * AuditMetadataRequest for the entity that matches flowType. handleMessage then reacts by arg1: on
 * metadata it opens either a reason-only dialog or a full e-sign dialog, and on failure it calls
 * handleError, which may reopen a dialog. Button listeners in sibling classes read the user's
 * input into userName and auditReason, which are package-private. They then call submitAudit,
 * which hands the collected map to callback.sendSignature. The flow type is static, so the most
 * recently built instance sets it for every caller of getFlowType.
 */
package com.garrinix.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.api.request.AuditMetadataRequest;
import app.command.ESignMetadataParser;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.FilterState;
import com.garrinix.spcvems.R;

import java.util.HashMap;

public class ESignatureUtil implements Handler.Callback {

    /**
     * Last user name typed. It is set by SubmitClickListener and cleared on cancel, and
     * showEsignDialog uses it to prefill the field when the dialog reopens after an error.
     */
    String userName;
    /**
     * Count of failed attempts in this flow. It goes out as "loginCount" in the e-sign values and
     * is reset to 0 on cancel or on an error containing "70035".
     */
    int loginCount = 0;
    BaseActivity activity;
    /**
     * Static and shared across instances, so the listeners can read it through getFlowType without
     * holding a reference. Constructing a new util overwrites it.
     */
    static short flowType;
    ESignatureListener callback;
    /**
     * Set only on the first error containing "43313". After that, any error that does not contain
     * "70035" matches no branch in handleError and reopens nothing.
     */
    private boolean retried;
    /**
     * Last reason entered. A reopened dialog preselects or prefills it, and SubmitClickListener
     * may replace it with its URL-encoded form.
     */
    String auditReason;
    /**
     * Metadata kept from message 90. handleError and submitAuditReason reuse it, so both depend on
     * that message having arrived first.
     */
    private FilterState auditInfo;

    /**
     * sendSignature receives the custom values plus this util; the map is null when no audit is
     * needed. onDone fires on the result codes 349 and -1, and onCancel fires from the e-sign
     * Cancel button.
     */
    public interface ESignatureListener {
        void sendSignature(HashMap<String, String> auditInfoMap, ESignatureUtil util);

        void onDone();

        void onCancel();
    }

    /**
     * The activity is taken from the AppshellConfiguration singleton at construction time, so it
     * is the activity current when the util is created.
     */
    public ESignatureUtil(ESignatureListener callback, short flow) {
        this(flow);
        this.callback = callback;
    }

    private ESignatureUtil(short flow) {
        activity = AppshellConfiguration.getInstance().getActivity();
        flowType = flow;
    }

    public static short getFlowType() {
        return flowType;
    }

    /**
     * Maps the flow type to the entity name sent in the metadata request. Types 444 and 555 share
     * one name, and any other value sends no request.
     */
    public void startSignatureFlow() {
        if (flowType == 111) {
            new AuditMetadataRequest("ContentInventory", new ESignMetadataParser(this));
        } else if (flowType == 222) {
            new AuditMetadataRequest("RequisitionCandidate", new ESignMetadataParser(this));
        } else if (flowType == 333) {
            new AuditMetadataRequest("Registrations", new ESignMetadataParser(this));
        } else if (flowType == 444 || flowType == 555) {
            new AuditMetadataRequest("ILT Offering", new ESignMetadataParser(this));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.handleMessage(msg)) return true;
        activity.runOnUiThread(() -> {
            switch (msg.arg1) {
                case 90: // audit metadata received
                    auditInfo = ((FilterState) msg.obj);
                    // Example: with is_saml_enabled set to "true" and title
                    // "ESIGN_AUDIT_NO_REASON", the reason-only dialog opens. With title
                    // "AUDIT_WITH_REASON", or with SAML off, the full e-sign dialog opens.
                    if ("true".equals(AppPreferences.getInstance().getString("is_saml_enabled")) && !auditInfo.getTitle().equals("null") && !auditInfo.getTitle().equals("AUDIT_WITH_REASON")) {
                        showAuditReasonDialog(auditInfo);
                    } else {
                        showEsignDialog(auditInfo);
                    }
                    break;
                case 91: // request failed, obj holds the error message
                    activity.dismissProgress();
                    handleError(msg.obj.toString());
                    break;
                // The callback is told the flow finished, with no toast.
                case 349:
                    callback.onDone();
                    break;
                // Same as the case above, but a rejection-success toast is shown first.
                case -1:
                    activity.showToast(activity.getString(R.string.res_rejectSuccessful), true);
                    callback.onDone();
                    break;
            }
        });
        return false;
    }

    /*submit only Audit Reason irrespective of both the Flow UI*/
    private void showAuditReasonDialog(FilterState info) {
        // A null title, the literal text "null" or "NO_AUDIT" means no audit is needed, so it
        // submits with a null map. Flow 111 skips the progress indicator and every other flow
        // shows it.
        if (info.getTitle() == null || info.getTitle().equals("null") || info.getTitle().equals("NO_AUDIT")) {
            if (flowType == 111) {
                submitAudit(null, false);
            } else {
                submitAudit(null, true);
            }
            return;
        }

        AppshellConfiguration appConfig = AppshellConfiguration.getInstance();
        AppPreferences appPrefs = AppPreferences.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.res_auditReasonTitle));

        // Reuses the e-sign layout, with the user name and password rows hidden so only the reason
        // remains.
        View layout = activity.getLayoutInflater().inflate(R.layout.esignature_popup, null);
        // set the fields
        LinearLayout lytEsignUserName = (LinearLayout) layout.findViewById(R.id.lytEsignUserName);
        LinearLayout lytEsignPassword = (LinearLayout) layout.findViewById(R.id.lytEsignPassword);
        TextView txtEsignatureReason = (TextView) layout.findViewById(R.id.txtEsignatureReason);
        Spinner spinEsignatureReason = (Spinner) layout.findViewById(R.id.spinEsignatureReason);
        final EditText edtEsignReason = (EditText) layout.findViewById(R.id.edtEsignatureReason);
        TextView eSignatureMsg = (TextView) layout.findViewById(R.id.esignatureMsg);
        lytEsignUserName.setVisibility(View.GONE);
        lytEsignPassword.setVisibility(View.GONE);

        if (appConfig.isTablet()) {
            // On tablets the reason field is fixed at 200dp converted to pixels. For example, at
            // density 2.0 it becomes 400 px.
            int sizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                    activity.getResources().getDisplayMetrics());
            edtEsignReason.getLayoutParams().width = sizeInPx;
        }

        eSignatureMsg.setText(activity.getString(R.string.res_auditReasonMsg));

        // Every title except ESIGN_AUDIT_NO_REASON marks the reason as required with a red
        // asterisk. The span covers only that one character: for a label of length 7 it runs from
        // 7 to 8.
        if (info.getTitle().equals("ESIGN_AUDIT_NO_REASON")) {
            txtEsignatureReason.setText(activity.getString(R.string.res_reason_with_colon));
        } else {
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append(activity.getString(R.string.res_reason_with_colon));
            int start = builder1.length();
            builder1.append("*");
            int end = builder1.length();

            builder1.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtEsignatureReason.setText(builder1);
        }

        // depending on fields availability make visible dropdown or edittext
        if (info.isOpen()) {
            // predefined reasons: pick one from the spinner
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, info.getTags());
            // When isOpen is true the reason comes from a fixed list of tags shown in the spinner,
            // and the text field keeps its layout default.
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinEsignatureReason.setAdapter(spinnerAdapter);
            if (auditReason != null && !auditReason.equals("")) {
                // Reselects the reason from the previous attempt when the dialog reopens after an
                // error.
                spinEsignatureReason.setSelection(spinnerAdapter.getPosition(auditReason));
            }
        } else {
            // free text reason: hide the spinner and show the text field
            spinEsignatureReason.setVisibility(View.GONE);
            edtEsignReason.setVisibility(View.VISIBLE);
            if (auditReason != null && !auditReason.equals("")) {
                edtEsignReason.setText(auditReason);
            }
        }
        // Null listeners still create both buttons. AuditReasonShowListener attaches the real
        // handlers once the dialog is shown.
        builder.setPositiveButton(activity.getString(R.string.res_verify),null);
        builder.setNegativeButton(activity.getString(R.string.res_cancel), null);
        final AlertDialog mAlertDialog = builder.create();
        // The zero spacing arguments let the inflated layout fill the dialog without extra
        // padding.
        mAlertDialog.setView(layout, 0, 0, 0, 0);

        mAlertDialog.setOnShowListener(new AuditReasonShowListener(this, mAlertDialog, info, spinEsignatureReason, edtEsignReason, appPrefs));    // To prevent auto dismiss
        mAlertDialog.show();
    }

    /**
     * Builds the full e-sign dialog, applying the same no-audit shortcut as the reason dialog. The
     * customValueMap created here is handed to the show listener and later filled by
     * SubmitClickListener.
     */
    private void showEsignDialog(FilterState info) {
        HashMap<String, String> customValueMap = new HashMap<String, String>();
        if (info.getTitle() == null || info.getTitle().equals("null") || info.getTitle().equals("NO_AUDIT")) {
            if (flowType == 111) {
                submitAudit(null, false);
            } else {
                submitAudit(null, true);
            }
            return;
        }

        // The progress indicator is dismissed only after the no-audit shortcut. On that path
        // submitAudit may be showing it itself.
        activity.dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.esignature_popup, null);
        TextView eSignatureMsg = (TextView) layout.findViewById(R.id.esignatureMsg);
        // Title and message follow the audit type. If no password is required they are then
        // overwritten with the reason-only texts whatever the type.
        if (info.getTitle().equals("ESIGN_AUDIT_NO_REASON")) {
            builder.setTitle(activity.getString(R.string.res_esignatureAuditNoReasonTitle));
            eSignatureMsg.setText(activity.getString(R.string.res_esignatureAuditNoReasonMsg));
        } else if (info.getTitle().equals("AUDIT_WITH_REASON")) {
            builder.setTitle(activity.getString(R.string.res_auditReasonTitle));
            eSignatureMsg.setText(activity.getString(R.string.res_auditReasonMsg));
        } else {
            //configure with default values
            builder.setTitle(activity.getString(R.string.res_esignPopupTitle));
            eSignatureMsg.setText(activity.getString(R.string.res_esignaturePopupMsg));
        }
        boolean isPasswordRequired = AppshellConfiguration.getInstance().isPasswordRequired();
        if(!isPasswordRequired) {
            builder.setTitle(activity.getString(R.string.res_auditReasonTitle));
            eSignatureMsg.setText(activity.getString(R.string.res_auditReasonMsg));
        }
        // set the esignature fields
        TextView eSignatureWarning = (TextView) layout.findViewById(R.id.eSignatureWarning);
        LinearLayout lytEsignUserName = (LinearLayout) layout.findViewById(R.id.lytEsignUserName);
        LinearLayout lytEsignPassword = (LinearLayout) layout.findViewById(R.id.lytEsignPassword);
        TextView txtEsignReason = (TextView) layout.findViewById(R.id.txtEsignatureReason);
        TextView txtEsignUserName = (TextView) layout.findViewById(R.id.txtEsignUserName);
        TextView txtEsignPassword = (TextView) layout.findViewById(R.id.txtEsignPassword);
        Spinner spinEsignatureReason = (Spinner) layout.findViewById(R.id.spinEsignatureReason);
        final EditText edtEsignReason = (EditText) layout.findViewById(R.id.edtEsignatureReason);
        final EditText edtEsignUserName = (EditText) layout.findViewById(R.id.edtEsignUserName);
        if (userName != null && ! userName.equals("")) {
            edtEsignUserName.setText(userName);
        }


        if (AppshellConfiguration.getInstance().isTablet()) {
            int sizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                    activity.getResources().getDisplayMetrics());
            edtEsignReason.getLayoutParams().width = sizeInPx;
        }

        spinEsignatureReason.setPrompt(activity.getString(R.string.res_selectOne));

        if (info.getTitle().equals("ESIGN_AUDIT_NO_REASON")) {
            txtEsignReason.setText(activity.getString(R.string.res_reason_with_colon));
        } else {
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append(activity.getString(R.string.res_reason_with_colon));
            int start = builder1.length();
            builder1.append("*");
            int end = builder1.length();
            builder1.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtEsignReason.setText(builder1);
        }

        // Credential rows are hidden for AUDIT_WITH_REASON or when no password is needed.
        // Otherwise both are shown with red required asterisks built the same way as the reason
        // label.
        if (info.getTitle().equals("AUDIT_WITH_REASON") || !isPasswordRequired) {
            lytEsignUserName.setVisibility(View.GONE);
            lytEsignPassword.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder2 = new SpannableStringBuilder();
            lytEsignUserName.setVisibility(View.VISIBLE);
            lytEsignPassword.setVisibility(View.VISIBLE);

            builder2.append(activity.getString(R.string.res_usernameColon));
            int start_1 = builder2.length();
            builder2.append("*");
            int end_1 = builder2.length();
            builder2.setSpan(new ForegroundColorSpan(Color.RED), start_1, end_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtEsignUserName.setText(builder2);

            SpannableStringBuilder builder3 = new SpannableStringBuilder();

            builder3.append(activity.getString(R.string.res_passwordColon));
            int start_2 = builder3.length();
            builder3.append("*");
            int end_2 = builder3.length();
            builder3.setSpan(new ForegroundColorSpan(Color.RED), start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtEsignPassword.setText(builder3);

        }
        // Example value: "componentName=A;name=B;auditType=ESIGN_AUDIT_NO_REASON". loginCount is
        // captured when the dialog is built, so a dialog reopened after one failure sends "1".
        customValueMap.put("auditContext", "componentName=" + info.getLabel() + ";name=" + info.getPath() + ";auditType=" + info.getTitle());
        customValueMap.put("loginCount", String.valueOf(loginCount));
        DebugLog.logLong("customValues", customValueMap.toString());

        // The attempts warning appears only when the count is above zero and real credentials are
        // asked for.
        if (info.getCount() > 0 && !info.getTitle().equals("AUDIT_WITH_REASON") && isPasswordRequired) {
            eSignatureWarning.setVisibility(View.VISIBLE);

            String warningMsgPrefix = activity.getString(R.string.res_warning);
            String warningMsg = warningMsgPrefix + ":" + activity.getString(R.string.res_esignWarning);
            // Every "%d" in the text is replaced with the count, so a count of 3 puts "3" in each
            // place.
            warningMsg = warningMsg.replaceAll("%d", String.valueOf(info.getCount()));

            Spannable spannableWarning = new SpannableString(warningMsg);
            int startingIndex = warningMsg.indexOf(warningMsgPrefix);
            // The span ends at the prefix length, which bolds exactly the prefix because the
            // message starts with it at index 0.
            spannableWarning.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, warningMsgPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            eSignatureWarning.setText(spannableWarning);
        } else {
            eSignatureWarning.setVisibility(View.GONE);
        }

        // depending on fields availability make visible dropdown or edittext
        if (info.isOpen()) {
            // predefined reasons: pick one from the spinner
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, info.getTags());
            spinEsignatureReason.setAdapter(spinnerAdapter);
            if (auditReason != null && !auditReason.equals("")) {
                spinEsignatureReason.setSelection(spinnerAdapter.getPosition(auditReason));
            }
        } else {
            // free text reason: hide the spinner and show the text field
            spinEsignatureReason.setVisibility(View.GONE);
            edtEsignReason.setVisibility(View.VISIBLE);
            if (auditReason != null && !auditReason.equals("")) {
                edtEsignReason.setText(auditReason);
            }
        }

        // When isSelected is false, the user name row is hidden and the field holds "undefined".
        // That placeholder then counts as a filled user name in SubmitClickListener.
        if (!info.isSelected()) {
            edtEsignUserName.setText("undefined");
            lytEsignUserName.setVisibility(View.GONE);
        }

        // When isReady is false, the password row is hidden, so the password stays empty.
        if (!info.isReady()) {
            lytEsignPassword.setVisibility(View.GONE);
        }

        builder.setPositiveButton(activity.getString(R.string.res_save),null);
        builder.setNegativeButton(activity.getString(R.string.res_cancel), null);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setView(layout, 0, 0, 0, 0);

        mAlertDialog.setOnShowListener(new EsignDialogShowListener(this, mAlertDialog, layout, edtEsignUserName, customValueMap, info, spinEsignatureReason, edtEsignReason, isPasswordRequired));    // To prevent auto dismiss
        // Back and outside touches can't close this dialog; only its buttons can.
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }

    /**
     * Called after SAML sign-in completes. It sends the audit context and the stored reason
     * without credentials, and it needs auditInfo from message 90.
     */
    public void submitAuditReason() {
        HashMap<String, String> customValueMap = new HashMap<String, String>();
        customValueMap.put("auditContext", "componentName=" + auditInfo.getLabel() + ";name=" + auditInfo.getPath() + ";auditType=" + auditInfo.getTitle());
        customValueMap.put("auditReason", auditReason);
        if (flowType == 111) {
            submitAudit(customValueMap, false);
        } else {
            submitAudit(customValueMap, true);
        }
    }

    /**
     * showProgress only controls the please-wait indicator before the map goes to the callback.
     */
    final void submitAudit(final HashMap<String, String> customValueMap, boolean showProgress) {
        if (showProgress)
            activity.showProgress(activity.getString(R.string.res_pleaseWait));

        this.callback.sendSignature(customValueMap, this);
    }

    /**
     * An error containing "70035" resets the count and shows an OK dialog that logs the user out.
     * One containing "43313", on the first such error, reopens the full e-sign dialog. Any other
     * error, while retried is still false, reopens whichever dialog handleMessage would choose.
     * The last two branches increment loginCount and show the error over the reopened dialog.
     */
    private void handleError(String msg) {
        if (msg.contains("70035")) {
            loginCount = 0;
            final AlertDialog alert = new android.app.AlertDialog.Builder(activity).create();
            alert.setMessage(msg);
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.res_ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    alert.dismiss();
                    activity.logout(false);
                }
            });
            alert.show();
        } else if (msg.contains("43313") && !retried) {
            retried = true;
            loginCount++;
            showEsignDialog(auditInfo);
            activity.showMessageDialog(msg);
        } else if (!retried) {
            loginCount++;
            if ("true".equals(AppPreferences.getInstance().getString("is_saml_enabled")) && !auditInfo.getTitle().equals("null") && !auditInfo.getTitle().equals("AUDIT_WITH_REASON")) {
                showAuditReasonDialog(auditInfo);
            } else {
                showEsignDialog(auditInfo);
            }
            activity.showMessageDialog(msg);
        }
    }
}
