/*
 * Renders the detail screen for a message-center record inside a list adapter, and drives the
 * approve, reject, ignore and reply buttons of the hosting MessageDetailFragment. The constructor
 * looks at the first record and, for approval requests, starts network requests whose response
 * handlers are given this adapter. handleMessage then sorts each arriving Message object by type
 * into fields such as detailTarget, jobOffer, goal or group. getView inflates a status-specific
 * layout into detailView, or builds an ordinary message view through buildMessageView. Data and
 * layout may arrive in either order, so both getView and handleMessage call updateApprovalStatus,
 * which binds stored data once detailView exists.
 */
package app.messagecenter.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.Course;
import com.garrinix.spc.model.ContentItem;
import com.garrinix.spc.model.GoalNode;
import com.garrinix.spc.model.JobPosting;
import com.garrinix.spc.model.Requisition;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Marker;
import com.garrinix.spc.model.ModuleRecord;
import com.garrinix.spc.model.Product;
import com.garrinix.spc.model.ReviewDetail;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spc.model.JobOffer;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spc.response.AttachmentListCommand;
import com.garrinix.spc.response.CourseDetailCommand;
import com.garrinix.spc.response.JobRequisitionSummaryHandler;
import com.garrinix.spc.response.GoalRestDetailHandler;
import com.garrinix.spc.response.GroupDetailParser;
import com.garrinix.spc.response.JobOfferHandler;
import com.garrinix.spc.response.JobPostingHandler;
import com.garrinix.spc.response.ReviewDetailParser;
import com.garrinix.spc.response.TaskHandler;
import com.garrinix.spc.request.AssignmentDetailRequest;
import com.garrinix.spc.request.AttachmentRequest;
import com.garrinix.spc.request.GetGoalRequest;
import com.garrinix.spc.request.GetInboxThreadRequest;
import com.garrinix.spc.request.GetReviewDetailRequest;
import com.garrinix.spc.request.GroupDetailsRequest;
import com.garrinix.spc.request.JobOfferDetailsRequest;
import com.garrinix.spc.request.JobRequisitionSummaryRequest;
import com.garrinix.spc.request.ServiceListRequest;
import com.garrinix.spc.request.TranscriptRequest;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.LinkTouchListener;
import com.garrinix.util.WebViewUtil;

import app.api.request.LearningAssignmentsRequest;
import app.checklist.ChecklistAttachmentFragment;
import app.checklist.detail.ChecklistDetailFragment;
import app.command.OfferingParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The record that drives the detail layout is the field message, taken from index 0 of the list at
 * construction or replaced by setMessage. Ordinary messages are instead read per position in
 * buildMessageView. Most fields below are filled asynchronously and stay null until their response
 * arrives.
 */
public class MessageDetailAdapter extends ArrayAdapter<ModuleRecord> implements Handler.Callback {
    private BaseActivity activity;
    private LinkTouchListener linkTouchListener;
    private List<ModuleRecord> messages;
    private MessageDetailFragment actionHandler;
    private AppPreferences prefs = AppPreferences.getInstance();
    private View detailView;
    /**
     * Shared slot for the detail object of the current request: a Product, ContentItem, Course,
     * ReviewRecord or JobOffer. updateApprovalStatus casts it according to the message status and
     * icon, so an object of another type stored under that status would raise ClassCastException
     * when bound.
     */
    private Marker detailTarget;
    /**
     * Created as a new empty list by bindTaskDetail each time a task is bound, and null before
     * then. The attachment branch of handleMessage adds to it, so attachment responses can only be
     * handled after a task has been bound.
     */
    private List<ActivityDetail> attachments;
    /**
     * Set by the attachment button click and by setRefreshing. While true, the next attachment
     * response is stored and a second attachment request is sent instead of opening the attachment
     * screen.
     */
    private boolean refreshing = false;
    /**
     * Holds the Requisition summary for a requisition approval. It is bound together with
     * jobBoards, and either one may arrive first.
     */
    private Requisition jobOffer;
    /**
     * Any ArrayList that reaches handleMessage without arg1 equal to 82 lands here and is used to
     * name the requisition's job boards.
     */
    private ArrayList<JobPosting> jobBoards;
    private ModuleRecord message;
    /**
     * Goal-approval data. goal gates binding of the goal layout, while goalReview only adds the
     * review section and is read inside bindGoalDetail, so it appears whenever it is present at
     * the moment the goal is bound.
     */
    private ReviewDetail goal;
    private WorkItem goalReview;
    /**
     * Group detail for a request to join a group; bound by bindGroupDetail once both it and
     * detailView exist.
     */
    private LearningItem group;

    /**
     * Fetches run here, once, and for the first record only. messages must hold at least one
     * entry, since get(0) is called without a check, and activity must be an SPCActivity for the
     * link listener cast. The link listener is bound to the messageDetailParent view looked up
     * through the activity, so that view must already be in the activity's layout.
     */
    MessageDetailAdapter(BaseActivity activity, int textViewResourceId, List<ModuleRecord> messages, MessageDetailFragment handler) {
        super(activity, textViewResourceId, messages);
        this.activity = activity;
        linkTouchListener = new LinkTouchListener((SPCActivity) activity);
        this.messages = messages;
        linkTouchListener.bindView(activity.findViewById(R.id.messageDetailParent));
        actionHandler = handler;
        message = messages.get(0);
        if (message != null) {
            // Private-message threads are parsed with the fragment as handler rather than this
            // adapter, so the thread result goes to the fragment and never passes through
            // handleMessage here.
            if ("PRIVATEMESSAGE".equals(message.getUrl())) {
                activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));
                new GetInboxThreadRequest(message.getTitle(), new InboxThreadParser(handler), false);

            }
        }

        if (message != null) {
            if (message.getUrl() != null) {
                // A record counts as an approval request when either its URL is REQUESTS or its
                // note is REQUEST. The same test recurs in getView, updateApprovalStatus and
                // buildMessageView, and all of them must stay in step.
                if ("REQUESTS".equals(message.getUrl()) || "REQUEST".equals(message.getNote())) {
                    if ("TRANSCRIPTMANAGERAPPROVAL".equals(message.getStatus())) {
                        activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));
                        // Only the transcript icon is fetched here, using the label as the id. For
                        // registration records, getView issues the offering request after
                        // inflating its layout, so their detail load starts only when the row is
                        // first drawn.
                        if ("LEARNERTRANSCRIPT".equals(message.getIcon())) {
                            String ltid = message.getLabel();
                            new TranscriptRequest(ltid, new CourseDetailCommand(this));
                        } else {
                            String classId = message.getExtra("classId");
                        }
                    } else if ("REQUISITIONAPPROVAL".equals(message.getStatus())) {
                        activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));
                        String requisitionID = message.getLabel();
                        // The requisition summary and the service list are requested side by side
                        // and may return in either order. updateApprovalStatus binds as soon as
                        // either is present, so the layout can be bound twice, the first time only
                        // partly.
                        new JobRequisitionSummaryRequest(requisitionID, new JobRequisitionSummaryHandler(this));
                        new ServiceListRequest(new JobPostingHandler(this));
                    } else if ("TASKAPPROVAL".equals(message.getStatus())) {
                        activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));

                        String taskId = message.getLabel();
                        // The task detail request uses the label as the task id. The Course it
                        // yields is bound by bindTaskDetail, which also dismisses the progress
                        // shown above.
                        new AssignmentDetailRequest(taskId, new TaskHandler(this), true);
                    } else if ("OFFERAPPROVAL".equals(message.getStatus())) {
                        activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));
                        // Offer ids come from the record extras rather than the label, and
                        // JobOfferDetailsRequest takes the candidate id before the requisition id.
                        String offerId = message.getExtra("RequisitionId");
                        String candidateId = message.getExtra("RequisitionCandidateId");
                        new JobOfferDetailsRequest(candidateId, offerId, new JobOfferHandler(this));
                    } else if ("GOALADDITIONAPPROVAL".equals(message.getStatus())) {
                        if ("GOALASSIGNMENT".equals(message.getIcon())) {
                            activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));
                            String goalId = message.getLabel();
                            String reviewId = message.getExtra("reviewId");
                            // Two requests run in parallel for a goal approval. Their results fill
                            // goal and goalReview, and the goal layout is bound only after goal is
                            // set.
                            new GetReviewDetailRequest(reviewId, new ReviewDetailParser(this), true);
                            new GetGoalRequest(goalId, new GoalRestDetailHandler(this));
                        }
                    } else if ("REQUESTTOJOIN".equals(message.getStatus())) {
                        if ("GROUP".equals(message.getIcon())) {
                            activity.showProgress(activity.getResources().getString(R.string.res_fetchingMsgDetails));
                            // The group detail is requested by label for join requests on groups;
                            // other icons with this status get no fetch.
                            new GroupDetailsRequest(message.getLabel(), new GroupDetailParser(this));
                        }
                    }
                }
            }
        }
    }

    /**
     * Detail layouts depend only on the field message, not on position, and a fresh view is
     * inflated on every call, ignoring the recycled view. Requests other than checklists get a
     * status-specific layout. Any other record, or a request status with no matching layout, goes
     * through buildMessageView. Example: URL REQUESTS with status OFFERAPPROVAL inflates
     * job_offer_details, while URL NOTIFICATIONS goes straight to buildMessageView.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (("REQUESTS".equals(message.getUrl()) || "REQUEST".equals(message.getNote())) && !"CHECKLIST".equals(message.getStatus())) {
            if ("TRANSCRIPTMANAGERAPPROVAL".equals(message.getStatus())) {
                if ("LEARNERREGISTRATION".equals(message.getIcon())) {
                    view = layoutInflater.inflate(R.layout.message_center_course_detail_template, null);
                    // The offering request for registration records is sent from here, so each
                    // call of getView on such a record sends it again. Its result is sorted in
                    // handleMessage and bound by bindCourseDetail.
                    new LearningAssignmentsRequest(message.getExtra("classId"), new OfferingParser(this));
                    detailView = view;
                } else if ("LEARNERTRANSCRIPT".equals(message.getIcon())) {
                    view = layoutInflater.inflate(R.layout.message_center_adhoc_course_detail_template, null);
                }
            } else if ("REQUISITIONAPPROVAL".equals(message.getStatus())) {
                view = layoutInflater.inflate(R.layout.requisition_summary, null);
            } else if ("TASKAPPROVAL".equals(message.getStatus())) {
                view = layoutInflater.inflate(R.layout.message_center_task_detail, null);
            } else if ("CHECKLIST".equals(message.getStatus())) {
                view = layoutInflater.inflate(R.layout.checklist_details, null);
            } else if ("GOALADDITIONAPPROVAL".equals(message.getStatus()) && "GOALASSIGNMENT".equals(message.getIcon())) {
                view = layoutInflater.inflate(R.layout.msg_center_goal_detail, null);
            } else if (message != null && "REQUESTTOJOIN".equals(message.getStatus()) && "GROUP".equals(message.getIcon())) {
                view = layoutInflater.inflate(R.layout.msg_center_grp_detail, null);
            } else if ("OFFERAPPROVAL".equals(message.getStatus())) {
                view = layoutInflater.inflate(R.layout.job_offer_details, null);
            } else {
                return buildMessageView(position, view, parent);
            }
            // detailView must point at the new layout before updateApprovalStatus runs. Otherwise
            // data that arrived earlier would be bound into a discarded view instead of the one
            // about to be shown.
            detailView = view;
            updateApprovalStatus();
            String type = message.getStatus();
            // All four actions are hidden first and then shown again by state, so nothing shown
            // for an earlier record carries over.
            actionHandler.hideApproveButton();
            actionHandler.hideIgnoreButton();
            actionHandler.hideRejectButton();
            actionHandler.hideReplyButton();
            TextView statusLabel;
            // The status label lives in the hosting screen, not in the inflated row, so it is
            // looked up through the activity.
            statusLabel = (TextView) activity.findViewById(R.id.txtAppoveReject);
            if ("REQUESTS".equals(message.getUrl()) || "REQUEST".equals(message.getNote())) {
                // A null tag means the request has not been acted on. Checklists and task
                // approvals then offer approve only, and every other status offers approve and
                // reject with the label hidden. Example: REQUISITIONAPPROVAL with no tag shows
                // approve and reject.
                if (message.getTag() == null) {
                    if (!"CHECKLIST".equals(type) && !"TASKAPPROVAL".equals(type)) {
                        actionHandler.showApproveButton();
                        actionHandler.showRejectButton();
                        statusLabel.setVisibility(View.GONE);
                    } else {
                        actionHandler.showApproveButton();
                    }
                } else {
                    statusLabel.setVisibility(View.VISIBLE);
                    actionHandler.hideApproveButton();
                    actionHandler.hideRejectButton();

                    // Once a request has been acted on, its buttons are hidden and the label
                    // explains the outcome. APPROVE shows approved. Any other tag shows rejected
                    // for the four statuses tested below and ignored otherwise, so a TASKAPPROVAL
                    // record with a non-APPROVE tag reads ignored.
                    if (message.getTag().equals("APPROVE")) {
                        statusLabel.setText(activity.getResources().getString(R.string.res_approved));
                    } else if (type != null && (type.equals("OFFERAPPROVAL") || type.equals("REQUISITIONAPPROVAL")
                            || type.equals("TRANSCRIPTMANAGERAPPROVAL") || message.getStatus().equals("GOALADDITIONAPPROVAL"))) {
                        statusLabel.setText(activity.getResources().getString(R.string.res_rejected));
                    } else {
                        statusLabel.setText(activity.getResources().getString(R.string.res_ignored));
                    }
                }
            }
        } else {
            return buildMessageView(position, view, parent);
        }
        return view;
    }

    /**
     * Each Message is first forwarded to the activity, then handled on the UI thread, because the
     * fields it sets are read by view binding. The instanceof chain is ordered: model types are
     * matched first, the branch for arg1 value 82 is reached only for objects of none of those
     * types, and any other ArrayList becomes jobBoards. Returning false lets the Handler run its
     * own handling as well.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        activity.handleMessage(msg);
        activity.runOnUiThread(() -> {
            // The analytics event is tracked whenever arg1 equals 328, whatever obj holds, even
            // when obj is null.
            if (msg.arg1 == 328) {
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003827");
            }
            if (msg.obj != null) {
                if (msg.obj instanceof Product) {
                    detailTarget = (Product) msg.obj;
                } else if (msg.obj instanceof ContentItem) {
                    detailTarget = (ContentItem) msg.obj;
                } else if (msg.obj instanceof Requisition) {
                    jobOffer = (Requisition) msg.obj;
                } else if (msg.obj instanceof Course) {
                    detailTarget = (Course) msg.obj;
                } else if (msg.obj instanceof ReviewRecord) {
                    detailTarget = (ReviewRecord) msg.obj;
                } else if (msg.obj instanceof JobOffer) {
                    detailTarget = (JobOffer) msg.obj;
                } else if (msg.arg1 == 82) {
                    // Attachment list loaded
                    if (detailTarget instanceof Course) {
                        // Refresh path of the attachment button. The first response is stored, the
                        // list request is sent again with its final argument true, and the method
                        // returns with progress still shown. The second response finds refreshing
                        // false, so its items are appended after the first response's items and
                        // the attachment screen opens. Example: a first response of two items and
                        // a second of three give a list of five.
                        if (refreshing) {
                            refreshing = false;
                            attachments.clear();
                            attachments.addAll((List<ActivityDetail>) msg.obj);
                            new AttachmentRequest(((Course) detailTarget).getId(),
                                    new AttachmentListCommand(this), ((Course) detailTarget).getAttachmentType(), true);
                            return;
                        }
                        activity.dismissProgress();
                    }
                    activity.dismissProgress();

                    // Relies on attachments having been created by bindTaskDetail. Results are
                    // appended, so the list passed on keeps any entries already in it.
                    attachments.addAll((List<ActivityDetail>) msg.obj);
                    openAttachments(attachments);
                }

                /**
                 * REQUISITION APPROVAL
                 */

                else if (msg.obj instanceof ArrayList) {
                    jobBoards = (ArrayList<JobPosting>) msg.obj;
                }
                /**
                 * Goal additional approval.
                 */
                else if (msg.obj instanceof ReviewDetail) {
                    goal = (ReviewDetail) msg.obj;
                }
                else if(msg.obj instanceof WorkItem){
                    goalReview = (WorkItem) msg.obj;
                }
                /**
                 * Group detail for request to join group message.
                 */
                else if (msg.obj instanceof LearningItem) {
                    group = (LearningItem) msg.obj;
                }
                // Runs after every non-null obj, attachment lists included, so each arriving piece
                // of data triggers a fresh pass over whatever the current status needs to bind.
                updateApprovalStatus();
            }
        });
        return false;
    }


    /**
     * Shows prefix plus text, with the part of the prefix before its first colon (char code 58) in
     * bold, or the text alone in normal style when prefix is empty. Empty or null text hides the
     * view. Example: prefix 'Job Title: ' with text 'Engineer' gives 'Job Title: Engineer' with
     * characters 0 to 8 bold. A non-empty prefix without a colon makes indexOf return -1, so
     * setSpan throws and the catch only prints the trace, leaving the view as it was.
     */
    private void setTextOrHide(int id, String prefix, String text) {
        try {
            TextView message;

            message = (TextView) detailView.findViewById(id);
            if (!TextUtils.isEmpty(text)) {
                SpannableString spanttr;
                if (!TextUtils.isEmpty(prefix)) {
                    spanttr = new SpannableString(prefix + text);
                    spanttr.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.indexOf(58), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanttr = new SpannableString(text);
                    spanttr.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                message.setText(spanttr);
                message.setVisibility(View.VISIBLE);
            } else {
                message.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the hosting screen's status label, then binds whatever data has arrived for the
     * current status. For request records, a status label that cannot be found returns early and
     * skips the binding as well. Each binder below is called only when its data is non-null, and
     * detailTarget is cast to the type the status implies.
     */
    private void updateApprovalStatus() {
        //Approve / Ignore status
        TextView statusLabel;
        if ("REQUESTS".equals(message.getUrl()) || "REQUEST".equals(message.getNote())) {
            statusLabel = (TextView) activity.findViewById(R.id.txtAppoveReject);

            if (statusLabel == null) {
                return;
            }
            if (message.getTag() == null) {
                statusLabel.setVisibility(View.GONE);
            }
            else {
                statusLabel.setVisibility(View.VISIBLE);
                if (message.getTag().equals("APPROVE")) {
                    statusLabel.setText(activity.getResources().getString(R.string.res_approved));
                }

                else if(message.getStatus()!=null && (message.getStatus().equals("OFFERAPPROVAL")  || message.getStatus().equals("REQUISITIONAPPROVAL")
                        || message.getStatus().equals("TRANSCRIPTMANAGERAPPROVAL") || message.getStatus().equals("GOALADDITIONAPPROVAL"))) {
                    statusLabel.setText(activity.getResources().getString(R.string.res_rejected));
                }

                else {
                    statusLabel.setText(activity.getResources().getString(R.string.res_ignored));

                }
            }

        }
        // Registration records expect a Product in detailTarget and transcript records a
        // ContentItem. Each binder does nothing until detailView holds the layout.
        if ("TRANSCRIPTMANAGERAPPROVAL".equals(message.getStatus())) {
            if ("LEARNERREGISTRATION".equals(message.getIcon())) {
                if (detailTarget != null) {
                    bindCourseDetail((Product) detailTarget);
                }
            }

            else if ("LEARNERTRANSCRIPT".equals(message.getIcon())) {
                if (detailTarget != null) {
                    bindRegistrationDetail((ContentItem) detailTarget);
                }
            }

        } else if ("REQUISITIONAPPROVAL".equals(message.getStatus())) {
            // Either half of the requisition data is enough to bind. bindRequisitionDetail fills
            // the summary fields only when the Requisition is present, and the job boards only
            // when both are.
            if (jobOffer != null || jobBoards != null) {
                bindRequisitionDetail(jobOffer, jobBoards);
            }
        }

        else if ("TASKAPPROVAL".equals(message.getStatus())) {
            if (detailTarget != null) {
                bindTaskDetail((Course) detailTarget);
            }
        }

        else if ("CHECKLIST".equals(message.getStatus())) {
            if (detailTarget != null) {
                // Opens a new checklist screen each time this runs with a ReviewRecord stored,
                // rather than binding into detailView.
                openChecklist((ReviewRecord) detailTarget);
            }
        } else if ("OFFERAPPROVAL".equals(message.getStatus())) {
            if (detailTarget != null) {
                bindJobOfferDetail((JobOffer) detailTarget);
            }
        }
        /**
         * Goal additional approval request.
         */
        else if(message != null && "GOALADDITIONAPPROVAL".equals(message.getStatus())) {
            if("GOALASSIGNMENT".equals(message.getIcon())) {
                // The goal layout binds only after goal arrives. If goalReview arrives later, its
                // own handleMessage call brings execution back here, and the review section is
                // filled on that rebind.
                if(goal != null) {
                    bindGoalDetail(goal);
                }
            }
        }

        /**
         * Group request to join details
         */
        else if(message != null && "REQUESTTOJOIN".equals(message.getStatus())) {
            if("GROUP".equals(message.getIcon())) {
                if(group != null) {
                    bindGroupDetail(group);
                }
            }
        }
    }

    /**
     * A clickable span drawn in the paint's link color without an underline. Its onClick does
     * nothing; the task URL view opens its link through its own click listener instead.
     */
    private class PlainLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View v) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }


    /**
     * Builds the row for an ordinary message, notification or request without a detail layout,
     * reading the record at position and always inflating a new view. It sets the sender line and
     * builds a localized HTML sentence from templates whose %%R%% and %%P%% markers are filled
     * with bold values. It then shows the body in a WebView or text views, formats the date, and
     * finally sets the action buttons for this record.
     */
    private View buildMessageView(int position, View convertView, ViewGroup parent) {
        ModuleRecord record = messages.get(position);
        Lesson sender = record.getLesson();

        convertView = activity.getLayoutInflater().inflate(R.layout.message_center_detail_template, null);

        TextView sendermessage = (TextView) convertView.findViewById(R.id.txtMessageSender);
        // Sender name precedence: the lesson code by default, and the record type for ROCKSTAR
        // records. It becomes the localized You string when the resolved id matches the stored
        // userId. For system messages the subtitle wins over all of these. record.getLesson() and
        // the resolved id must be non-null.
        String senderName = sender.getCode();
        String senderId = sender.getId();
        if (record.getStatus() != null && record.getStatus().equals("ROCKSTAR")) {
            senderName = record.getType();
            senderId = record.getLabel();
        }

        if (senderId.equals(prefs.getString("userId"))) {
            senderName = activity.getResources().getString(R.string.kI18nASYou);
        }

        if (record.getIcon() != null) {
            if (record.getIcon().equals("SYSTEMMESSAGE")) {
                senderName = record.getSubtitle();
            }
        }

        if (sendermessage != null) {
            sendermessage.setText(senderName);
        }
        // The local String message here shadows the field of the same name, so within this method
        // message is the sentence being built, not the current record. It stays empty when no
        // template matches.
        String status, message = "";

        // type is never null below, so its equals calls never see null. The request branch further
        // down calls record.getStatus() directly and so needs a non-null status.
        String type = (status = record.getStatus()) != null ? status : "";
        if (record.getUrl() != null) {
            if (record.getUrl().equals("NOTIFICATIONS")) {
                // Notifications about offer approval and requisition approval use the same
                // template, filled with the record type.
                if (type.equals("OFFERAPPROVAL")) {
                    message = activity.getResources().getString(R.string.kI18nASOfferApprovalNot).
                            replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                } else if (type.equals("REQUISITIONAPPROVAL")) {
                    message = activity.getResources().getString(R.string.kI18nASOfferApprovalNot).
                            replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                } else if (record.getNote().equals("WATCH")) {
                    // For hiring-team additions, the HR partner text is the default. It is
                    // replaced according to the role stored in the record extras under the current
                    // user's id. Example: extras mapping the user id to INTERVIEWER give the
                    // interviewer template.
                    if (type.equals("HIRINGTEAMMEMBERADDED")) {
                        String memberStatus = activity.getResources().getString(R.string.kI18nASHRBusinessPartnerNot);
                        message = memberStatus.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        String role = record.getExtra(prefs.getString("userId"));
                        if (role != null) {
                            if (role.equals("SCREENER")) {
                                memberStatus = activity.getResources().getString(R.string.kI18nASScreenerNot);
                                message = memberStatus.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                            } else if (role.equals("HR_PARTNER")) {
                                memberStatus = activity.getResources().getString(R.string.kI18nASHRBusinessPartnerNot);
                                message = memberStatus.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                            } else if (role.equals("INTERVIEWER")) {
                                memberStatus = activity.getResources().getString(R.string.kI18nASInterviewerNot);
                                message = memberStatus.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                            } else if (role.equals("HIRING_MANAGER")) {
                                memberStatus = activity.getResources().getString(R.string.kI18nASHiringTeamManager);
                                message = memberStatus.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                            }
                        }
                    }

                    // For ROCKSTAR person notices, the current user gets the self template. Anyone
                    // else gets the person template, with %%P%% set to the record type and %%R%%
                    // to the status string. %%P%% is consumed here, so the later sender
                    // substitution finds nothing left to replace in that template.
                    if ("ROCKSTAR".equals(record.getStatus()) && record.getIcon().equals("PERSON")) {

                        if (record.getSummary().equals(prefs.getString("userId"))) {
                            String str = activity.getResources().getString(R.string.kI18nASRockstar);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getStatus() + "</b>");
                        } else {
                            String str = activity.getResources().getString(R.string.kI18nASRockstarPerson).
                                    replaceFirst("%%P%%", "<b>" + record.getType() + "</b>");

                            message = str.replaceFirst("%%R%%", "<b>" + record.getStatus() + "</b>");
                        }

                    } else if (record.getIcon().equals("DISCUSSION")) {
                        if (type.equals("COMMENT")) {
                            String str = activity.getResources().getString(R.string.kI18nASCommented);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("LIKE")) {
                            String str = activity.getResources().getString(R.string.kI18nASLikesDiscuss);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                        }
                    } else if (record.getIcon().equals("FILE")) {
                        if (type.equals("COMMENT")) {
                            String str = activity.getResources().getString(R.string.kI18nASCommentedOnFile);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("LIKE")) {
                            String str = activity.getResources().getString(R.string.kI18nASLikesFile);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("RATE")) {
                            String str = activity.getResources().getString(R.string.kI18nASRatedFile);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        }
                    } else if (record.getIcon().equals("PAGE")) {
                        if (type.equals("COMMENT")) {
                            String str = activity.getResources().getString(R.string.kI18nASCommentedOnPage);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("LIKE")) {
                            String str = activity.getResources().getString(R.string.kI18nASLikesPage);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("RATE")) {
                            String str = activity.getResources().getString(R.string.kI18nASRatedPage);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("VERSIONED")) {
                            String str = activity.getResources().getString(R.string.kI18nASVersionedPage);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("ADDFILE")) {
                            String str = activity.getResources().getString(R.string.kI18nASAddedFile);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        }
                    } else if (record.getIcon().equals("ISSUE")) {
                        if (type.equals("COMMENT")) {
                            String str = activity.getResources().getString(R.string.kI18nASCommentIssue);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("LIKE")) {
                            String str = activity.getResources().getString(R.string.kI18nASLikesIssue);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");
                        } else if (type.equals("RATE")) {
                            String str = activity.getResources().getString(R.string.kI18nASRatedPage);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        }
                    } else if (record.getIcon().equals("IDEA")) {
                        if (type.equals("COMMENT")) {
                            String str = activity.getResources().getString(R.string.kI18nASCommentedOnIdea);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("LIKE")) {
                            String str = activity.getResources().getString(R.string.kI18nASLikesIdea);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("RATE")) {
                            String str = activity.getResources().getString(R.string.kI18nASRatedIdea);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        }

                    } else if (record.getIcon().equals("VIDEO")) {
                        if (type.equals("COMMENT")) {
                            String str = activity.getResources().getString(R.string.kI18nASCommentedOnVideo);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("LIKE")) {
                            String str = activity.getResources().getString(R.string.kI18nASLikesVideo);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        } else if (type.equals("RATE")) {
                            String str = activity.getResources().getString(R.string.kI18nASRatedVideo);
                            message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                        }

                    } else if (record.getIcon().equals("URL")) {
                        String str = activity.getResources().getString(R.string.kI18nASCommentedOnLink);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                }
                // Evaluated after the watch block and independently of it, so a group notice
                // replaces any sentence set above. It is filled with the record description
                // instead of its type.
                if (record.getNote().equals("GROUPNOTICE")) {
                    String str = activity.getResources().getString(R.string.kI18nASPostedNotice);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getDescription() + "</b>");

                }

            } else if (record.getUrl().equals("PRIVATEMESSAGE")) {
                // Builds the recipient line in plain English rather than from resources. The loop
                // only looks for the current user among the recipients and always leaves through a
                // break, since str is not changed inside it. messageCount is the number of
                // recipients beyond the first, and the first recipient's code names the others.
                // Examples: [me] gives 'to You:'; [me, a, b] gives 'to You and 2 others'; [a, b]
                // gives 'to a and 1 other'; [a] gives 'to a'. The recipient list must be
                // non-empty.
                List<Lesson> recipients = record.getLessons();
                Lesson lessons = recipients.get(0);
                int myIndex = 0;
                String str = "";
                String you = "";
                for (myIndex = 0; str.equals(""); ++myIndex) {
                    if (myIndex >= recipients.size()) {
                        break;
                    }

                    if ((recipients.get(myIndex)).getId().equals(prefs.getString("userId"))) {
                        you = "You";
                        break;
                    }
                }
                int messageCount = recipients.size() - 1;
                if (messageCount == 0 && you.equals("You")) {
                    message = "to " + you + ":";
                } else if (you.equals("You") && messageCount >= 0) {
                    if (messageCount == 1) {
                        str = "to You and " + messageCount + " other";
                    } else if (messageCount > 1) {
                        str = "to You and " + messageCount + " others";
                    }
                    message = str;
                } else if (!you.equals("You") && messageCount > 0) {
                    if (messageCount == 1) {
                        message = "to " + lessons.getCode() + " and " + messageCount + " other";
                    } else if (messageCount > 1) {
                        message = "to " + lessons.getCode() + " and " + messageCount + " others";
                    }
                } else {
                    message = "to " + lessons.getCode();
                }
                str = "";
                you = "";
            } else if (record.getUrl().equals("REQUESTS") || "REQUEST".equals(record.getNote())) {
                if (record.getStatus().equals("CHECKLIST")) {
                    String str = activity.getResources().getString(R.string.kI18nASReqToEvaluateChecklist);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                }
                if (record.getStatus().equals("TRANSCRIPTMANAGERAPPROVAL")) {
                    String str = activity.getResources().getString(R.string.kI18nASReqApprovalToRegister);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                }
                if (record.getStatus().equals("REQUISITIONAPPROVAL")) {
                    String str = activity.getResources().getString(R.string.kI18nASApprovalForReq);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                }
                if (record.getStatus().equals("OFFERAPPROVAL")) {
                    String str = activity.getResources().getString(R.string.kI18nASOfferApproval);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                }
                if (record.getStatus().equals("TALENTCHECKLIST")) {
                    String str = activity.getResources().getString(R.string.kI18nASTalentChecklist);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                } else if (record.getStatus().equals("TASKAPPROVAL")) {
                    String str = activity.getResources().getString(R.string.kI18nASTaskApproval);
                    message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                } else if (record.getIcon().equals("GROUP")) {
                    if (record.getStatus().equals("REQUESTTOJOIN")) {
                        String str = activity.getResources().getString(R.string.kI18nASRequestToJoinGrp);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                } else if (record.getIcon().equals("CHANNEL")) {
                    if (record.getStatus().equals("REQUESTTOJOIN")) {
                        String str = activity.getResources().getString(R.string.kI18nASRequestToJoinChannel);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                } else if (record.getIcon().equals("ISSUE")) {
                    if (record.getStatus().equals("REQUESTTOACCESS")) {
                        String str = activity.getResources().getString(R.string.kI18nASRequestToAccessIssue);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                } else if (record.getIcon().equals("IDEA")) {
                    if (record.getStatus().equals("REQUESTTOACCESS")) {
                        String str = activity.getResources().getString(R.string.kI18nASRequestToAccessIdea);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                } else if (record.getIcon().equals("FILE")) {
                    if (record.getStatus().equals("REQUESTTOACCESS")) {
                        String str = activity.getResources().getString(R.string.kI18nASRequestToAccessFile);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                } else if (record.getIcon().equals("URL")) {
                    if (record.getStatus().equals("REQUESTTOACCESS")) {
                        String str = activity.getResources().getString(R.string.kI18nASRequestToAccessLink);
                        message = str.replaceFirst("%%R%%", "<b>" + record.getType() + "</b>");

                    }
                }
            }
        }


        // This approval label is the same hosting-screen view used by getView. It is hidden below
        // and shown again only for group notices or requests that have been acted on.
        TextView actionMessage = (TextView) activity.findViewById(R.id.txtAppoveReject);
        TextView webTxtView = (TextView) convertView.findViewById(R.id.txtInboxDescription);
        WebView htmlContent = (WebView) convertView.findViewById(R.id.webViewMessageCenter);
        // The WebView starts hidden and is shown only when the record has a body. Page navigation
        // goes through DeepLinkWebViewClient.
        WebViewUtil.configure(htmlContent);
        htmlContent.setWebViewClient(new DeepLinkWebViewClient());
        htmlContent.setVisibility(View.GONE);
        // record.getCode() is the HTML body. Without a body, the template sentence, with %%P%% set
        // to the bold sender name, is shown as linkified black text. With a body, the WebView
        // shows it for private messages and notifications but shows the record type for other
        // kinds. A body equal to the word null, in any letter case, gives an empty page; example:
        // a private message whose body is 'NULL' loads an empty page.
        String desc = record.getCode();

        webTxtView.setVisibility(View.VISIBLE);
        if (desc == null) {
            {
                message = message.replaceFirst("%%P%%", "<b>" + senderName + "</b>");
                AppshellConfiguration.setLinkifiedText(webTxtView, message, getContext());
                webTxtView.setTextColor(Color.BLACK);
            }

        } else {
            htmlContent.setVisibility(View.VISIBLE);
            webTxtView.setVisibility(View.GONE);
            if (record.getUrl().equals("PRIVATEMESSAGE") || record.getUrl().equals("NOTIFICATIONS")) {
                htmlContent.loadDataWithBaseURL("", desc.equalsIgnoreCase("null") ? "" : desc, "text/html; charset=UTF-8", null, "");
            } else {
                htmlContent.loadDataWithBaseURL("", desc.equalsIgnoreCase("null") ? "" : record.getType(), "text/html; charset=UTF-8", null, "");
            }
        }

        // The second text view repeats the template sentence when there is no body. A body that
        // already holds an anchor tag leaves this view untouched. Otherwise bare URLs in the body
        // are wrapped in anchors, and the result is rendered through Html.fromHtml with the shared
        // link listener handling touches.
        TextView messageDetail = (TextView) convertView.findViewById(R.id.txtMessageDescription);
        if (desc == null) {
            message = message.replaceFirst("%%P%%", "<b>" + senderName + "</b>");
            AppshellConfiguration.setLinkifiedText(messageDetail, message, getContext());
            messageDetail.setTextColor(Color.BLACK);
        } else {
            if (!desc.contains("<a href=")) {

                // Matches scheme-prefixed URLs, www-prefixed hosts, and host names with a
                // two-to-four letter suffix followed by a slash. It allows balanced parentheses
                // inside a URL and excludes trailing punctuation such as a period or closing
                // quote, so a URL that ends a sentence does not swallow the full stop. $1 reuses
                // the whole match as both href and link text.
                String regex = "(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?\u00ab\u00bb\u201c\u201d\u2018\u2019]))";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(desc);
                desc = m.replaceAll("<a href=\"$1\">$1</a>");
                // The literal word null is checked after link wrapping. It contains no URL, so
                // wrapping leaves it intact and it still maps to empty text.
                String htmlText = desc.equalsIgnoreCase("null") ? "" : desc;


                messageDetail.setText(Html.fromHtml(htmlText));
                messageDetail.setOnTouchListener(linkTouchListener);
            }
        }

        TextView date = (TextView) convertView.findViewById(R.id.txtMessageAge);
        // A message dated today, meaning the same year and day of year in the default time zone,
        // shows only its time using the localized time pattern. Any other day shows the full
        // localized date and time. Example: a message from earlier today shows just its time, and
        // one from yesterday shows its date and time. Without a date, the field keeps its inflated
        // text.
        LocalizedDate messageDate = record.getStartDate();
        if (messageDate != null) {
            Calendar messageTime = Calendar.getInstance();
            messageTime.setTime(new Date(messageDate.getTimestamp()));
            Calendar rightNewTime = Calendar.getInstance();
            if (messageTime.get(Calendar.YEAR) == rightNewTime.get(Calendar.YEAR) && messageTime.get(Calendar.DAY_OF_YEAR) == rightNewTime.get(Calendar.DAY_OF_YEAR)) {
                if (date != null) {
                    // Messages from today show only the time
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(LocalizedDate.getTimePattern(), Locale.getDefault());

                    date.setText(simpleDateFormat.format(messageTime.getTime()));
                }

            } else {
                if (date != null) {
                    date.setText(messageDate.getDateTime());
                }

            }
        }


        // Buttons are reset before the choice for this record. Other kinds show a
        // reply-not-allowed note for group notices. Requests get no action for competency or
        // assessment-approver records; approve plus ignore when not yet acted on, with ignore
        // withheld for checklists and talent checklists; or an outcome label once tagged. Private
        // messages get reply.
        actionHandler.hideApproveButton();
        actionHandler.hideIgnoreButton();
        actionHandler.hideRejectButton();
        actionHandler.hideReplyButton();
        actionMessage.setVisibility(View.GONE);
        if (!record.getUrl().equals("PRIVATEMESSAGE") && !record.getUrl().equals("NOTIFICATIONS")) {
            if (!record.getUrl().equals("REQUESTS") && !"REQUEST".equals(record.getNote())) {
                if (record.getNote() != null) {
                    if (record.getNote().equals("GROUPNOTICE")) {
                        actionMessage.setVisibility(View.VISIBLE);
                        actionMessage.setText(activity.getResources().getString(R.string.res_replyNotAllowed));
                        actionMessage.setTextColor(Color.LTGRAY);
                    }
                }
            } else {
                // Competency icons and assessment-approver statuses get no buttons and no label.
                // getIcon must be non-null here, and getStatus must be non-null whenever the icon
                // is not COMPETENCY.
                if (record.getIcon().equals("COMPETENCY") || record.getStatus().equals("ASSESSMENTAPPROVER")) {
                    // No approval actions for competency assessments
                } else if (record.getTag() == null) {
                    actionMessage.setVisibility(View.GONE);
                    actionHandler.showApproveButton();
                    if (record.getStatus().equals("CHECKLIST") || record.getStatus().equals("TALENTCHECKLIST")) {
                        actionHandler.hideIgnoreButton();
                    } else {
                        actionHandler.showIgnoreButton();
                    }
                } else {
                    actionMessage.setVisibility(View.VISIBLE);
                    if (record.getTag().equals("APPROVE")) {
                        actionMessage.setText(activity.getResources().getString(R.string.res_approved));
                    } else if (type != null) {
                        // Here only offer, requisition and transcript approvals read rejected;
                        // every other non-APPROVE tag, goal additions included, reads ignored.
                        if (type.equals("OFFERAPPROVAL") || type.equals("REQUISITIONAPPROVAL") || type.equals("TRANSCRIPTMANAGERAPPROVAL")) {
                            actionMessage.setText(activity.getResources().getString(R.string.res_rejected));

                        } else {
                            actionMessage.setText(activity.getResources().getString(R.string.res_ignored));

                        }
                    } else {
                        actionMessage.setText(activity.getResources().getString(R.string.res_ignored));

                    }
                }
            }
        } else {
            // Private messages and notifications end with the first text view visible and the
            // second description view hidden. This runs last, so it overrides the visibility
            // chosen in the body step, and when a body exists the text view is shown alongside the
            // WebView.
            if (record.getUrl().equals("PRIVATEMESSAGE")) {
                actionHandler.showReplyButton();
            }
            actionMessage.setVisibility(View.GONE);
            messageDetail.setVisibility(View.GONE);
            webTxtView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Makes two toggle buttons in detailView behave as tabs that switch the container between its
     * activity list and its description. Each click sets both checked states explicitly, so
     * tapping the active tab keeps it selected instead of unchecking it.
     */
    class TabToggleListener implements View.OnClickListener {
        private View container;

        TabToggleListener(View view) {
            container = view;
        }

        @Override
        public void onClick(View v) {
            ToggleButton description = (ToggleButton) detailView.findViewById(R.id.tglDescription);
            ToggleButton activities = (ToggleButton) detailView.findViewById(R.id.tglActivities);

            if (v.getId() == R.id.tglDescription) {
                description.setChecked(true);
                activities.setChecked(false);
                container.findViewById(R.id.lstActivitiesParent).setVisibility(View.GONE);
                container.findViewById(R.id.description).setVisibility(View.VISIBLE);
            }
            else if (v.getId() == R.id.tglActivities) {
                description.setChecked(false);
                activities.setChecked(true);
                container.findViewById(R.id.lstActivitiesParent).setVisibility(View.VISIBLE);
                container.findViewById(R.id.description).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the course layout from a Product. With layout V2 it shows version, dates and tab
     * toggles; otherwise it shows the class id and cancellation summary. Cost, duration,
     * description and the activity list are filled in both cases. It may run several times for one
     * view, since every handled message triggers a rebind.
     */
    private void bindCourseDetail(Product product) {

        if (detailView == null) {
            // Detail pages are not available for this message
            return;
        }


        boolean courseDetailLayoutIsv2 = AppshellConfiguration.getInstance().isLayoutV2();
        TextView nameTextView = (TextView) detailView.findViewById(R.id.courseName);
        nameTextView.setText(product.getName());

        if (courseDetailLayoutIsv2) {

            TextView versionString = (TextView) detailView.findViewById(R.id.versionString);
            // The version text wraps the class number and an optional revision. Example: class
            // number C12 with revision 3 gives '(C12,3)', and with an empty revision it gives
            // '(C12)'.
            String versionInfo = "(" + product.getClassNumber();
            String revisionInfo = product.getRevision();

            if (!TextUtils.isEmpty(revisionInfo)) {
                versionInfo = versionInfo + "," + revisionInfo;
            }
            versionInfo = versionInfo + ")";
            versionString.setText(versionInfo);

            String startDate = TextUtils.isEmpty(product.getStartDate()) ? activity.getString(R.string.res_NA) : product.getStartDate();
            TextView startDateTV = (TextView) detailView.findViewById(R.id.startDate);
            startDateTV.setText(
                    Html.fromHtml(activity.getResources().getString(R.string.res_startDate) + "<b> " + startDate + "</b>"));

            String endDate = TextUtils.isEmpty(product.getEndDate()) ? activity.getString(R.string.res_NA) : product.getEndDate();
            TextView endDateTV = (TextView) detailView.findViewById(R.id.endDate);
            endDateTV.setText(
                    Html.fromHtml(activity.getResources().getString(R.string.res_endDate) + "<b> " + endDate + "</b>"));

            ToggleButton descriptionTV = (ToggleButton) detailView.findViewById(R.id.tglDescription);
            ToggleButton activityTV = (ToggleButton) detailView.findViewById(R.id.tglActivities);

            TabToggleListener listener = new TabToggleListener(detailView);

            descriptionTV.setOnClickListener(listener);
            activityTV.setOnClickListener(listener);

        } else {

            TextView classId = (TextView) detailView.findViewById(R.id.classId);
            classId.setText(Html.fromHtml(activity.getResources().getString(R.string.res_classID) + "<b> " + product.getClassNumber() + "</b>"));

            List<String> receivedCancellationSummary = product.getCancellationSummary();
            if (receivedCancellationSummary != null) {
                int size = receivedCancellationSummary.size();
                if (size > 0) {
                    TextView cancellationSummaryTV = (TextView) detailView.findViewById(R.id.cancellationSummary);
                    // Each summary entry becomes a line '- entry' followed by a newline. A null or
                    // empty summary leaves the view as inflated.
                    StringBuilder builder = new StringBuilder();
                    Iterator summaryIterator = receivedCancellationSummary.iterator();

                    while (summaryIterator.hasNext()) {
                        String summary = (String) summaryIterator.next();
                        builder.append("- ");
                        builder.append(summary);
                        builder.append("\n");
                    }
                    cancellationSummaryTV.setText(builder);
                }
            }
        }

        TextView cost = (TextView) detailView.findViewById(R.id.cost);
        String priceVal = product.getCost();
        String costValue = TextUtils.isEmpty(priceVal) ? activity.getString(R.string.res_NA) : priceVal;
        cost.setText(Html.fromHtml(activity.getResources().getString(R.string.res_cost) + "<b> " + costValue + "</b>"));

        TextView durationTV = (TextView) detailView.findViewById(R.id.duration);
        String durationVal = product.getDuration();
        String durationValue = TextUtils.isEmpty(durationVal) ? activity.getString(R.string.res_NA) : durationVal;
        durationTV.setText(Html.fromHtml(activity.getResources().getString(R.string.res_duration) + "<b> " + durationValue + "</b>"));

        TextView description = (TextView) detailView.findViewById(R.id.description);

        if (!TextUtils.isEmpty(product.getDescription())) {
            AppshellConfiguration.setLinkifiedText(description, product.getDescription(), getContext());

        } else {
            description.setText(activity.getResources().getString(R.string.res_noDescAvail));

        }

        List<Product.Variant> sessions1 = product.getActivities();
        LinearLayout lstActivities = (LinearLayout) detailView.findViewById(R.id.lstActivities);

        // Cleared first so that repeated binds do not stack duplicate rows.
        lstActivities.removeAllViews();

        if (sessions1 != null && sessions1.size() > 0) {
            Iterator iter = sessions1.iterator();

            while (iter.hasNext()) {
                Product.Variant tmpVariant = (Product.Variant) iter.next();
                View activityView = activity.getLayoutInflater().inflate(R.layout.message_course_detail_activity_item, null);
                TextView title = (TextView) activityView.findViewById(R.id.text1);
                TextView subtitle = (TextView) activityView.findViewById(R.id.text2);
                ImageView messageIcon = (ImageView) activityView.findViewById(R.id.icon);

                Integer contentTypeId;
                // Assignment type and content format are Integer values unboxed in the
                // comparisons, so a null would throw. Types 0, 300 and 400 get the date, time
                // span, time zone and room with the session icon; 200 gets the task icon. Types
                // 500, 100 and 700 get an attempts line when attempts exceed 0 and an icon chosen
                // by format; 800 gets the checklist icon. Other types keep only the title.
                contentTypeId = tmpVariant.getAssignmentType();
                TextView txtRoom = (TextView) activityView.findViewById(R.id.txtRoom);
                txtRoom.setVisibility(View.GONE);
                title.setText(tmpVariant.getTitle());
                if (contentTypeId == 0
                        || contentTypeId == 300
                       || contentTypeId == 400) {

                    subtitle.setText(tmpVariant.getDate().getDate() + " (" + tmpVariant.getStartTime() + " - " + tmpVariant.getEndTime() + " " + tmpVariant.getTimeZone() + ")");
                    messageIcon.setImageResource(R.drawable.ic_session_selected);
                    txtRoom.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_room) + ":" + "  <b>" + tmpVariant.getRoom() + "</b>"));
                    txtRoom.setVisibility(View.VISIBLE);

                } else if (contentTypeId == 200) {
                    messageIcon.setImageResource(R.drawable.ic_task_selected);
                } else if (contentTypeId == 500 || contentTypeId == 100 || contentTypeId == 700) {
                    if (tmpVariant.getAttempts() != null && tmpVariant.getAttempts().intValue() > 0) {
                        subtitle.setText(activity.getString(R.string.res_contentAttemptsColon) + " " + tmpVariant.getAttempts());
                    }

                    Integer resourceType = tmpVariant.getContentFormat();

                    String myIcon = tmpVariant.getFileExtension();

                    // Format 3 picks the icon by file extension: no extension gives the file icon,
                    // mp4 and pdf get their own, and any other extension keeps the generic content
                    // icon. Format 8 gives the URL icon, and other formats keep the generic icon.
                    int iconID = R.drawable.ic_content;
                    if (resourceType == 3) {
                        if (myIcon == null) {
                            iconID = R.drawable.ic_file_selected;
                        } else if (myIcon.equals("mp4")) {
                            iconID = R.drawable.ic_mp4_selected;
                        } else if (myIcon.equals("pdf")) {
                            iconID = R.drawable.pdf;
                        }
                    } else if (resourceType == 8) {
                        iconID = R.drawable.ic_url_selected;
                    }

                    messageIcon.setImageResource(iconID);
                } else if (contentTypeId == 800) {
                    messageIcon.setImageResource(R.drawable.ic_checklist_selected);
                }

                lstActivities.addView(activityView);
            }
        } else {
            // With no activities, a single black text line says so instead.
            TextView message = new TextView(activity);

            message.setTextSize(16);
            message.setTextColor(Color.BLACK);
            message.setText(activity.getResources().getString(R.string.res_noActivities));

            lstActivities.addView(message);
        }

    }

    /**
     * Fills the transcript layout from a ContentItem. The registration date and delivery type
     * labels are set first without a value and overwritten only when a value exists, so each label
     * stays visible even when its data is absent.
     */
    private void bindRegistrationDetail(ContentItem registration) {
        if (detailView == null) {
            return;
        }
        TextView nameTextView = (TextView) detailView.findViewById(R.id.courseName);
        nameTextView.setText(registration.getName());

        TextView statusTextView = (TextView) detailView.findViewById(R.id.status);
        statusTextView.setText(activity.getResources().getString(R.string.res_statusColon) + " " + registration.getStatus());

        TextView versionTextView = (TextView) detailView.findViewById(R.id.versionString);
        versionTextView.setText("(" + registration.getVersion() + ")");

        TextView regDateTextView = (TextView) detailView.findViewById(R.id.registrationDate);
        regDateTextView.setText(activity.getResources().getString(R.string.res_registrationDate) + ": ");

        if (registration.getRegistrationDate() != null) {
            regDateTextView.setText(activity.getResources().getString(R.string.res_registrationDate) + ": " + new LocalizedDate(registration.getRegistrationDate()).getDate());
        }

        TextView deliveryTypeTextView = (TextView) detailView.findViewById(R.id.deliveryType);
        deliveryTypeTextView.setText(activity.getResources().getString(R.string.res_deliveryType));

        if (registration.getDeliveryType() != null) {
            deliveryTypeTextView.setText(activity.getResources().getString(R.string.res_deliveryType) + " " + registration.getDeliveryType());
        }
    }

    /**
     * Dismisses progress before any check, so the progress started for the task request ends even
     * when there is no layout. Each bind replaces attachments with a new empty list. URL tasks
     * show only the link, while other tasks show objectives, description and references as HTML
     * with a not-available fallback. The attachment button is placed below whichever block is
     * visible.
     */
    private void bindTaskDetail(Course task) {
        activity.dismissProgress();
        if (detailView == null) {
            return;
        }
        if (task != null) {
            attachments = new ArrayList<>();
            TextView name = (TextView) detailView.findViewById(R.id.name);
            name.setText(activity.getResources().getString(R.string.resTask_details) + ": " + task.getName());

            TextView taskID = (TextView) detailView.findViewById(R.id.tvID);
            taskID.setText(task.getDisplayId());

            String notAvailable = activity.getResources().getString(R.string.res_NA);

            TextView objectivesView = (TextView) detailView.findViewById(R.id.objectives);
            TextView descriptionView = (TextView) detailView.findViewById(R.id.description);

            TextView referencesView = (TextView) detailView.findViewById(R.id.references);

            TextView inboxTaskUrlTextView = (TextView) detailView.findViewById(R.id.inboxTaskUrl);

            TextView labelObjectives = (TextView) detailView.findViewById(R.id.lableObjectives);
            TextView lableDescription = (TextView) detailView.findViewById(R.id.lableDescription);
            TextView lableReferences = (TextView) detailView.findViewById(R.id.lableReferences);
            TextView lableTaskUrl = (TextView) detailView.findViewById(R.id.lableTaskUrl);
            Button inboxTaskAttachment = (Button) detailView.findViewById(R.id.inboxTaskAttachment);

            descriptionView.setVisibility(View.GONE);
            objectivesView.setVisibility(View.GONE);
            referencesView.setVisibility(View.GONE);
            inboxTaskUrlTextView.setVisibility(View.GONE);
            lableDescription.setVisibility(View.GONE);
            labelObjectives.setVisibility(View.GONE);
            lableReferences.setVisibility(View.GONE);
            lableTaskUrl.setVisibility(View.GONE);

            // The layout params are changed in place with a BELOW rule that points at the URL view
            // or at the references view, depending on the kind of task.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inboxTaskAttachment.getLayoutParams();

            if (task.isUrlTask()) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.inboxTaskUrl);
                inboxTaskAttachment.setLayoutParams(layoutParams);

                inboxTaskUrlTextView.setVisibility(View.VISIBLE);
                lableTaskUrl.setVisibility(View.VISIBLE);
                String textURL = task.getUrl();
                SpannableStringBuilder spanttr = new SpannableStringBuilder();
                spanttr.append(textURL);
                // The link is drawn as a bold, un-underlined, link-colored span; the span itself
                // does nothing on click.
                spanttr.setSpan(new PlainLinkSpan() {
                    @Override
                    public void onClick(View v) {

                    }
                }, 0, textURL.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanttr.setSpan(new StyleSpan(Typeface.BOLD), 0, textURL.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                inboxTaskUrlTextView.setText(spanttr);
                // The span builder is stored as the view tag so that the click listener can read
                // the URL back from the clicked view.
                inboxTaskUrlTextView.setTag(spanttr);
                inboxTaskUrlTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = ((SpannableStringBuilder) view.getTag()).toString();
                        // Opens the URL in a SmartWebViewFragment with mode 1; messageWebview
                        // ignores a null URL.
                        messageWebview(url, false);
                    }
                });

            } else {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.references);
                inboxTaskAttachment.setLayoutParams(layoutParams);

                descriptionView.setVisibility(View.VISIBLE);
                lableDescription.setVisibility(View.VISIBLE);

                objectivesView.setVisibility(View.VISIBLE);
                labelObjectives.setVisibility(View.VISIBLE);

                referencesView.setVisibility(View.VISIBLE);
                lableReferences.setVisibility(View.VISIBLE);

                String messageOfObject = TextUtils.isEmpty(task.getObjectives()) ? notAvailable : task.getObjectives();
                objectivesView.setText(Html.fromHtml(messageOfObject));
                objectivesView.setOnTouchListener(linkTouchListener);

                String messageOfDescription = TextUtils.isEmpty(task.getDescription()) ? notAvailable : task.getDescription();
                descriptionView.setText(Html.fromHtml(messageOfDescription));
                descriptionView.setOnTouchListener(linkTouchListener);

                String referenceOfDocument = TextUtils.isEmpty(task.getReferences()) ? notAvailable : task.getReferences();
                referencesView.setText(Html.fromHtml(referenceOfDocument));
                referencesView.setOnTouchListener(linkTouchListener);
            }

            {
                TextView status = (TextView) detailView.findViewById(R.id.status);
                // The status text is fixed English, chosen only by the task's completed flag.
                status.setText(task.getCompleted() ? "Completed" : "Pending Evaluation");
            }
            // The task is kept as the button tag. The click clears it, so further taps do nothing
            // until the next bind sets it again.
            inboxTaskAttachment.setTag(task);
            inboxTaskAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local named activity is the Course from the tag and shadows the field,
                    // so the adapter's activity is reached through MessageDetailAdapter.this.
                    Course activity = (Course) view.getTag();

                    if (activity != null) {
                        if (activity.getId() != null && !activity.getId().equals("")) {
                            view.setTag(null);
                            MessageDetailAdapter.this.activity.showProgress(MessageDetailAdapter.this.activity.getResources().getString(R.string.res_loading));
                            // Sets refreshing and empties the list before requesting, so
                            // handleMessage takes the refresh path described there. The final
                            // request argument is false here and true on the follow-up request.
                            refreshing = true;
                            attachments.clear();
                            MessageDetailAdapter.this.activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                            new AttachmentRequest(activity.getId(), new AttachmentListCommand(MessageDetailAdapter.this), activity.getAttachmentType(), false);
                        }

                    }
                }
            });

        }
    }

    /**
     * Open the checklist screen and shows the associated checklist details.
     *
     * @param reviewRecord : reviewRecord which has the checklist id
     */
    private void openChecklist(ReviewRecord reviewRecord) {
        //Create the checklist detail fragment.
        Fragment fragment = ChecklistDetailFragment.newInstance(message.getLabel(), reviewRecord.getChecklistId(),
                true, false);

        //Report results back to the message detail screen.
        fragment.setTargetFragment(actionHandler, 0);
        // The checklist screen receives the message label together with the checklist id from the
        // ReviewRecord. Replacing the content with a back stack entry means back returns to the
        // message detail.
        FragmentUtilsKt.replaceInContainerWithBackStack(activity.getActiveFragmentManager(), fragment);
    }


    /**
     * Opens the attachment screen for the collected list. With layout V2 it replaces the current
     * content on the back stack; otherwise it is added under the tag AttachmentFragment.
     */
    private void openAttachments(List<ActivityDetail> attachments) {
        ChecklistAttachmentFragment fragment = ChecklistAttachmentFragment.newInstance("workspace", false, attachments, "", "");
        boolean courseDetailLayoutIsv2 = AppshellConfiguration.getInstance().isLayoutV2();
        if (courseDetailLayoutIsv2) {
            FragmentUtilsKt.replaceInContainerWithBackStack(activity.getActiveFragmentManager(), fragment);
        } else {
            FragmentUtilsKt.addFragmentWithTag(activity.getActiveFragmentManager(), fragment, "AttachmentFragment");
        }

    }

    /**
     * flag selects the SmartWebViewFragment mode: 2 when true and 1 when false. A null URL or a
     * null activity does nothing.
     */
    private void messageWebview(String url, boolean flag) {

        if (url == null) {
            return;
        }

        if (this.activity != null) {

            SmartWebViewFragment smartWebViewFragment;
            if (flag) {
                smartWebViewFragment = SmartWebViewFragment.newInstance(2, url, "");
            } else {
                smartWebViewFragment = SmartWebViewFragment.newInstance(1, url, "");
            }
            FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getActiveFragmentManager(), smartWebViewFragment);
        }
    }

    /**
     * Copies each job offer field into its own view as plain text, with no fallbacks. Without a
     * layout or an offer, the views stay unchanged.
     */
    private void bindJobOfferDetail(JobOffer jobDetail) {
        if (detailView == null) {
            return;
        }

        if (jobDetail != null) {

            TextView jobTitle = (TextView) detailView.findViewById(R.id.tvJobTitle);
            jobTitle.setText(jobDetail.getJobTitle());

            TextView jobType = (TextView) detailView.findViewById(R.id.tvJobType);
            jobType.setText(jobDetail.getJobType());

            TextView hrPartner = (TextView) detailView.findViewById(R.id.tvHrPartner);
            hrPartner.setText(jobDetail.getHrPartner());

            TextView jobFamily = (TextView) detailView.findViewById(R.id.tvJobFamily);
            jobFamily.setText(jobDetail.getJobFamily());

            TextView costCenter = (TextView) detailView.findViewById(R.id.tvCostCenter);
            costCenter.setText(jobDetail.getCostCenter());

            TextView offeredSalary = (TextView) detailView.findViewById(R.id.tvOfferedSalary);
            offeredSalary.setText(jobDetail.getOfferedSalary());

            TextView offerTitle = (TextView) detailView.findViewById(R.id.tvOfferTitle);
            offerTitle.setText(jobDetail.getOfferTitle());

            TextView location = (TextView) detailView.findViewById(R.id.tvLocation);
            location.setText(jobDetail.getLocation());

            TextView startDate = (TextView) detailView.findViewById(R.id.tvStartDate);
            startDate.setText(jobDetail.getStartDate());

            TextView hiringManager = (TextView) detailView.findViewById(R.id.tvHiringManager);
            hiringManager.setText(jobDetail.getHiringManager());

            TextView salaryType = (TextView) detailView.findViewById(R.id.tvSalaryType);
            salaryType.setText(jobDetail.getSalaryType());

            TextView salaryRange = (TextView) detailView.findViewById(R.id.tvSalaryRange);
            salaryRange.setText(jobDetail.getSalaryRange());

            TextView firstName = (TextView) detailView.findViewById(R.id.tvFirstName);
            firstName.setText(jobDetail.getFirstName());

            TextView lastName = (TextView) detailView.findViewById(R.id.tvLastName);
            lastName.setText(jobDetail.getLastName());

            TextView preferedName = (TextView) detailView.findViewById(R.id.tvPreferedName);
            preferedName.setText(jobDetail.getPreferredName());

            TextView address1 = (TextView) detailView.findViewById(R.id.tvAddress);
            address1.setText(jobDetail.getAddress());

            TextView address2 = (TextView) detailView.findViewById(R.id.tvAddress2);
            address2.setText(jobDetail.getAddress2());

            TextView city = (TextView) detailView.findViewById(R.id.tvCity);
            city.setText(jobDetail.getCity());

            TextView state = (TextView) detailView.findViewById(R.id.tvState);
            state.setText(jobDetail.getState());

            TextView country = (TextView) detailView.findViewById(R.id.tvCountry);
            country.setText(jobDetail.getCountry());

            TextView zip = (TextView) detailView.findViewById(R.id.tvZip);
            zip.setText(jobDetail.getZip());

            TextView homePhone = (TextView) detailView.findViewById(R.id.tvHomePhone);
            homePhone.setText(jobDetail.getHomePhone());

            TextView email = (TextView) detailView.findViewById(R.id.tvEmail);
            email.setText(jobDetail.getEmail());


        }
    }

    /**
     * Fills the requisition summary. Labelled plain fields go through setTextOrHide, HTML fields
     * through setRichTextOrHide, and yes-or-no flags through setBooleanTextOrHide, and each
     * non-empty prefix must contain a colon. The experience and skills maps become one 'key:
     * value' line per entry in the map's iteration order, with ' years' added for experience.
     * Example: experience {Java=3} gives 'Java: 3 years'.
     */
    private void bindRequisitionDetail(Requisition jobPosting2, ArrayList<JobPosting> jobBoards) {
        if (detailView == null) {
            return;
        }
        if (jobPosting2 != null) {
            setTextOrHide(R.id.tvJobTitle, activity.getResources().getString(R.string.res_jobTitle), jobPosting2.getJobTitle());
            setTextOrHide(R.id.tvJobFamily, activity.getResources().getString(R.string.res_jobFamily), jobPosting2.getJobFamily());
            setTextOrHide(R.id.tvJobLocation,activity.getResources().getString(R.string.res_location), jobPosting2.getLocation());

            setRichTextOrHide(R.id.tvJobDescription,  activity.getResources().getString(R.string.res_jobDesc), jobPosting2.getJobDescription());
            setRichTextOrHide(R.id.tvQualification,"", jobPosting2.getQualification());

            // Compensation has no prefix, so it shows as plain text in normal style.
            setTextOrHide(R.id.tvCompensation, null, jobPosting2.getCompensation());
            setBooleanTextOrHide(R.id.tvAllowCoverLetter, activity.getResources().getString(R.string.res_allowCoverLetter), jobPosting2.isCoverLetterAllowed());
            setBooleanTextOrHide(R.id.tvReqTravels, activity.getResources().getString(R.string.res_requiresTravel), jobPosting2.isTravelRequired());

            setTextOrHide(R.id.tvHiringManager, activity.getResources().getString(R.string.res_hiringManager), jobPosting2.getHiringManager());
            setTextOrHide(R.id.tvHrPartner, activity.getResources().getString(R.string.res_hrPartner), jobPosting2.getHrPartner());



            // Screeners and interviewers are joined by newlines, one name per line.
            setTextOrHide(R.id.tvScreeners, activity.getResources().getString(R.string.res_screenerRecruiter), jobPosting2.getScreeners("\n")); // recruiters
            setTextOrHide(R.id.tvInterviewers, activity.getResources().getString(R.string.res_interviewer), jobPosting2.getInterviewers("\n")); //Interviewers

            Map<String, String> exp = jobPosting2.getExperience();
            Map<String, String> skills = jobPosting2.getSkills();

            if (exp != null) {
                setRichTextOrHide(R.id.tvExperienceLabel, "", jobPosting2.getExperienceLabel());

                StringBuilder sb = new StringBuilder();
                Iterator entryIterator = exp.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<String, String> expEnry = (Map.Entry) entryIterator.next();
                    sb.append(expEnry.getKey()).append(": ").append(expEnry.getValue() + " years").append("\n");
                }

                TextView expByTV = (TextView) detailView.findViewById(R.id.tvExperienceMin);
                expByTV.setText(sb.toString());
            }

            if (skills != null) {
                setRichTextOrHide(R.id.tvSkillsLabel, "", jobPosting2.getSkillsLabel());

                StringBuilder sb = new StringBuilder();
                Iterator entryIterator = skills.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<String, String> expEnry = (Map.Entry) entryIterator.next();
                    sb.append(expEnry.getKey()).append(": ").append(expEnry.getValue()).append("\n");
                }

                TextView expByTV = (TextView) detailView.findViewById(R.id.tvSkillsMin);
                expByTV.setText(sb.toString());
            }
        }

        if (jobBoards != null && jobPosting2 != null) {
            // Job board names need both the board list and the requisition. An empty prefix shows
            // them without a label.
            setTextOrHide(R.id.tvJobBoards, "", JobPosting.getJobBoardNames(jobBoards, jobPosting2));
        }
    }

    /**
     * Fills the goal layout. Layout V2 renders the name as HTML, while the older layout appends '
     * - Goal Details'. The description is hidden when it is null or the word null. Sub-goal rows
     * are cleared and rebuilt, one black text line per sub-goal name, so repeated binds do not
     * duplicate them. The review part is filled whenever goalReview is present.
     */
    private void bindGoalDetail(ReviewDetail reviewDetail) {
        if(detailView == null) {
            return;
        }
        if(reviewDetail != null) {
            TextView GoalName = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalName);
            TextView GoalDescription = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalDesc);

            TextView GoalAssignedTo = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalAssiTo);
            TextView GoalAssignedBy = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalAssiBy);

            TextView GoalDueBy = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalDue);
            TextView GoalCategory = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalCategory);
            TextView GoalVisiblity = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalVisibility);
            TextView GoalParent = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalParent);

            LinearLayout SubGoalParent = (LinearLayout) detailView.findViewById(R.id.txtMsgCenterSubGoalParent);
            TextView textView = null;

            if (AppshellConfiguration.getInstance().isLayoutV2()) {
                GoalName.setText(Html.fromHtml(reviewDetail.getName()));
            } else {
                GoalName.setText(reviewDetail.getName() + " - "+ "Goal Details");
            }

            if(reviewDetail.getDescription() != null){
                if(!reviewDetail.getDescription().equals("null")) {
                    GoalDescription.setText(reviewDetail.getDescription());
                    GoalDescription.setVisibility(View.VISIBLE);
                } else
                    GoalDescription.setVisibility(View.GONE);
            }
            else
                GoalDescription.setVisibility(View.GONE);

            GoalAssignedTo.setText(reviewDetail.getAssignedTo());
            GoalAssignedBy.setText(reviewDetail.getAssignedBy());
            GoalDueBy.setText(reviewDetail.getDueDate());
            GoalCategory.setText(reviewDetail.getCategory());
            GoalVisiblity.setText(reviewDetail.getVisibility());
            GoalParent.setText(reviewDetail.getParentGoal());
            SubGoalParent.removeAllViewsInLayout();
            if( reviewDetail != null && reviewDetail.getSubGoals() != null && reviewDetail.getSubGoals().size() > 0){
                for(int i = 0; i < reviewDetail.getSubGoals().size(); i++){
                    GoalNode node = reviewDetail.getSubGoals().get(i);
                    textView = new TextView(activity);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setTextColor(Color.BLACK);
                    textView.setText(node.getName());
                    SubGoalParent.addView(textView);
                }
            }

        }
        /**
         * Load review details.
         */
        if(goalReview != null) {
            TextView goalReviewName = (TextView) detailView.findViewById(R.id.msgCenterReviewName);
            TextView goalReviewDesc = (TextView) detailView.findViewById(R.id.txtMsgCenterGoalReviewDesc);
            goalReviewName.setText(goalReview.getName() + " - "+ "Description:");
            goalReviewDesc.setText(goalReview.getDescription());
        }
    }

    /**
     * Fills the group layout. The type keeps its first character and lowercases the rest before '
     * Group' is appended; example: PRIVATE gives 'Private Group'. The type must be non-null and
     * non-empty, since substring would otherwise throw.
     */
    private void bindGroupDetail(LearningItem group) {
        if(detailView == null) {
            return;
        }
        if(group != null) {
            TextView GrpName = (TextView) detailView.findViewById(R.id.msgCenterGrpName);
            TextView GrpType = (TextView) detailView.findViewById(R.id.txtGrpType);
            TextView GrpOwn_Name = (TextView) detailView.findViewById(R.id.txtGrpOwnerName);

            TextView GrpDesc = (TextView) detailView.findViewById(R.id.txtMsgGrpDesc);

            GrpName.setText(group.getName());
            String type = group.getType();
            String beautifiedType = type.substring(0, 1) + type.substring(1).toLowerCase();
            GrpType.setText(beautifiedType + " Group");
            GrpOwn_Name.setText(group.getOwnerName());
            GrpDesc.setText(group.getDescription());

        }
    }

    /**
     * HTML variant of setTextOrHide. The text is parsed first, and a parse exception falls back to
     * the plain version. With a prefix, the part before its first colon is bold and the parsed
     * HTML follows; without one, the parsed text gets a normal-style span. Empty text hides the
     * view, and exceptions after parsing are not caught here.
     */
    private void setRichTextOrHide(int id, String prefix, String text) {

        SpannableStringBuilder builder;
        Spanned spanned;
        try {
            spanned = Html.fromHtml(text);

        } catch (Exception E) {
            setTextOrHide(id, prefix, text);
            return;
        }

        TextView message;
        message = (TextView) detailView.findViewById(id);

        builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {

            if (!TextUtils.isEmpty(prefix)) {
                SpannableString key = new SpannableString(prefix);
                builder.append(key);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.indexOf(58), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(spanned);
            } else {
                builder.append(spanned);
                builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            message.setText(builder);
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the localized yes or no for the flag. A null flag leaves the view as inflated rather
     * than hiding it.
     */
    private void setBooleanTextOrHide(int id, String prefix, Boolean text) {
        if (text != null) {
            String value = AppResources.getResources().getString(text ? R.string.res_yes : R.string.res_no);
            setTextOrHide(id, prefix, value);
        }
    }



    /**
     * Replaces the record that getView and updateApprovalStatus read. The fetches started by the
     * constructor are not repeated, so the data fields keep what earlier responses stored.
     */
    public void setMessage(ModuleRecord message) {
        this.message = message;
    }

    /**
     * Lets the owner arm the refresh path taken when the next attachment response arrives in
     * handleMessage.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
