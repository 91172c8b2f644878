/*
 * Shows one held checklist and lets the user act on it. It requests the checklist detail and, for
 * some hosts, the allowed actions; handleMessage takes each reply by msg.arg1 and fills the
 * header, status, overall comment and item rows on the UI thread. Three flags (notify, view,
 * evaluate) start from the arguments and may be replaced by the actions reply or the lock state.
 * refreshControls combines them with canSubmit to choose which buttons, links and menu item
 * appear, and copies the results into the shared AppshellConfiguration instance. Phones use an
 * options menu item and replace the container in place, while tablets use in-layout buttons and
 * dialog fragments. After a status submit, pressing Back refetches the enrollment detail before
 * leaving.
 */
package app.checklist.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.screens.learning.learningList.LearningListHostFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.ChecklistAdapter;
import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.Code;
import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.ItemOptions;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.page.renderer.SPCScrollView;
import com.garrinix.spc.page.renderer.ScrollListener;
import com.garrinix.spc.request.AttachmentRequest;
import com.garrinix.spc.request.ChecklistCompleteRequest;
import com.garrinix.spc.request.GetInboxThreadRequest;
import com.garrinix.spc.request.HeldChecklistRequest;
import com.garrinix.spc.request.PostNotifyEvaluatorRequest;
import com.garrinix.spc.response.ActionListHandler;
import com.garrinix.spc.response.AttachmentListCommand;
import com.garrinix.spc.response.ChecklistCompleteHandler;
import com.garrinix.spc.response.ChecklistDetailParser;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SabaRatingChecklist;
import com.garrinix.util.WebViewUtil;

import app.api.request.ActionsRequest;
import app.api.request.EnrollmentDetailRequest;
import app.checklist.ChecklistAttachmentFragment;
import app.learning.status.LearningStatus;
import app.messagecenter.detail.MessageDetailFragment;
import app.ui.fragment.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows the details of a held checklist.
 */

public class ChecklistDetailFragment extends BaseFragment implements ScrollListener, SabaRatingChecklist.OnRatingSelectedListener {
    /**
     * The root view.
     */
    View rootView;
    /**
     * The loading view.
     */
    private WebView loadingView;
    /**
     * The itemlist.
     */
    private List<CourseDetail> itemList = new ArrayList<CourseDetail>();
    /**
     * Both counters are reset and recounted on every renderItems call, and their final values fill
     * the two placeholders of the completion text.
     */
    private int itemCount, evaluatedCount;
    /**
     * The "id" argument. It keys the detail, attachment and completion requests, and
     * openAttachments uses it as the attachment screen's id when pendingStatus is null.
     */
    private String enrollmentId;
    /**
     * The "reg_id" argument, used for the enrollment detail and inbox thread requests and handed
     * back to the target fragment under the extra "105".
     */
    private String regId;
    /**
     * Shadowed inside handleMessage by a local TextView of the same name. Within this class only
     * the Yes branch of the confirm dialog assigns it, and always with "SUCCESSFUL".
     */
    private String status = "SUCCESSFUL";
    /**
     * Set from outside through setPendingStatus. While it is non-null, openAttachments passes it
     * instead of enrollmentId, and each attachment reply resets it to null, so the override lasts
     * for one attachment screen.
     */
    private String pendingStatus;
    /**
     * The last detail reply, or null until the first one arrives. The click handlers and menu
     * actions dereference it directly, so they rely on the detail having loaded first.
     */
    private ReviewRecord checklist;
    /**
     * Passed to EnrollmentDetailRequest by submitStatus. This class never changes it, so that
     * request always receives true.
     */
    private boolean initialized = true;
    /**
     * Attachment rows, created in onActivityCreated, cleared before each attachment request and
     * refilled by each attachment reply.
     */
    private List<ActivityDetail> items;
    private ChecklistAdapter adapter;
    /**
     * The three permission flags come from the arguments in onCreate. They can later be switched
     * on by the actions reply, forced to view-only by a lock, or have evaluateFlag derived from
     * the status when neither notify nor view is set.
     */
    private boolean evaluateFlag = false;
    private boolean messagesFlag = false;
    private boolean notifyFlag = false;
    private boolean viewFlag = false;
    /**
     * Recomputed from scratch on every refreshControls call. It then gates the submit controls,
     * the comment links, the phone menu item and the branch that submitStatus takes.
     */
    private boolean canSubmit = false;
    /**
     * When it is true, the next attachment reply leaves the progress dialog up and resets the
     * flag, so only one reply is affected.
     */
    private boolean suppressClear = false;
    /**
     * Kept only on phones, from onCreateOptionsMenu, and null before that. Every use checks for
     * null and for the item, so tablets skip all menu work.
     */
    private Menu optionsMenu;
    /**
     * renderItems chooses this item by matching each item's getProgress() against position, and it
     * is the item reopened when an item detail is already showing.
     */
    private CourseDetail selectedItem;
    private EnrollmentBean enrollmentBean;
    private int position;
    /**
     * When true, the activity title is not changed, and forceLandscapeIfNeeded prefers the parent
     * fragment's child manager.
     */
    private boolean fromMasterDetail;
    /**
     * Set after a status submit from a class detail or list host. It makes handleBackPressed run
     * CompleteChecklistTask instead of returning the registration id directly.
     */
    private boolean hasChanges = false;
    /**
     * Set when the view is destroyed. Because onCreateView keeps rootView, the next
     * onActivityCreated only restores the title and does not rebuild the page or fetch it again.
     */
    private boolean resumed;

    /**
     * Needed by ScrollListener, since onActivityCreated registers this fragment with the scroll
     * view, but nothing here reacts to scrolling.
     */
    @Override
    public void onScrollChanged2(SPCScrollView scrollBarElement, int x, int y, int oldx, int oldy) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view still holds the rendered checklist, so the next onActivityCreated can skip
        // its placeholder reset and fresh requests.
        resumed = true;
    }

    /**
     * Consumed by the next openAttachments call and then cleared by that attachment reply.
     */
    public void setPendingStatus(String status) {
        this.pendingStatus = status;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while getActivity() is null are reported as unhandled.
        if (getActivity() == null)
            return false;
        // The base class gets the first chance at every message, and when it consumes one nothing
        // below runs.
        if (super.handleMessage(msg)) {
            return true;
        }
        // Every branch touches views, and submitStatus sends some requests from worker threads, so
        // the work is posted to the UI thread. Any message the base class did not take is reported
        // as handled, whatever its arg1.
        activity.runOnUiThread(() -> {
            switch (msg.arg1) {
                // arg1 82 carries the attachment list. It is copied into items, shown through
                // openAttachments, and pendingStatus is cleared afterwards so that later openings
                // fall back to enrollmentId.
                case 82:
                    if (suppressClear) {
                        suppressClear = false;
                    } else {
                        activity.dismissProgress();
                    }
                    items.clear();
                    List<ActivityDetail> attachments = (List<ActivityDetail>) msg.obj;
                    items.addAll(attachments);
                    openAttachments(items);
                    pendingStatus = null;
                    break;
                // Shows a wait dialog, records a fixed analytics event and broadcasts a
                // learning-status refresh when an activity is still attached.
                case 327:
                    activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
                    AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003825");
                    if (getActivity() != null) {
                        LearningStatus.sendRefreshBroadcast(getActivity(), null, true, true);
                    }
                    break;
                // The payload here is a ready message string, shown as it is in the activity's
                // message dialog.
                case 89:
                    String res = (String) msg.obj;
                    activity.showMessageDialog(res);
                    break;
                // Dismisses any progress and shows the checklist failure text with a single OK
                // button whose listener comes from NoOpDialogClickListener.
                case 81:
                    activity.dismissProgress();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(AppResources.getResources().getString(R.string.res_checklistApiFail));
                    builder.setPositiveButton(AppResources.getResources().getString(R.string.res_ok),
                            new NoOpDialogClickListener(ChecklistDetailFragment.this));
                    final AlertDialog alert = builder.create();
                    alert.show();
                    break;
                // The actions reply can only switch flags on: a value matching one of the three
                // EnrollmentUtils action codes sets its flag, and flags already true from the
                // arguments stay true.
                case 43:
                    List<Code> actionsList = (List<Code>) msg.obj;
                    if (actionsList != null) {
                        for (int index = 0; index < actionsList.size(); index++) {
                            Code actionCodeBean = actionsList.get(index);
                            if (actionCodeBean.getValue().equals(EnrollmentUtils.heldChecklistNotifyAction)) {
                                notifyFlag = true;
                            }
                            if (actionCodeBean.getValue().equals(EnrollmentUtils.heldChecklistViewAction)) {
                                viewFlag = true;
                            }
                            if (actionCodeBean.getValue().equals(EnrollmentUtils.heldChecklistEvaluateAction)) {
                                evaluateFlag = true;
                            }
                            // The shared configuration is rewritten on every loop pass, so after
                            // the loop it holds the final flags. An empty list runs no pass, which
                            // leaves the shared values as they were while the local flags stay
                            // unchanged.
                            AppshellConfiguration.getInstance().setChecklistNotifyFlag(notifyFlag);
                            AppshellConfiguration.getInstance().setChecklistViewFlag(viewFlag);
                            AppshellConfiguration.getInstance().setChecklistEvaluateFlag(evaluateFlag);
                        }
                    } else {
                        // With no action list at all, the page falls back to view-only: view on,
                        // notify and evaluate off.
                        notifyFlag = false;
                        viewFlag = true;
                        evaluateFlag = false;
                    }
                    try {
                        // A failure in refreshControls is only printed, so the row re-render below
                        // still happens.
                        refreshControls();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The actions and detail replies can arrive in either order. If the detail has
                    // not arrived yet, nothing is rendered here and the later detail reply renders
                    // the rows with the updated flags.
                    if (checklist != null && itemList != null && itemList.size() > 0) {
                        renderItems(itemList, checklist);
                    }
                    break;
                default:
                    try {
                        activity.dismissProgress();
                        // Every arg1 not matched above is treated as a detail reply and cast to
                        // ReviewRecord. The whole branch sits in one try, so a failure part way
                        // through is printed and leaves the page partly filled.
                        checklist = (ReviewRecord) msg.obj;
                        reload(checklist.getName());

                        // A lock forces view-only and disables the attachment link and the
                        // comment, submit and notify controls of the current layout. Re-enabling
                        // them is not done here when a later reply is unlocked.
                        if (checklist.isLocked()) {
                            viewFlag = true;
                            notifyFlag = false;
                            evaluateFlag = false;
                            rootView.findViewById(R.id.checklistAttachment).setEnabled(false);
                            if (AppshellConfiguration.getInstance().isPhone()) {
                                rootView.findViewById(R.id.editCmntPhone).setEnabled(false);
                                rootView.findViewById(R.id.checklistAddOveralCommentPhone).setEnabled(false);
                            } else {
                                rootView.findViewById(R.id.submitButtonTablet).setEnabled(false);
                                rootView.findViewById(R.id.notifyButtonTablet).setEnabled(false);
                                rootView.findViewById(R.id.addOverallCmnt).setEnabled(false);
                                rootView.findViewById(R.id.editCmnt).setEnabled(false);
                            }

                            LinearLayout holdLayout = (LinearLayout) rootView.findViewById(R.id.lytChecklistLocked);
                            holdLayout.setVisibility(View.VISIBLE);
                            TextView lockedBy = (TextView) rootView.findViewById(R.id.txtLockedBy);
                            String checklistHolderId = checklist.getLockedById();
                            String loggedUserId = AppPreferences.getInstance().getString("userId");
                            // The holder's id is compared with the stored "userId" preference: a
                            // match shows "by You", otherwise the holder's name.
                            if (checklistHolderId.equals(loggedUserId)) {
                                lockedBy.setText(AppResources.getResources().getString(R.string.kI18nASBy) + " " + AppResources.getResources().getString(R.string.kI18nASYou));
                            } else {
                                lockedBy.setText(AppResources.getResources().getString(R.string.kI18nASBy) + " " + checklist.getLockedByName());
                                // For learning-list hosts the shared flags are also set to
                                // view-only here. The lines after the if block then write the same
                                // values again from the local flags.
                                if (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment) {
                                    AppshellConfiguration.getInstance().setChecklistEvaluateFlag(false);
                                    AppshellConfiguration.getInstance().setChecklistNotifyFlag(false);
                                    AppshellConfiguration.getInstance().setChecklistViewFlag(true);
                                }
                            }
                        } else {
                            LinearLayout holdLayout = (LinearLayout) rootView.findViewById(R.id.lytChecklistLocked);
                            holdLayout.setVisibility(View.GONE);
                        }

                        // Only when neither notify nor view is granted does the status decide
                        // evaluation. For example, UNSUCCESSFUL, NOT_EVALUATED or INPROGRESS turn
                        // evaluate on and SUCCESSFUL turns it off. A lock sets viewFlag, so this
                        // choice is skipped for locked checklists.
                        if (!notifyFlag && !viewFlag) {
                            if (checklist.getStatus().equals("UNSUCCESSFUL") || checklist.getStatus().equals("NOT_EVALUATED") || checklist.getStatus().equals("INPROGRESS")) {
                                evaluateFlag = true;
                                refreshControls();
                            } else {
                                evaluateFlag = false;
                                refreshControls();
                            }
                        } else {
                            refreshControls();
                        }
                        // The final flags are published for other screens, after any lock and
                        // status overrides.
                        AppshellConfiguration.getInstance().setChecklistNotifyFlag(notifyFlag);
                        AppshellConfiguration.getInstance().setChecklistViewFlag(viewFlag);
                        AppshellConfiguration.getInstance().setChecklistEvaluateFlag(evaluateFlag);

                        TextView learner = (TextView) rootView.findViewById(R.id.checklistLearner);
                        TextView date = (TextView) rootView.findViewById(R.id.checklistDueDate);
                        TextView status = (TextView) rootView.findViewById(R.id.checklistStatus);

                        String stat = checklist.getStatus();
                        // A status other than these four leaves the text as it was.
                        switch (stat) {
                            case "SUCCESSFUL":
                                status.setText(AppResources.getResources().getString(R.string.res_successful));
                                break;
                            case "UNSUCCESSFUL":
                                status.setText(AppResources.getResources().getString(R.string.res_unsuccessful));
                                break;
                            case "NOT_EVALUATED":
                                status.setText(AppResources.getResources().getString(R.string.res_notEvaluated));
                                break;
                            case "INPROGRESS":
                                status.setText(AppResources.getResources().getString(R.string.res_inProgress));
                                break;
                        }

                        // Without a due date the field keeps the N/A placeholder set in
                        // onActivityCreated.
                        if (checklist.getDueDate() != null) {
                            date.setText(new LocalizedDate(checklist.getDueDate()).getDate());
                        }

                        // The learner line shows the assignee's code, and is left empty when there
                        // is no assignee.
                        Lesson assignee = checklist.getLearner();
                        if (assignee != null)
                            learner.setText(assignee.getCode());

                        if (AppshellConfiguration.getInstance().isPhone()) {
                            LinearLayout oCmntText = (LinearLayout) rootView.findViewById(R.id.lytOverallCmntPhone);
                            TextView editCmnt = (TextView) rootView.findViewById(R.id.editCmntPhone);
                            TextView addCmnt = (TextView) rootView.findViewById(R.id.checklistAddOveralCommentPhone);
                            TextView oCmnt = (TextView) rootView.findViewById(R.id.ovralCmntPhone);
                            TextView dateTime = (TextView) rootView.findViewById(R.id.cmntTimePhone);
                            // With a comment, its text goes through linkification and its date is
                            // shown, and the add link is hidden. The edit link needs both
                            // evaluateFlag and canSubmit in either branch.
                            if (checklist.getOverallComment() != null) {
                                AppshellConfiguration.setLinkifiedText(oCmnt, checklist.getOverallComment().getStatus(), getContext());
                                dateTime.setText(checklist.getOverallComment().getDateInfo().getDate());
                                oCmntText.setVisibility(View.VISIBLE);
                                addCmnt.setVisibility(View.GONE);
                                if (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment) {
                                    if (evaluateFlag && canSubmit) {
                                        editCmnt.setVisibility(View.VISIBLE);
                                    } else
                                        editCmnt.setVisibility(View.GONE);
                                } else {
                                    if (evaluateFlag && canSubmit) {
                                        editCmnt.setVisibility(View.VISIBLE);
                                    } else {
                                        editCmnt.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // With no comment, list hosts show the add link only when
                                // evaluating. Other hosts show it when canSubmit is true but never
                                // hide it here, so an earlier VISIBLE state stays.
                                oCmntText.setVisibility(View.GONE);
                                if (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment) {
                                    if (evaluateFlag) {
                                        addCmnt.setVisibility(View.VISIBLE);
                                    } else
                                        addCmnt.setVisibility(View.GONE);
                                } else {
                                    if (canSubmit) {
                                        addCmnt.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // optionsMenu is set only on phones, once the menu has been created.
                            // Until then, and while a page shown over this one (the item page,
                            // whose requests answer here) holds the menu, this block is skipped,
                            // and b(Menu) applies the same rules.
                            if (optionsMenu != null && optionsMenu.findItem(R.id.btnPulseSubmit) != null) {
                                // Priority: when an evaluation context is set, only evaluators
                                // listed on the checklist see the item. Otherwise submit is
                                // offered if enabled and not yet SUCCESSFUL, then notify if
                                // enabled, not SUCCESSFUL and not opened from messages, and
                                // otherwise the item is hidden.
                                MenuItem item = optionsMenu.findItem(R.id.btnPulseSubmit);
                                if (!TextUtils.isEmpty(AppshellConfiguration.getInstance().getEvaluationContextId())) {
                                    String userId = AppPreferences.getInstance().getString("userId");
                                    boolean isEvaluator = false;
                                    // Evaluators are matched by getTitle() against the stored user
                                    // id, the same test used in refreshControls and renderItems.
                                    for (Lesson user : checklist.getEvaluators()) {
                                        if (user.getTitle().equals(userId)) {
                                            isEvaluator = true;
                                            break;
                                        }
                                    }
                                    item.setVisible(isEvaluator);
                                } else if (checklist.isSubmitEnabled() && !checklist.getStatus().equals("SUCCESSFUL")) {
                                    item.setVisible(true);
                                    item.setTitle(AppResources.getResources().getString(R.string.res_submit));
                                } else if (checklist.isNotifyEnabled() && !checklist.getStatus().equals("SUCCESSFUL") && !messagesFlag) {
                                    item.setVisible(true);
                                    item.setTitle(AppResources.getResources().getString(R.string.res_notify));
                                } else {
                                    item.setVisible(false);
                                }
                            }
                        } else {
                            // Both button rows start hidden, and at most one is shown again by the
                            // rules below. The listeners are attached every time so they work
                            // whichever row appears.
                            LinearLayout submitLayout = (LinearLayout) rootView.findViewById(R.id.submitButtonLayoutTablet);
                            LinearLayout cmntText = (LinearLayout) rootView.findViewById(R.id.overallComment);
                            LinearLayout cmntTime = (LinearLayout) rootView.findViewById(R.id.overallCommentTimeAndEdit);
                            TextView addCmnt = (TextView) rootView.findViewById(R.id.addOverallCmnt);
                            TextView oCmnt = (TextView) rootView.findViewById(R.id.checklistOvralCmnt);
                            TextView dateTime = (TextView) rootView.findViewById(R.id.overallCmntTime);
                            TextView editCmnt = (TextView) rootView.findViewById(R.id.editCmnt);
                            LinearLayout notifyButtonLayout = (LinearLayout) rootView.findViewById(R.id.notifyButtonLayoutTablet);
                            submitLayout.setVisibility(View.GONE);
                            notifyButtonLayout.setVisibility(View.GONE);
                            Button notify = (Button) rootView.findViewById(R.id.notifyButtonTablet);
                            notify.setOnClickListener(notifyListener);
                            Button submit = (Button) rootView.findViewById(R.id.submitButtonTablet);
                            submit.setOnClickListener(submitListener);
                            if (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment) {
                                // A null status is treated as empty, so it never matches and hides
                                // submit for list hosts.
                                String status1 = checklist.getStatus() != null ? checklist.getStatus() : "";
                                if (evaluateFlag && (status1.equals("NOT_EVALUATED") || status1.equals("INPROGRESS") || status1.equals("UNSUCCESSFUL"))) {
                                    submitLayout.setVisibility(View.VISIBLE);
                                } else {
                                    submitLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (evaluateFlag && canSubmit) {
                                    submitLayout.setVisibility(View.VISIBLE);
                                } else {
                                    submitLayout.setVisibility(View.GONE);
                                }
                            }
                            // This chain runs after the host-based choice and can override it. For
                            // example, with an evaluation context set and the user not among the
                            // evaluators, submit is hidden even though the host rule showed it.
                            // When no branch matches, the earlier choice stays.
                            if (!TextUtils.isEmpty(AppshellConfiguration.getInstance().getEvaluationContextId())) {
                                String userId = AppPreferences.getInstance().getString("userId");
                                boolean isEvaluator = false;
                                for (Lesson user : checklist.getEvaluators()) {
                                    if (user.getTitle().equals(userId)) {
                                        isEvaluator = true;
                                        break;
                                    }
                                }
                                submitLayout.setVisibility(isEvaluator ? View.VISIBLE : View.GONE);
                                notifyButtonLayout.setVisibility(View.GONE);
                            } else if (checklist.isSubmitEnabled() && !checklist.getStatus().equals("SUCCESSFUL")) {
                                submitLayout.setVisibility(View.VISIBLE);
                                notifyButtonLayout.setVisibility(View.GONE);
                            } else if (checklist.isNotifyEnabled() && !checklist.getStatus().equals("SUCCESSFUL") && !messagesFlag) {
                                notifyButtonLayout.setVisibility(View.VISIBLE);
                                submitLayout.setVisibility(View.GONE);
                            }
                            // On tablets, list hosts follow evaluateFlag alone for the edit and
                            // add links. Other hosts show them when canSubmit is true and never
                            // hide them here.
                            if (checklist.getOverallComment() != null) {
                                AppshellConfiguration.setLinkifiedText(oCmnt, checklist.getOverallComment().getStatus(), getContext());
                                dateTime.setText(checklist.getOverallComment().getDateInfo().getDate());
                                cmntText.setVisibility(View.VISIBLE);
                                cmntTime.setVisibility(View.VISIBLE);
                                addCmnt.setVisibility(View.GONE);
                                if (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment) {
                                    if (evaluateFlag) {
                                        editCmnt.setVisibility(View.VISIBLE);
                                    } else
                                        editCmnt.setVisibility(View.GONE);
                                } else {
                                    if (canSubmit) {
                                        editCmnt.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                cmntTime.setVisibility(View.GONE);
                                cmntText.setVisibility(View.GONE);
                                if (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment) {
                                    if (evaluateFlag) {
                                        addCmnt.setVisibility(View.VISIBLE);
                                    } else
                                        addCmnt.setVisibility(View.GONE);
                                } else {
                                    if (canSubmit) {
                                        addCmnt.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        TextView title = (TextView) rootView.findViewById(R.id.checklistDetailCourseName);
                        WebView description = (WebView) rootView.findViewById(R.id.txtchecklistDetailDescription);
                        WebViewUtil.configure(description);

                        title.setText(checklist.getName());
                        String desc = checklist.getDescription();
                        // A missing description, an empty one or the literal text "null" is
                        // replaced by the no-description message.
                        if (desc == null || desc.isEmpty() || desc.equals("null")) {
                            desc = AppResources.getResources().getString(R.string.res_noDescAvail);
                        }
                        // The description is HTML loaded with the "server" preference as base URL,
                        // so relative links and images resolve against that server, and
                        // DeepLinkWebViewClient handles link taps.
                        description.setWebViewClient(new DeepLinkWebViewClient());
                        description.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        String mime = "text/html";
                        String encoding = "UTF-8";
                        description.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), desc, mime, encoding, null);

                        // The two toggles both control the same description view, so each listener
                        // receives both buttons and the view.
                        ToggleButton button = (ToggleButton) rootView.findViewById(R.id.btnchecklistDetailDescription);
                        ToggleButton button1 = (ToggleButton) rootView.findViewById(R.id.btnchecklistDetailContent);
                        button.setOnClickListener(new ShowDetailsClickListener(ChecklistDetailFragment.this, button, button1, description));
                        button1.setOnClickListener(new ShowContentClickListener(ChecklistDetailFragment.this, button, button1, description));

                        ProgressBar pbar = (ProgressBar) rootView.findViewById(R.id.checklistProgress);
                        TextView percent = (TextView) rootView.findViewById(R.id.percentProgress);
                        // One percentage drives both the bar and its label, for example 40 sets
                        // the bar to 40 and the label to "40%".
                        int percentage1 = checklist.getPercentComplete();
                        pbar.setProgress(percentage1);
                        percent.setText(percentage1 + "%");

                        // Tablets also get a status icon, and the status text is set again with
                        // the same strings as above.
                        if (!AppshellConfiguration.getInstance().isPhone()) {
                            TextView statusText = (TextView) rootView.findViewById(R.id.checklistStatus);
                            ImageView statImage = (ImageView) rootView.findViewById(R.id.checklistDetailTypeImage);
                            String status1 = checklist.getStatus();
                            switch (status1) {
                                case "SUCCESSFUL":
                                    statImage.setImageResource(R.drawable.complete);
                                    statusText.setText(AppResources.getResources().getString(R.string.res_successful));
                                    break;
                                case "UNSUCCESSFUL":
                                    statImage.setImageResource(R.drawable.un_sucessfull);
                                    statusText.setText(AppResources.getResources().getString(R.string.res_unsuccessful));
                                    break;
                                case "NOT_EVALUATED":
                                    statImage.setImageResource(R.drawable.not_started);
                                    statusText.setText(AppResources.getResources().getString(R.string.res_notEvaluated));
                                    break;
                                case "INPROGRESS":
                                    statImage.setImageResource(R.drawable.completion);
                                    statusText.setText(AppResources.getResources().getString(R.string.res_inProgress));
                                    break;
                            }
                        }

                        // itemList is replaced in place, not reassigned, because the actions reply
                        // re-renders from this same list.
                        List<CourseDetail> items = checklist.getItems();
                        itemList.clear();
                        itemList.addAll(items);

                        // The loading placeholder added in onActivityCreated is hidden once real
                        // rows exist.
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        renderItems(itemList, checklist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });
        return true;
    }

    private void reload(String val) {
        // In master-detail layouts the title is left alone, and elsewhere the checklist name is
        // shown through showActivityMessage.
        if (!fromMasterDetail) {
            showActivityMessage(val, true);
        }
    }

    /**
     * canSubmit starts true whenever the checklist has any evaluator. It turns false only when the
     * current user is one of them and the host is a list, class detail or message detail. For
     * example, with evaluators A and B, user B and a learning-list host, it is false, while user C
     * gets true. Every caller in this class wraps this method in try/catch.
     */
    private void refreshControls() throws Exception {
        canSubmit = false;
        if (checklist != null) {
            if (checklist.getEvaluators().size() > 0)
                canSubmit = true;
            for (Lesson user : checklist.getEvaluators()) {
                if (user.getTitle().equals(AppPreferences.getInstance().getString("userId"))) {
                    if (canSubmit && (getTargetFragment() instanceof LearningListFragment || getTargetFragment() instanceof LearningListHostFragment || getTargetFragment() instanceof ClassDetailFragment || getTargetFragment() instanceof MessageDetailFragment)) {
                        canSubmit = false;
                    } else
                        canSubmit = true;
                    break;
                }
            }
        }
        // Published so that other screens read the same submit permission.
        AppshellConfiguration.getInstance().setChecklistCanSubmit(canSubmit);

        if (checklist != null && checklist.getStatus() != null) {
            // A SUCCESSFUL checklist hides the phone menu item before the flag rules below run.
            if (checklist.getStatus().equals("SUCCESSFUL") && optionsMenu != null && optionsMenu.findItem(R.id.btnPulseSubmit) != null) {
                optionsMenu.findItem(R.id.btnPulseSubmit).setVisible(false);
            }
        }
        // optionsMenu is null on tablets and before the menu exists, and a page shown over this one
        // holds the menu without its item, so every menu change below is skipped there.
        if (AppshellConfiguration.getInstance().isPhone()) {
            TextView txtAddComment = (TextView) rootView.findViewById(R.id.checklistAddOveralCommentPhone);
            TextView txtEditComment = (TextView) rootView.findViewById(R.id.editCmntPhone);
            // For list and class hosts, notifyFlag turns the menu item into Notify. Without notify
            // and without evaluate the item is hidden, and with evaluate it is left to the next
            // block.
            if ((getTargetFragment() instanceof LearningListFragment) || (getTargetFragment() instanceof ClassDetailFragment) || (getTargetFragment() instanceof LearningListHostFragment)) {
                if (notifyFlag) {
                    if (optionsMenu != null && optionsMenu.findItem(R.id.btnPulseSubmit) != null) {
                        MenuItem menuItem = optionsMenu.findItem(R.id.btnPulseSubmit);
                        menuItem.setVisible(true);
                        menuItem.setTitle(AppResources.getResources().getString(R.string.res_notify));
                    }
                } else {
                    if (!evaluateFlag) {
                        if (optionsMenu != null && optionsMenu.findItem(R.id.btnPulseSubmit) != null)
                            optionsMenu.findItem(R.id.btnPulseSubmit).setVisible(false);
                    }
                }
            }
            if ((getTargetFragment() instanceof LearningListFragment) || (getTargetFragment() instanceof ClassDetailFragment) || (getTargetFragment() instanceof LearningListHostFragment)) {
                // While evaluating, canSubmit shows the menu item and the add link. Both comment
                // links open ChecklistOverallCommentFragment in this container with this fragment
                // as target, so its result comes back here, and the add link does nothing while
                // viewFlag is set.
                if (evaluateFlag) {
                    if (canSubmit && optionsMenu != null) {
                        MenuItem item = optionsMenu.findItem(R.id.btnPulseSubmit);
                        if (item != null) {
                            item.setVisible(true);
                        }
                        txtAddComment.setVisibility(View.VISIBLE);
                    } else {

                        txtAddComment.setVisibility(View.GONE);
                    }
                    txtEditComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String title = AppResources.getResources().getString(R.string.res_editOverallComment);
                            ChecklistOverallCommentFragment addCommentFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                            addCommentFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                            showInPlace(addCommentFragment);

                        }
                    });

                    txtAddComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!viewFlag) {
                                String title = AppResources.getResources().getString(R.string.res_addOverallComment);
                                ChecklistOverallCommentFragment addOverallFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                                addOverallFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                                showInPlace(addOverallFragment);
                            }
                        }
                    });

                } else {
                    // Without evaluation the add link is hidden and loses its listener. The edit
                    // link keeps any listener set earlier.
                    txtAddComment.setVisibility(View.GONE);
                    txtAddComment.setOnClickListener(null);
                }
            } else {
                // Other hosts show the add link on evaluateFlag alone and always attach both
                // comment listeners.
                if (evaluateFlag) {
                    txtAddComment.setVisibility(View.VISIBLE);
                } else {
                    txtAddComment.setVisibility(View.GONE);
                }
                txtEditComment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String title = AppResources.getResources().getString(R.string.res_editOverallComment);
                        ChecklistOverallCommentFragment addCommentFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                        addCommentFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                        showInPlace(addCommentFragment);

                    }
                });

                txtAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!viewFlag) {
                            String title = AppResources.getResources().getString(R.string.res_addOverallComment);
                            ChecklistOverallCommentFragment addOverallFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                            addOverallFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                            showInPlace(addOverallFragment);
                        }
                    }
                });
            }
        } else {

            // Tablet version of the same rules: both button rows are hidden first, then shown
            // again by host and flags.
            LinearLayout submitButtonLayout = (LinearLayout) rootView.findViewById(R.id.submitButtonLayoutTablet);
            Button btnsubmit = (Button) rootView.findViewById(R.id.submitButtonTablet);
            LinearLayout notifyButtonLayout = (LinearLayout) rootView.findViewById(R.id.notifyButtonLayoutTablet);
            Button btnNotify = (Button) rootView.findViewById(R.id.notifyButtonTablet);
            TextView txtAddComment = (TextView) rootView.findViewById(R.id.addOverallCmnt);
            TextView txtEditComment = (TextView) rootView.findViewById(R.id.editCmnt);
            submitButtonLayout.setVisibility(View.GONE);
            notifyButtonLayout.setVisibility(View.GONE);
            if ((getTargetFragment() instanceof LearningListFragment) || (getTargetFragment() instanceof ClassDetailFragment) || (getTargetFragment() instanceof LearningListHostFragment)) {
                if (notifyFlag) {
                    notifyButtonLayout.setVisibility(View.VISIBLE);
                }
            }
            if ((getTargetFragment() instanceof LearningListFragment) || (getTargetFragment() instanceof ClassDetailFragment) || (getTargetFragment() instanceof LearningListHostFragment)) {
                // The comment screens are shown as dialogs through the manager from
                // forceLandscapeIfNeeded. When that is null, for example with no activity
                // attached, the click does nothing.
                if (evaluateFlag) {
                    if (canSubmit) {
                        submitButtonLayout.setVisibility(View.VISIBLE);
                        txtAddComment.setVisibility(View.VISIBLE);
                    } else {
                        submitButtonLayout.setVisibility(View.GONE);
                        txtAddComment.setVisibility(View.GONE);
                    }
                    btnsubmit.setOnClickListener(submitListener);

                    txtAddComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!viewFlag) {
                                String title = AppResources.getResources().getString(R.string.res_addOverallComment);
                                ChecklistOverallCommentFragment addOverallFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                                addOverallFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                                FragmentManager currentFragFM = forceLandscapeIfNeeded();
                                if (currentFragFM != null)
                                    addOverallFragment.show(currentFragFM, "Successfull unsuccessfull");
                            }
                        }
                    });
                    txtEditComment.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String title = AppResources.getResources().getString(R.string.res_editOverallComment);
                            ChecklistOverallCommentFragment addCommentFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                            addCommentFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                            FragmentManager currentFragFM = forceLandscapeIfNeeded();
                            if (currentFragFM != null)
                                addCommentFragment.show(currentFragFM, "Successfull unsuccessfull");
                        }
                    });
                } else {
                    // A host with no evaluation shows submit on canSubmit alone, turns off both
                    // comment links and wires the notify button.
                    if (canSubmit) {
                        submitButtonLayout.setVisibility(View.VISIBLE);
                    } else {
                        submitButtonLayout.setVisibility(View.GONE);
                    }
                    txtAddComment.setVisibility(View.GONE);
                    txtAddComment.setOnClickListener(null);
                    txtEditComment.setOnClickListener(null);
                    btnNotify.setOnClickListener(notifyListener);
                }
            } else {
                // Other hosts show both submit and the add link on canSubmit and attach all
                // comment listeners.
                if (canSubmit) {
                    submitButtonLayout.setVisibility(View.VISIBLE);
                    txtAddComment.setVisibility(View.VISIBLE);
                } else {
                    submitButtonLayout.setVisibility(View.GONE);
                    txtAddComment.setVisibility(View.GONE);
                }
                btnsubmit.setOnClickListener(submitListener);

                txtAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!viewFlag) {
                            String title = AppResources.getResources().getString(R.string.res_addOverallComment);
                            ChecklistOverallCommentFragment addOverallFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                            addOverallFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                            FragmentManager currentFragFM = forceLandscapeIfNeeded();
                            if (currentFragFM != null)
                                addOverallFragment.show(currentFragFM, "Successfull unsuccessfull");
                        }
                    }
                });
                txtEditComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = AppResources.getResources().getString(R.string.res_editOverallComment);
                        ChecklistOverallCommentFragment addCommentFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                        addCommentFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                        FragmentManager currentFragFM = forceLandscapeIfNeeded();
                        if (currentFragFM != null)
                            addCommentFragment.show(currentFragFM, "Successfull unsuccessfull");
                    }
                });
            }
        }
    }

    /**
     * Builds two arrays of equal length from the checklist evaluators, with titles as names and
     * codes as ids paired by index, and posts one notify request for the checklist's object id.
     */
    private View.OnClickListener notifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            activity.showProgress(AppResources.getResources().getString(R.string.res_notifyingEvaluator));
            List<Lesson> evaluators = checklist.getEvaluators();
            if (evaluators != null) {
                int size = evaluators.size();
                String[] evalNames = new String[size];
                String[] evalIds = new String[size];
                for (int k = 0; k < size; k++) {
                    evalNames[k] = evaluators.get(k).getTitle();
                    evalIds[k] = evaluators.get(k).getCode();
                }
                String objectId = checklist.getObjectId();
                new PostNotifyEvaluatorRequest(objectId, evalIds, evalNames, null);
            }
        }
    };
    /**
     * An UNSUCCESSFUL checklist first asks for confirmation, and any other status opens the
     * overall comment dialog with an empty title.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checklist.getStatus().equals("UNSUCCESSFUL")) {
                // The button roles are swapped: the positive button is labelled No and only
                // dismisses, while the negative button is labelled Yes and submits SUCCESSFUL.
                final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                status = "SUCCESSFUL";
                                submitStatus(status);
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
                builder.setMessage(AppResources.getResources().getString(R.string.res_completeChecklist))
                        .setPositiveButton(AppResources.getResources().getString(R.string.res_no), dialogClickListener)
                        .setNegativeButton(AppResources.getResources().getString(R.string.res_yes), dialogClickListener).show();
            } else {
                String title = "";
                ChecklistOverallCommentFragment addCommentFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
                addCommentFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
                FragmentManager currentFragFM = forceLandscapeIfNeeded();
                if (currentFragFM != null)
                    addCommentFragment.show(currentFragFM, "Successfull unsuccessfull");
            }
        }
    };

    /**
     * Phone counterpart of submitListener, started from the options menu. Here the comment screen
     * replaces the container instead of being shown as a dialog.
     */
    private void submitChecklist() {
        // The same status test applies: UNSUCCESSFUL asks for confirmation, and other statuses
        // open the comment screen in place.
        if (checklist.getStatus().equals("UNSUCCESSFUL")) {
            // As in submitListener, the positive button is labelled No and the negative button,
            // labelled Yes, submits SUCCESSFUL.
            final DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        status = "SUCCESSFUL";
                        submitStatus(status);
                        break;
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
            builder.setMessage(AppResources.getResources().getString(R.string.res_completeChecklist))
                    .setPositiveButton(AppResources.getResources().getString(R.string.res_no), dialogClickListener)
                    .setNegativeButton(AppResources.getResources().getString(R.string.res_yes), dialogClickListener).show();
        } else {
            String title = "";
            ChecklistOverallCommentFragment addCommentFragment = ChecklistOverallCommentFragment.newInstance(checklist.getName(), title, checklist.toString(), null);
            addCommentFragment.setTargetFragment(ChecklistDetailFragment.this, 0);
            showInPlace(addCommentFragment);
        }
    }

    /**
     * Menu counterpart of notifyListener that sends the same request, and is chosen in
     * onOptionsItemSelected when the item's title is the Notify text.
     */
    private void notifyEvaluators() {
        activity.showProgress(AppResources.getResources().getString(R.string.res_notifyingEvaluator));
        List<Lesson> evaluators = checklist.getEvaluators();
        if (evaluators != null) {
            int size = evaluators.size();
            String[] evalNames = new String[size];
            String[] evalIds = new String[size];
            for (int k = 0; k < size; k++) {
                evalNames[k] = evaluators.get(k).getTitle();
                evalIds[k] = evaluators.get(k).getCode();
            }
            String objectId = checklist.getObjectId();
            new PostNotifyEvaluatorRequest(objectId, evalIds, evalNames, null);
        }
    }

    /**
     * Sends the new checklist status and reloads the affected data.
     *
     * @param status the checklist status to submit
     */
    public void submitStatus(String status) {
        activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
        // The status is concatenated into the JSON body without escaping, so it must not contain
        // quotes. Example: "SUCCESSFUL" gives {"@type" :
        // "com.garrinix.learning.services.checklist.HeldChecklistCompleteRequest","heldChecklistStatus"
        // :"SUCCESSFUL"}.
        String body = "{\"@type\" : \"com.garrinix.learning.services.checklist.HeldChecklistCompleteRequest\",\"heldChecklistStatus\" :\""
                + status + "\"}";
        // There are three paths. For a class detail host, a worker thread posts the completion,
        // fetches the enrollment detail synchronously, stores it in the shared configuration,
        // marks hasChanges and refetches the checklist. Any exception still refetches the
        // checklist.
        if (getTargetFragment() instanceof ClassDetailFragment) {
            new Thread(() -> {
                try {
                    new ChecklistCompleteRequest(body, new ChecklistCompleteHandler(ChecklistDetailFragment.this), enrollmentId);
                    String response = new EnrollmentDetailRequest(regId, initialized).processResponse2();
                    JSONObject responseObject = new JSONObject(response);
                    EnrollmentDetail enrollmentDetail = new EnrollmentDetail(responseObject);
                    AppshellConfiguration.getInstance().setEnrollmentDetail(enrollmentDetail);
                    DebugLog.debug("Checklist", "EnrollmentDetail Req");
                    new Message().obj = enrollmentDetail;
                    if (getTargetFragment() instanceof ClassDetailFragment) {
                        hasChanges = true;
                    }
                    activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
                    new HeldChecklistRequest(enrollmentId, new ChecklistDetailParser(ChecklistDetailFragment.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    new HeldChecklistRequest(enrollmentId, new ChecklistDetailParser(ChecklistDetailFragment.this));
                }
            }).start();
        } else if ((!evaluateFlag && !canSubmit || !(getTargetFragment() instanceof LearningListFragment) && !(getTargetFragment() instanceof LearningListHostFragment))
                && !(getTargetFragment() instanceof ChecklistsFragment)) {
            new Thread(() -> {
                // The completion and the checklist refetch are sent from a worker thread here, and
                // hasChanges stays false, so Back does not rerun the enrollment refresh.
                new ChecklistCompleteRequest(body, new ChecklistCompleteHandler(ChecklistDetailFragment.this), enrollmentId);
                new HeldChecklistRequest(enrollmentId, new ChecklistDetailParser(ChecklistDetailFragment.this));
                // When the host is a MessageDetailFragment, the refreshed inbox thread goes to that
                // fragment's handler.
                Fragment target = getTargetFragment();
                if (target instanceof MessageDetailFragment) {
                    MessageDetailFragment messageDetailFragment = (MessageDetailFragment) target;
                    new GetInboxThreadRequest(regId, new InboxThreadParser(messageDetailFragment), true);
                }
            }).start();
        } else {
            // The last path sends both requests from the calling thread, marks hasChanges and asks
            // a LearningListFragment host to refresh its list.
            new ChecklistCompleteRequest(body, new ChecklistCompleteHandler(this), enrollmentId);
            new HeldChecklistRequest(enrollmentId, new ChecklistDetailParser(this));
            hasChanges = true;
            if (getTargetFragment() instanceof LearningListFragment) {
                ((LearningListFragment) getTargetFragment()).refreshList();
            }
        }
    }

    /**
     * Puts a screen of this checklist in its place, in the manager that holds it, so that the
     * screen may target it.
     */
    private void showInPlace(Fragment screen) {
        // A fragment added to a container reports that container's id from getId(), so the new
        // screen replaces this one in the same container, with a back stack entry for Back.
        FragmentUtilsKt.replaceFragmentWithBackStack(getId(), getFragmentManager(), screen);
    }

    /**
     * The manager that holds this fragment, so that the screens it opens may target it: in
     * master-detail layouts the parent fragment's child manager when there is a parent, and
     * otherwise getActivity().getSupportFragmentManager(). It is null when neither is available, and callers then skip the transaction.
     */
    public FragmentManager forceLandscapeIfNeeded() {
        // In master-detail without a parent fragment, this falls through to the activity's
        // manager.
        if (fromMasterDetail) {
            if (getParentFragment() != null) {
                return getParentFragment().getChildFragmentManager();
            }
        }
        if (getActivity() != null) {
            return getActivity().getSupportFragmentManager();
        }
        return null;
    }

    public CourseDetail getSelectedItem() {
        return selectedItem;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Render items.
     *
     * @param itemList  the item list
     * @param checklist the checklist
     */
    private void renderItems(List<CourseDetail> itemList, final ReviewRecord checklist) {
        // Rebuilds every row from scratch on each call, and also sets the Notify-all button and
        // the completion text.
        Iterator<CourseDetail> iterator = itemList.iterator();
        LinearLayout lytParent = (LinearLayout) rootView.findViewById(R.id.lytchecklistDetailsContent);
        TextView btnNotifyAllEval = (TextView) rootView.findViewById(R.id.btnNotifyAllEvaluators);
        /*Disable items*/
        if (checklist.isLocked()) {
            lytParent.setEnabled(false);
            lytParent.setAlpha(.40f);
        } else {
            lytParent.setEnabled(true);
            lytParent.setAlpha(1f);
        }
        // The checklist is stored on the button so the click handler reads the one rendered here.
        btnNotifyAllEval.setTag(checklist);
        /** Check for any evaluator is present for the checklist**/
        boolean isEvaluatorPresent = false;
        // An item with at least one entry in getLessons() counts as having an evaluator, which is
        // one condition for showing Notify-all.
        for (CourseDetail evaluators : checklist.getItems()) {
            if (evaluators.getLessons() != null && evaluators.getLessons().size() > 0) {
                isEvaluatorPresent = true;
                break;
            }
        }
        /** Enable or Disable **/
        if (!checklist.getStatus().equals("SUCCESSFUL") && checklist.isNotifyAllEnabled() && isEvaluatorPresent && !(getTargetFragment() instanceof MessageDetailFragment)) {
            btnNotifyAllEval.setVisibility(View.VISIBLE);
        } else {
            btnNotifyAllEval.setVisibility(View.GONE);
        }
        /** Disable **/
        btnNotifyAllEval.setEnabled(!checklist.isLocked());
        btnNotifyAllEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Evaluators whose title matches the current user id, ignoring case, are left out.
                // For example, three evaluators including the user give two ids and two names, and
                // the arrays are sized by that count.
                ReviewRecord reviewRecord = (ReviewRecord) v.getTag();
                List<Lesson> notifyEvaluatorsLis = reviewRecord.getEvaluators();
                if (notifyEvaluatorsLis != null) {
                    int size = notifyEvaluatorsLis.size();
                    int count = 0;
                    ArrayList<String> notifyEvalIds = new ArrayList<String>();
                    ArrayList<String> notifyEvalNames = new ArrayList<String>();
                    for (int k = 0; k < size; k++) {
                        String name = notifyEvaluatorsLis.get(k).getTitle();
                        if (!name.equalsIgnoreCase(AppPreferences.getInstance().getString("userId"))) {
                            notifyEvalNames.add(notifyEvaluatorsLis.get(k).getTitle());
                            notifyEvalIds.add(notifyEvaluatorsLis.get(k).getCode());
                            count++;
                        }
                    }
                    activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                    new PostNotifyEvaluatorRequest(reviewRecord.getObjectId(), notifyEvalIds.toArray(new String[count]), notifyEvalNames.toArray(new String[count]), null);
                }
            }
        });

        /** Set Adapter to the list **/
        adapter = new ChecklistAdapter((SPCActivity) activity, itemList, checklist, notifyFlag, evaluateFlag, getTargetFragment(), this, checklist.isLocked());
        lytParent.removeAllViewsInLayout();
        // The section name is static state on the adapter class, shared by every render, so it is
        // reset before the rows are built.
        ChecklistAdapter.setLastSectionName("");
        adapter.notifyDataSetChanged();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0;
        itemCount = 0;
        evaluatedCount = 0;
        /** Render Items **/
        boolean isUserEvaluator = false;
        // Checklist-level evaluator status is found once. Items are then checked for their own
        // evaluators only when the user is not a checklist evaluator.
        for (Lesson user : checklist.getEvaluators()) {
            if (user.getTitle().equals(AppPreferences.getInstance().getString("userId"))) {
                isUserEvaluator = true;
                break;
            }
        }
        while (iterator.hasNext()) {
            CourseDetail courseDetail;
            courseDetail = iterator.next();
            // The item whose getProgress() equals the stored position becomes the selected item.
            // With no match, the earlier selection stays.
            if (courseDetail.getProgress() == getPosition()) {
                setSelectedItem(courseDetail);
            }
            // an item evaluator may open the item even when not a checklist evaluator
            boolean isItemEvaluator = isUserEvaluator;
            if (!isUserEvaluator && courseDetail.getLessons() != null) {
                for (Lesson user : courseDetail.getLessons()) {
                    if (user.getTitle().equals(AppPreferences.getInstance().getString("userId"))) {
                        isItemEvaluator = true;
                        break;
                    }
                }
            }
            // Rows are built with itemCount as position, which follows itemList order because the
            // iterator walks the same list. Passing null for the convert view creates a new view
            // each time.
            View myView = adapter.getView(itemCount, null, null);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            myView.setLayoutParams(params);
            // Only phones make rows clickable, and both host branches apply the same rule:
            // evaluating and being an evaluator of that item or of the checklist.
            if (AppshellConfiguration.getInstance().isPhone()) {
                if ((getTargetFragment() instanceof LearningListFragment) || (getTargetFragment() instanceof ClassDetailFragment) || (getTargetFragment() instanceof LearningListHostFragment)) {
                    if (evaluateFlag && isItemEvaluator) {
                        myView.setOnClickListener(new ItemClickListener());
                    } else {
                        myView.setOnClickListener(null);
                    }
                } else {
                    if (evaluateFlag && isItemEvaluator) {
                        myView.setOnClickListener(new ItemClickListener());
                    } else {
                        myView.setOnClickListener(null);
                    }
                }
            }
            // ItemClickListener reads the item back from this tag.
            myView.setTag(courseDetail);
            lytParent.addView(myView);
            // Every status other than NOT_EVALUATED counts as evaluated. Example: 5 items with 2
            // NOT_EVALUATED put 3 and 5 into the completion text.
            // ChecklistDetailParser keeps an item's status as its description.
            if (!(courseDetail.getDescription().equals("NOT_EVALUATED"))) {
                evaluatedCount++;
            }
            itemCount++;
        }
        TextView txtCmpleteOf = (TextView) rootView.findViewById(R.id.completionStatus);
        txtCmpleteOf.setText(AppResources.getResources().getString(R.string.completeTextChecklist)
                .replace("%%x1%%", "" + evaluatedCount)
                .replace("%%x2%%", "" + itemCount));
        // When the container already shows an item detail, it is replaced with a fresh one for the
        // selected item so it reflects the reloaded checklist: the fresh one takes the shown one's
        // place on the back stack, so that one Back still returns to the checklist.
        Fragment pane = FragmentUtilsKt.findFragment(getFragmentManager(), getId());
        // This relies on getSelectedItem() being set, either by this render or earlier.
        if (pane instanceof ChecklistItemDetailFragment) {
            CourseDetail detail = getSelectedItem();
            Fragment summaryFragment = ChecklistItemDetailFragment.newInstance(true, evaluateFlag, notifyFlag, detail.toString(), this.checklist.toString());
            summaryFragment.setTargetFragment(this, 123);
            getFragmentManager().popBackStack();
            showInPlace(summaryFragment);
        }
    }

    /**
     * Open attachments.
     *
     * @param items the attachments
     */
    private void openAttachments(List<ActivityDetail> items) {
        String id = pendingStatus == null ? enrollmentId : pendingStatus;
        // The checklist's object id is passed as the attachment screen's title argument.
        String title = checklist.getObjectId();
        ChecklistAttachmentFragment checklistAttachment = ChecklistAttachmentFragment.newInstance("CHECKLISTS", true, items, id, title);
        // Phones replace the container with a back stack entry, while tablets show the fragment
        // as a dialog.
        if (AppshellConfiguration.getInstance().isPhone()) {
            // getActivity() is used without a null check, so this expects the fragment to still be
            // attached when the attachment reply arrives.
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), checklistAttachment);
        } else {
            checklistAttachment.show(getActivity().getSupportFragmentManager(), "AddAttachmentFragment");
        }
    }

    public void setSelectedItem(CourseDetail selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The Class ItemClickListener.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The item detail gets the current flags and the string forms of the item and the
            // checklist, and uses request code 123 with this fragment as target.
            CourseDetail detail = (CourseDetail) v.getTag();
            Fragment summaryFragment = ChecklistItemDetailFragment.newInstance(true, evaluateFlag, notifyFlag, detail.toString(), checklist.toString());
            summaryFragment.setTargetFragment(ChecklistDetailFragment.this, 123);
            showInPlace(summaryFragment);
        }
    }

    @Override
    public void onRatingSelected(CourseDetail item, ItemOptions option) {
        // A rating picked on a row is handed to the adapter, which needs the adapter to have been
        // built by renderItems first.
        adapter.updateRating(item, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to getTargetFragment() when getTargetRequestCode() is 337.
        if (getTargetRequestCode() == 337 && getTargetFragment() != null) {
            getTargetFragment().onActivityResult(requestCode, resultCode, data);
        }

        // Request code 333 refetches the checklist detail behind a loading dialog, and the reply
        // re-renders the page.
        if (requestCode == 333) {
            activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
            new HeldChecklistRequest(enrollmentId, new ChecklistDetailParser(ChecklistDetailFragment.this));
        }
    }

    /**
     * The Class CompleteChecklistTask.
     */
    private class CompleteChecklistTask extends AsyncTask<Void, Void, String> {

        /**
         * Runs after a submit when Back is pressed: it fetches the enrollment detail in the
         * background and then tells the host and leaves the page.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A failed request is printed and yields null for onPostExecute.
                return new EnrollmentDetailRequest(regId, true).processResponse2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject resposneObject = null;
            try {
                resposneObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fetched detail is stored in the shared configuration. A class detail host
            // receives it through onActivityResult with 319 and the registration id under
            // "REG_ID", and keeps the progress dialog, which is dismissed only for other hosts.
            EnrollmentDetail enrollmentDetail = new EnrollmentDetail(resposneObject);
            AppshellConfiguration.getInstance().setEnrollmentDetail(enrollmentDetail);
            ClassDetailFragment classDetailFragment = null;
            if (getTargetFragment() instanceof ClassDetailFragment) {
                classDetailFragment = (ClassDetailFragment) getTargetFragment();
            }
            if (classDetailFragment != null) {
                Intent intent = new Intent();
                intent.putExtra("REG_ID", enrollmentDetail.getRegistrationId());
                classDetailFragment.onActivityResult(319,
                        Activity.RESULT_OK, intent);
            } else
                activity.dismissProgress();
            // Only this statement is guarded by the if; the braced block after it always runs.
            if (getActivity() != null)
                LearningStatus.sendRefreshBroadcast(getActivity(), enrollmentDetail.getRegistrationId(), true, true);
            {
                // Afterwards the back stack is popped and regId is returned to getTargetFragment() under key "105"
                // with getTargetRequestCode().
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
                    FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("105", regId);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // With changes, returning false defers to the task, which pops the back stack and informs
        // the host once the refetch finishes.
        if (hasChanges) {
            new CompleteChecklistTask().execute();
            return false;
        } else {
            // Without changes, regId goes back to getTargetFragment() under "105" before normal back handling.
            if (getTargetFragment() != null) {
                Intent intent = new Intent();
                intent.putExtra("105", regId);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            return super.handleBackPressed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Phones add a menu in onCreateOptionsMenu, so the fragment must declare that it has one.
        setHasOptionsMenu(true);
        // On a reused view only the title is restored, and no requests are sent again.
        if (resumed) {
            if (checklist != null) {
                reload(checklist.getName());
            }
        } else {
            // The first setup clears the header to placeholders: empty name and learner, N/A due
            // date, 0 percent and a completion text of 0 and 0, hidden comment blocks and a
            // loading placeholder in place of rows.
            itemList.clear();
            items = new ArrayList<ActivityDetail>();
            SPCScrollView parent = (SPCScrollView) rootView.findViewById(R.id.itemPanelParent);
            TextView tvCourseName = ((TextView) rootView.findViewById(R.id.checklistDetailCourseName));
            TextView tvDueDate = ((TextView) rootView.findViewById(R.id.checklistDueDate));
            TextView tvLearner = ((TextView) rootView.findViewById(R.id.checklistLearner));
            ProgressBar pbar = (ProgressBar) rootView.findViewById(R.id.checklistProgress);
            TextView percent = (TextView) rootView.findViewById(R.id.percentProgress);
            TextView completionStatus = (TextView) rootView.findViewById(R.id.completionStatus);
            TextView txtAttachment = (TextView) rootView.findViewById(R.id.checklistAttachment);
            // The scroll view reports back to this fragment through the empty onScrollChanged2.
            parent.setScrollViewListener(this);
            parent.setSmoothScrollingEnabled(true);
            tvCourseName.setText("");
            tvDueDate.setText(AppResources.getResources().getString(R.string.res_NA));
            tvLearner.setText("");
            pbar.setProgress(0);
            percent.setText("0%");
            if (AppshellConfiguration.getInstance().isPhone()) {
                LinearLayout cmntLayout = (LinearLayout) rootView.findViewById(R.id.lytOverallCmntPhone);
                cmntLayout.setVisibility(View.GONE);
            } else {
                LinearLayout cmntText = (LinearLayout) rootView.findViewById(R.id.overallComment);
                LinearLayout cmntTime = (LinearLayout) rootView.findViewById(R.id.overallCommentTimeAndEdit);
                cmntText.setVisibility(View.GONE);
                cmntTime.setVisibility(View.GONE);
            }
            LinearLayout lytChecklistDetailsContent = (LinearLayout) rootView.findViewById(R.id.lytchecklistDetailsContent);
            LinearLayout lytLoader = (LinearLayout) rootView.findViewById(R.id.loadingHeader);
            lytLoader.removeAllViewsInLayout();
            TextView emptyView = (TextView) rootView.findViewById(R.id.noItem);
            emptyView.setVisibility(View.GONE);
            loadingView = activity.createLoadingView();
            lytLoader.addView(loadingView);
            lytChecklistDetailsContent.removeAllViewsInLayout();
            completionStatus.setText(AppResources.getResources().getString(R.string.completeTextChecklist)
                    .replace("%%x1%%", "" + 0)
                    .replace("%%x2%%", "" + 0));
            // The attachment link sends a request only when the loaded checklist has a non-empty
            // attachment id. Otherwise the click does nothing.
            if (txtAttachment != null) {
                txtAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checklist != null && checklist.getAttachmentId() != null && !checklist.getAttachmentId().equals("")) {
                            items.clear();
                            activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                            new AttachmentRequest(enrollmentId, new AttachmentListCommand(ChecklistDetailFragment.this));
                        }
                    }
                });
            }
            /** Get the checklist detail **/
            new HeldChecklistRequest(enrollmentId, new ChecklistDetailParser(this));
            /** Get actions for the checklist **/
            try {
                // Actions are fetched only for learning-list hosts given none of the three flags.
                // Otherwise the controls are set up at once from the argument flags.
                if ((getTargetFragment() instanceof LearningListFragment) || (getTargetFragment() instanceof LearningListHostFragment)) {
                    if (!evaluateFlag && !notifyFlag && !viewFlag) {
                        // The body is built by string concatenation from the enrollment bean, with
                        // each value placed between quotes without escaping, so it needs the bean
                        // from the "enrollment_bean" argument.
                        String body = "[\"list\",[{\"@type\": \"com.garrinix.services.actionservice.ControlData\"" +
                                ",\"reference\":\"" + enrollmentBean.getItemId() + "\"" +
                                ",\"additionalInfo\":{\"@type\": \"java.util.HashMap\"" +
                                ",\"learnerId\":\"" + enrollmentBean.getAssigneeId() + "\"" +
                                ",\"evaluatorId\": \"" + enrollmentBean.getEvaluatorIds() + "\"" +
                                ",\"checklist_type\": \"" + enrollmentBean.getChecklistType() + "\"" +
                                ",\"sourceId\": \"" + enrollmentBean.getSourceId() + "\"" +
                                ",\"status\": \"" + enrollmentBean.getItemStatus() + "\"}" +
                                "}]]";
                        /** Get available actions for the notify, view and evaluate flags **/
                        new ActionsRequest(body, new ActionListHandler(this));
                    } else {
                        refreshControls();
                    }
                } else {
                    refreshControls();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing boolean arguments default to false. A missing "enrollment_bean" gives a null
        // string, for which Gson returns null, so enrollmentBean stays null.
        if (getArguments() != null) {
            enrollmentId = getArguments().getString("id");
            regId = getArguments().getString("reg_id");
            notifyFlag = getArguments().getBoolean("notify_flag", false);
            evaluateFlag = getArguments().getBoolean("evaluate_flag", false);
            viewFlag = getArguments().getBoolean("view_flag", false);
            messagesFlag = getArguments().getBoolean("messages", false);
            fromMasterDetail = getArguments().getBoolean("isFromMasterDetail", false);
            Type beanType = new TypeToken<EnrollmentBean>() {
            }.getType();
            enrollmentBean = new Gson().fromJson(getArguments().getString("enrollment_bean"), beanType);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * New instance.
     *
     * @param id                 the checklist id
     * @param regId1             the registration id
     * @param enrollmentBean1    the enrollment bean as JSON
     * @param notify_flag        the notify flag
     * @param evaluate_flag      the evaluate flag
     * @param view_flag          the view flag
     * @param isFromMasterDetail whether shown inside a master-detail layout
     * @return the checklist detail fragment
     */
    public static ChecklistDetailFragment newInstance(String id, String regId1, String enrollmentBean1, boolean notify_flag, boolean evaluate_flag, boolean view_flag, boolean isFromMasterDetail) {
        // Full variant that carries the three flags and the enrollment bean JSON, which
        // learning-list hosts need for the actions request.
        ChecklistDetailFragment fragment = new ChecklistDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("reg_id", regId1);
        b.putString("enrollment_bean", enrollmentBean1);
        b.putBoolean("notify_flag", notify_flag);
        b.putBoolean("evaluate_flag", evaluate_flag);
        b.putBoolean("view_flag", view_flag);
        b.putBoolean("isFromMasterDetail", isFromMasterDetail);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * New instance.
     *
     * @param id                 the checklist id
     * @param regId1             the registration id
     * @param messages           whether opened from messages
     * @param isFromMasterDetail whether shown inside a master-detail layout
     * @return the checklist detail fragment
     */
    public static ChecklistDetailFragment newInstance(String id, String regId1, boolean messages, boolean isFromMasterDetail) {
        // Messages variant that sets no permission flags or bean, so the flags start false and
        // messagesFlag hides the Notify choice.
        ChecklistDetailFragment fragment = new ChecklistDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("reg_id", regId1);
        b.putBoolean("messages", messages);
        b.putBoolean("isFromMasterDetail", isFromMasterDetail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused, which is what lets b(Bundle) skip setup when
        // resumed; reused, it leaves the container it was in.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.checklist_details, container, false);
        else if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (AppshellConfiguration.getInstance().isPhone()) {
            // The menu supplies btnPulseSubmit, the single item used for both Submit and Notify.
            inflater.inflate(R.menu.menu_pulse, menu);
            optionsMenu = menu;
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (AppshellConfiguration.getInstance().isPhone()) {
            // The rules run in order and later ones override earlier ones. For example, with no
            // flags set the item becomes visible with its last title, and a SUCCESSFUL status then
            // hides it.
            if (evaluateFlag && canSubmit) {
                menu.findItem(R.id.btnPulseSubmit).setVisible(true);
                menu.findItem(R.id.btnPulseSubmit).setTitle(AppResources.getResources().getString(R.string.res_submit));
            } else if (notifyFlag) {
                menu.findItem(R.id.btnPulseSubmit).setVisible(true);
                menu.findItem(R.id.btnPulseSubmit).setTitle(AppResources.getResources().getString(R.string.res_notify));
            } else if (viewFlag) {
                menu.findItem(R.id.btnPulseSubmit).setVisible(false);
            } else {
                menu.findItem(R.id.btnPulseSubmit).setVisible(true);
            }
            if (canSubmit && !notifyFlag && !viewFlag) {
                menu.findItem(R.id.btnPulseSubmit).setVisible(true);
            }
            if (checklist != null && checklist.getStatus() != null) {
                if (checklist.getStatus().equals("SUCCESSFUL")) {
                    menu.findItem(R.id.btnPulseSubmit).setVisible(false);
                }
            }


            // Once a checklist is loaded, the same evaluation-context, submit and notify chain
            // used in handleMessage decides the final visibility and title over everything above.
            if (optionsMenu != null && checklist != null) {
                MenuItem item = optionsMenu.findItem(R.id.btnPulseSubmit);
                if (!TextUtils.isEmpty(AppshellConfiguration.getInstance().getEvaluationContextId())) {
                    String userId = AppPreferences.getInstance().getString("userId");
                    boolean isEvaluator = false;
                    for (Lesson user : checklist.getEvaluators()) {
                        if (user.getTitle().equals(userId)) {
                            isEvaluator = true;
                            break;
                        }
                    }
                    item.setVisible(isEvaluator);
                } else if (checklist.isSubmitEnabled() && !checklist.getStatus().equals("SUCCESSFUL")) {
                    item.setVisible(true);
                    item.setTitle(AppResources.getResources().getString(R.string.res_submit));
                } else if (checklist.isNotifyEnabled() && !checklist.getStatus().equals("SUCCESSFUL") && !messagesFlag) {
                    item.setVisible(true);
                    item.setTitle(AppResources.getResources().getString(R.string.res_notify));
                } else {
                    item.setVisible(false);
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only phones act, and only when the checklist is not locked. The item's title decides
        // between notifying evaluators and submitting, so the title set by the rules above chooses
        // the action.
        if (item.getItemId() == R.id.btnPulseSubmit && AppshellConfiguration.getInstance().isPhone() && !checklist.isLocked()) {
            if (item.getTitle().equals(getString(R.string.res_notify))) {
                notifyEvaluators();
            } else {
                submitChecklist();
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
