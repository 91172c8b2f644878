/*
 * Handles presses on the approve and reject buttons of message center items. On a press while
 * online, the record stored as the button's tag picks the flow: open a checklist detail, ask for a
 * comment in a dialog before building an approval request, show a goal weight dialog, or post an
 * action at once. The comment dialog writes the typed text into pendingComment before it runs the
 * caller's click callback, which reads the field and then clears it, so that field carries the
 * text from the dialog to the request. When offline, a press shows a message dialog instead.
 */
package com.garrinix.spc.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ActionInfo;
import com.garrinix.spc.model.EnrollmentAssignment;
import com.garrinix.spc.model.ModuleRecord;
import com.garrinix.spc.model.ReviewTaskResult;
import com.garrinix.spc.request.AssignmentDetailRequest;
import com.garrinix.spc.request.EnrollmentApprovalRequest;
import com.garrinix.spc.request.GetInboxThreadRequest;
import com.garrinix.spc.request.InboxActionRequest;
import com.garrinix.spc.request.RecruitingApprovalRequest;
import com.garrinix.spc.request.ReviewActionRequest;
import com.garrinix.spc.request.TranscriptApprovalRequest;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spc.response.TaskHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import app.checklist.detail.ChecklistDetailFragment;
import app.messagecenter.detail.MessageDetailAdapter;
import app.messagecenter.detail.MessageDetailFragment;
import app.ui.fragment.BaseFragment;

/**
 * Touch listener for the approve and reject action buttons of message center items.
 */

public class MessageActionTouchListener implements View.OnTouchListener {

    /**
     * Set once in the constructor; it picks the approve or reject variant of each flow and the
     * label of the comment dialog's action button.
     */
    private final boolean approveAction;
    /**
     * Assigned only when the fragment passed in is a MessageDetailFragment; for any other fragment
     * it stays null, and that null is what the requests and setTargetFragment receive.
     */
    private BaseFragment host;
    /**
     * Adapter handed to the TaskHandler after a TASKAPPROVAL action; inside showCommentDialog this
     * name is shadowed by the callback parameter.
     */
    private MessageDetailAdapter callback;


    // Saves temporary pending comment for later use in callbacks
    private String pendingComment;

    public MessageActionTouchListener(BaseFragment fragment, boolean approve, MessageDetailAdapter callback) {
        approveAction = approve;
        this.callback = callback;

        if (fragment instanceof MessageDetailFragment) {
            host = (MessageDetailFragment) fragment;
        }
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {

        // Only ACTION_DOWN is acted on and consumed; move, up and other actions fall through to
        // the final return false and are left to the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            if (AppshellConfiguration.getInstance().isOnline()) {
                // The activity is taken from the shared configuration, not from the view, and is
                // cast to SPCActivity for its progress and dialog helpers.
                final SPCActivity activity = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();
                final String perfAct = activity.getResources().getString(R.string.res_performingAction);

                // A ModuleRecord tag is handled according to its status; an EnrollmentAssignment tag opens
                // the checklist detail.
                if (view.getTag() instanceof ModuleRecord) {

                    final ModuleRecord record = (ModuleRecord) view.getTag();
                    final String label = record.getLabel();

                    // Label for the dialog's action button; for example, a listener built for
                    // approve shows the approve string.
                    String action = approveAction ? activity.getResources().getString(R.string.res_approve)
                            : activity.getResources().getString(R.string.res_reject);

                    // Status strings are compared exactly; any status not matched here, including
                    // TASKAPPROVAL, falls to the last branch, which posts an inbox action.
                    if (record.getStatus().equals("CHECKLIST")) {
                            Fragment detailFragment = ChecklistDetailFragment.newInstance(label, record.getTitle(), true, false);
                            // The host becomes the target fragment with request code 0.
                            detailFragment.setTargetFragment(host, 0);
                            FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), detailFragment);

                    } else if (record.getStatus().equals("REQUISITIONAPPROVAL")) {
                        showCommentDialog(activity.getResources().getString(R.string.res_addComment), action,
                                activity.getResources().getString(R.string.res_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The two recruiting branches differ only in this flag:
                                        // true for REQUISITIONAPPROVAL, false for OFFERAPPROVAL.
                                        // Label comes before title here, and the comment the OK
                                        // button just stored is sent and then reset to an empty
                                        // string.
                                        new RecruitingApprovalRequest(record.getLabel(), record.getTitle(), host, true, approveAction, null, pendingComment);
                                        pendingComment = "";
                                    }
                                }, null);
                    } else if (record.getStatus().equals("OFFERAPPROVAL")) {
                        showCommentDialog(activity.getResources().getString(R.string.res_addComment), action,
                                activity.getResources().getString(R.string.res_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new RecruitingApprovalRequest(record.getLabel(), record.getTitle(), host, false, approveAction, null, pendingComment);
                                        pendingComment = "";
                                    }
                                }, null);
                    } else if (record.getStatus().equals("TRANSCRIPTMANAGERAPPROVAL")) {
                        // Learner transcript approvals post at once without a dialog. The other
                        // transcript approvals go through the comment dialog and send the typed
                        // comment.
                        if ("LEARNERTRANSCRIPT".equals(record.getIcon())) {
                            // Progress is shown by hand here because this path skips
                            // showCommentDialog, whose OK button otherwise shows it.
                            activity.showProgress(perfAct);
                            // Argument order is title then label, the reverse of the recruiting
                            // requests, and an empty comment is sent.
                            new TranscriptApprovalRequest(record.getTitle(), record.getLabel(),
                                    host, approveAction, "", null);

                        } else {
                            showCommentDialog(activity.getResources().getString(R.string.res_addComment), action,
                                    activity.getResources().getString(R.string.res_cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Commented transcript approvals go through
                                            // EnrollmentApprovalRequest rather than
                                            // TranscriptApprovalRequest, again with title before
                                            // label.
                                            new EnrollmentApprovalRequest(record.getTitle(), record.getLabel(),
                                                    host, approveAction, pendingComment, null);
                                            pendingComment = "";
                                        }
                                    }, null);

                        }
                    } else if (record.getStatus().equals("GOALADDITIONAPPROVAL")) {
                        // Approve opens a dialog to confirm and edit the goal weight; reject posts
                        // at once without a weight.
                        if (approveAction) {
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                            LayoutInflater inflater = activity.getLayoutInflater();
                            View appProveView = inflater.inflate(R.layout.msg_center_goal_approve, null);
                            TextView txtApproveGoal = (TextView) appProveView.findViewById(R.id.txtApproveGoal);
                            final EditText edtApproveGoal = (EditText) appProveView.findViewById(R.id.edtApproveGoal);

                            try {
                                // The weight counts as absent when the extra is null or the
                                // literal string "null"; the field is then left as inflated.
                                if (record.getExtra("itemWeight") != null && !record.getExtra("itemWeight").equals("null")) {
                                    edtApproveGoal.setText(record.getExtra("itemWeight"));
                                    // The text is set before parsing. A non-numeric weight such as
                                    // "abc" still shows in the field, the NumberFormatException is
                                    // caught below, and the row stays visible. A weight of "0"
                                    // hides the whole weight row, while "5" keeps it.
                                    if (Integer.parseInt(record.getExtra("itemWeight")) == 0) {
                                        LinearLayout weightField = (LinearLayout) appProveView.findViewById(R.id.weightField);
                                        weightField.setVisibility(View.GONE);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The goal type and review name are inserted into the markup as given,
                            // so any HTML in either value is rendered too.
                            txtApproveGoal.setText(Html.fromHtml("Would you like to add goal <b>" + record.getType()
                                    + "</b> to review <b>" + record.getExtra("reviewName") + "</b>?"));
                            // The buttons' roles are swapped: the positive button, labelled
                            // cancel, only hides the keyboard, and the negative button, labelled
                            // yes, performs the approval.
                            dialogBuilder
                                    .setView(appProveView)
                                    .setPositiveButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // The keyboard is hidden through the edit text's
                                            // window token, since the dialog closes without
                                            // clearing focus from it.
                                            imm.hideSoftInputFromWindow(edtApproveGoal.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                    })
                                    .setNegativeButton(R.string.res_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.showProgress(perfAct);
                                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(edtApproveGoal.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            // JSON action object with action APPROVE; the same
                                            // shape with REJECT is used on the reject path and in
                                            // the inbox branch.
                                            String selectedAction = "{\"@type\":\"com.saba.event.domain.AlertAction\",\"action\":\"APPROVE\"}";
                                            // Whatever is left in the field is sent unparsed, so
                                            // an empty or non-numeric value reaches the request as
                                            // typed.
                                            String itemWeight = edtApproveGoal.getText().toString();
                                            // The five-argument form carries the weight; the
                                            // reject path below uses the four-argument form
                                            // without it.
                                            new ReviewActionRequest(record.getTitle(), itemWeight, selectedAction, null, host);

                                        }
                                    });
                            dialogBuilder.show();
                        } else {
                            activity.showProgress(perfAct);
                            String selectedAction = "{\"@type\":\"com.saba.event.domain.AlertAction\",\"action\":\"REJECT\"}";
                            new ReviewActionRequest(record.getTitle(), selectedAction, null, host);
                        }

                    } else {
                        // Progress is shown before the worker thread starts. Unless the status is
                        // TASKAPPROVAL, it is dismissed on the UI thread once the requests are
                        // built.
                        activity.showProgress(perfAct);
                        String selected;

                        if (approveAction) {
                            selected = "{\"@type\":\"com.saba.event.domain.AlertAction\",\"action\":\"APPROVE\"}";
                        } else {
                            selected = "{\"@type\":\"com.saba.event.domain.AlertAction\",\"action\":\"REJECT\"}";
                        }

                        // Copied into final locals so the anonymous Runnable can capture them.
                        final String title = record.getTitle();
                        final String selectedAction = selected;

                        // The requests are built on a new thread, off the UI thread, in a fixed
                        // order: post the action, reload the inbox thread for the same title,
                        // then, for TASKAPPROVAL only, request assignment details.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new InboxActionRequest(title, selectedAction, null, true);
                                new GetInboxThreadRequest(title, new InboxThreadParser(host), true);
                                if (record.getStatus().equals("TASKAPPROVAL")) {
                                    // For task approvals, a timed progress message replaces the
                                    // spinner and this branch does not dismiss progress itself.
                                    activity.showProgressMessage(activity.getString(R.string.res_pleaseWait), 100L);
                                    // The record label is passed to the assignment detail request,
                                    // and results go to a TaskHandler that wraps the adapter
                                    // field.
                                    new AssignmentDetailRequest(record.getLabel(), new TaskHandler(callback), false);
                                } else {
                                    // dismissProgress changes views, so it is posted to the UI
                                    // thread instead of running on this worker thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.dismissProgress();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                } else if (view.getTag() instanceof EnrollmentAssignment) {
                    // The tag must also be a ReviewTaskResult for this cast to succeed.
                    ReviewTaskResult mo = (ReviewTaskResult) view.getTag();
                    String assignmentId = mo.getAssignmentId();
                    String regId = mo.getRegId();
                    for (ActionInfo actionInfo : mo.getActions()) {
                        // Stops at action 22; the result is not used
                        if (actionInfo.getId() == 22)
                            break;
                    }
                    // assignmentId and regId become the checklist's two identifiers, and the host
                    // is again the target fragment.
                    Fragment checkListDetailFragment = ChecklistDetailFragment.newInstance(assignmentId, regId, true, false);
                    checkListDetailFragment.setTargetFragment(host, 0);
                    FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), checkListDetailFragment);
                }
                return true;
            } else {
                // Offline, the press is still consumed after the offline message is shown.
                SPCActivity activity = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();
                activity.showMessageDialog(AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_launchVCOffline));
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the comment dialog with a custom layout and wires its two buttons after show(). The
     * type argument is only the title text, not a record status.
     */
    private void showCommentDialog(String type, String buttonOkText,
                                   String buttonCancelText, final View.OnClickListener callback, final View.OnClickListener deniedCallback) {
        SPCActivity activity = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        final String perfAct = activity.getResources().getString(R.string.res_performingAction);

        LayoutInflater li = activity.getLayoutInflater();
        View alertView = li.inflate(R.layout.message_center_alert, null);
        TextView title = (TextView) alertView.findViewById(R.id.messageAlertTitle);
        title.setText(type);

        final EditText editText = (EditText) alertView.findViewById(R.id.messageAlertEdit);
        // Plain text input class with no multi-line flag.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        Button buttonActionOk = (Button) alertView.findViewById(R.id.messageAlertButtonOk);
        buttonActionOk.setText(buttonOkText);

        Button buttonActionCancel = (Button) alertView.findViewById(R.id.messageAlertButtonCancel);
        buttonActionCancel.setText(buttonCancelText);


        alertDialogBuilder.setView(alertView);

        // show() creates and displays the dialog; the returned instance is kept so both button
        // handlers can close it.
        final AlertDialog alertDialog = alertDialogBuilder.show();

        // Order matters: progress is shown and the comment is stored before the callback runs,
        // because the callbacks above read pendingComment and do not show progress themselves.
        buttonActionOk.setOnClickListener(v -> {
            activity.showProgress(perfAct);
            pendingComment = editText.getText().toString();
            alertDialog.cancel();
            // With a null callback, the dialog just closes after storing the comment and the
            // progress stays shown.
            if (callback != null) {
                callback.onClick(v);
            }
        });

        buttonActionCancel.setOnClickListener(v -> {
            // Cancel dismisses progress even though opening the dialog showed none; every call
            // site in this listener passes null for deniedCallback.
            alertDialog.cancel();
            activity.dismissProgress();
            if (deniedCallback != null) {
                deniedCallback.onClick(v);
            }
        });
    }
}
