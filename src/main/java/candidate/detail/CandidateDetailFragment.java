/*
 * Shows one candidate's detail screen for a requisition: a tabbed view of comments with ratings,
 * resume, cover letter, interviews and assessments, plus a popup of status actions. The candidate
 * arrives as JSON in the fragment arguments, written by newInstance and read back in onCreate.
 * onActivityCreated wires the tab buttons, rating bars and save button, then requests the comment
 * list. Replies handed to handleMessage, and every tab-button click, go through one switch on
 * msg.arg1 that runs on the UI thread. Status actions go through runAction, except rejection,
 * which loads reject reasons, asks for a reason in a confirm dialog, runs an e-signature flow and
 * finally posts from sendSignature. After a status change or a finished signature, the candidate
 * and requisition data are refetched through reloadCandidateData.
 */
package candidate.detail;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CandidateActions;
import com.garrinix.spc.model.ContentBundle;
import com.garrinix.spc.model.RecruitingSearchResult;
import com.garrinix.spc.model.Candidate;
import com.garrinix.spc.model.QuotaInfo;
import com.garrinix.spc.model.ReviewResponse;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.response.CommentsHandler;
import com.garrinix.spc.response.ErrorResponseParser;
import com.garrinix.spc.response.InterviewSearchResponseHandler;
import com.garrinix.spc.response.RejectReasonsHandler;
import com.garrinix.spc.response.RequisitionSummaryResponseHandler;
import com.garrinix.spc.response.ApplicationSearchParser;
import com.garrinix.spc.page.renderer.SPCScrollView;
import com.garrinix.spc.page.renderer.ScrollListener;
import com.garrinix.spc.adapters.CandidateCommentAdapter;
import com.garrinix.spc.request.CandidatesRequest;
import com.garrinix.spc.request.FetchMarkRejectReasonsRequest;
import com.garrinix.spc.request.GetActivityMessageRequest;
import com.garrinix.spc.request.GetRequisitionsRequest;
import com.garrinix.spc.request.InterviewsRequest;
import com.garrinix.spc.request.RateRequisitionRequest;
import com.garrinix.spc.request.MarkRejectedRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.ESignatureUtil;
import com.garrinix.util.WebViewUtil;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.ResumeDownloadTask;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.AppshellConfiguration;

import app.requisition.list.RequisitionListAdapter;
import app.requisition.detail.RequisitionDetailFragment;
import app.requisition.todo.TodoListAdapter;
import app.ui.fragment.BaseFragment;
import app.format.ResponseHandler;
import app.cookies.MobileRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CandidateDetailFragment extends BaseFragment implements ScrollListener, ESignatureUtil.ESignatureListener {

    /**
     * Deserialized from the CANDIDATE_ID argument in onCreate; when it is null, onActivityCreated
     * hides the whole view. Its total and position hold the two ratings, and
     * getSecondary().getId() keys the status, comment and rating requests.
     */
    private Candidate candidate;
    /**
     * TAG argument, passed unchanged into CandidatesRequest whenever the candidate is refetched.
     */
    private String tag;
    /**
     * EMPLOYEE_ID argument, used only to refetch the requisition list in reloadCandidateData.
     */
    private String employeeId;
    /**
     * Inflated once in onCreateView and reused when the view is recreated, so every findViewById
     * in this class searches the same tree.
     */
    private View rootView;
    /**
     * Current bar values as whole stars, truncated from the float rating (3.5 becomes 3); both are
     * sent with the comment on save.
     */
    private int potentialRating;
    private int expectedRating;
    /**
     * Built on first use by showActionsPopup and cached, so its list keeps the actions filtered on
     * that first call; runAction and the adapter's click handler dismiss it.
     */
    private PopupWindow actionsPopup;
    /**
     * Replaced each time the reject dialog is built; sendSignature reads its selected position
     * after the signature flow, so it refers to the spinner of the last reject dialog shown.
     */
    private Spinner reasonsSpinner;
    /**
     * Set only in startESignature; onResume and onActivityCreated use it, when non-null, to submit
     * the audit reason after a sign-off.
     */
    private ESignatureUtil eSignatureUtil;

    /**
     * Null until the reject reasons arrive as message -1. Index 0 holds the labels shown in the
     * spinner and index 1 the values sent to the server at the same positions; spinner position 0
     * counts as no reason chosen.
     */
    private ArrayList<ArrayList<String>> rejectReasons = null;
    /**
     * Copy of the last comment list received in handleMessage's default case; cleared on each
     * delivery and again in onActivityCreated.
     */
    private List<Section> comments = new ArrayList<Section>();

    // Loads the reject reasons; the result comes back as message -1
    private void fetchCandidate() {
        ((BaseActivity) getActivity()).showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
        // The progress dialog shown above stays up until handleMessage dismisses it on the reply;
        // case -1 then stores the reasons and reopens the reject confirm dialog.
        new FetchMarkRejectReasonsRequest(new RejectReasonsHandler(this));
    }

    /**
     * Reply handler for StatusUpdateTask: whatever the result, it refetches the candidate and the
     * requisition list so the screen reflects the new status.
     */
    class ReloadCallback extends ResponseHandler {

        ReloadCallback(Handler.Callback callback) {
            super(callback);
        }

        @Override
        public void onResult(Object result) {
            reloadCandidateData();
        }
    }

    /**
     * Refetches the candidate with an empty find criteria (no sort, no condition) and the
     * employee's requisitions. The renderer type goes through a static setter on
     * RequisitionSummaryResponseHandler, so it is set before the requisition request is made.
     */
    private void reloadCandidateData() {
        new CandidatesRequest(candidate.getCode(),
                tag, "{\"@type\" : \"com.garrinix.rest.find.FindCriteria\" , \"sortCriteria\" : null, \"findCondition\" : null }",
                new ApplicationSearchParser(this));
        RequisitionSummaryResponseHandler.setRendererType(
                RequisitionSummaryResponseHandler.RendererType.CANDIDATE_RENDERER);
        new GetRequisitionsRequest(employeeId, new RequisitionSummaryResponseHandler(this));
    }

    /**
     * Starts the signature that must precede a rejection. When online it keeps the util in
     * eSignatureUtil so a later sign-off can resume it; offline it only shows an alert and nothing
     * is sent.
     */
    private void startESignature() {
        if (AppshellConfiguration.getInstance().isOnline()) {
            ((BaseActivity) getActivity()).showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
            eSignatureUtil = new ESignatureUtil(this, (short) 222);
            eSignatureUtil.startSignatureFlow();
        } else {
            showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
        }
    }

    /**
     * POSTs to a status endpoint path. On success it dismisses the progress dialog and calls
     * ReloadCallback, which refetches the data. On error it dismisses the dialog and posts a
     * general failure toast to the UI thread through runOnUiThread.
     */
    public class StatusUpdateTask extends MobileRequest {

        StatusUpdateTask(String endpoint) {
            super(endpoint, "POST", false, new ReloadCallback(CandidateDetailFragment.this), false);
        }

        @Override
        protected void onSuccess(String resp, ResponseHandler callback) {
            ((BaseActivity) CandidateDetailFragment.this.getActivity()).dismissProgress();
            // The reply body is not parsed; ReloadCallback refetches the data instead.
            callback.onResult(null);
        }

        @Override
        protected void logError(String msg) {
            ((BaseActivity) CandidateDetailFragment.this.getActivity()).dismissProgress();
            CandidateDetailFragment.this.getActivity().runOnUiThread(
                    () -> CandidateDetailFragment.this.showToast(AppResources.getResources().getString(R.string.res_generalFailure), false));
        }
    }

    /**
     * Phone only: gives each of the five toggle buttons a third of the screen width, so three fit
     * across. On a 1080 px wide display each button is 360 px and the five together take 1800 px.
     */
    private void setupTabButtons() {
        if (!AppshellConfiguration.getInstance().isPhone()) {
            return;
        }
        ToggleButton tbResume = (ToggleButton) rootView.findViewById(R.id.btnTglResume);
        ToggleButton tbRating = (ToggleButton) rootView.findViewById(R.id.btnTglRatings);
        ToggleButton tbCoverLetter = (ToggleButton) rootView.findViewById(R.id.btnTglCoverLetter);
        ToggleButton tbInterviews = (ToggleButton) rootView.findViewById(R.id.btnTglInterviews);
        ToggleButton tbAssessments = (ToggleButton) rootView.findViewById(R.id.btnTglAssessments);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
        tbResume.setLayoutParams(layoutParams);
        tbRating.setLayoutParams(layoutParams);
        tbCoverLetter.setLayoutParams(layoutParams);
        tbInterviews.setLayoutParams(layoutParams);
        tbAssessments.setLayoutParams(layoutParams);

    }

    /**
     * Downloads the cover letter for the candidate's primary id from the server saved in
     * preferences. The download task gets two strings: a name built from the id (id 42 gives
     * CoverLetter42) and the URL with applicantfile=COVER_LETTER.
     */
    private void loadCoverLetter() {
        if (null == candidate) return;

        String appID = candidate.getPrimary().getId();
        String server = AppPreferences.getInstance().getString("server");
        String endPoint = server + "/Portal/api/recruiting/applicant/application/" + appID + "/resume?applicantfile=COVER_LETTER";
        String prefsName = "CoverLetter" + appID;
        new ResumeDownloadTask().execute(new String[]{prefsName, endPoint});
    }

    /**
     * Same download path as the cover letter but with applicantfile=RESUME and a name such as
     * Resume42 for id 42.
     */
    private void loadResume() {
        if (null == candidate) return;
        String extension = "pdf";

        final MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);

        String appID = candidate.getPrimary().getId();

        String server = AppPreferences.getInstance().getString("server");
        String endPoint = server + "/Portal/api/recruiting/applicant/application/" + appID + "/resume?applicantfile=RESUME";

        String prefsName = "Resume" + appID;
        new ResumeDownloadTask().execute(new String[]{prefsName, endPoint});
    }

    /**
     * Maps status action IDs to endpoint templates whose %s is the candidate's secondary id, so id
     * 77 with HIRED gives /Portal/api/recruiting/requisition-candidate/77/status/HIRED.
     * NEED_REVIEW and MARK_REVIEWED use sub-status instead of status. The paths carry no server
     * prefix, unlike the resume URLs.
     */
    public static final class StatusEndpoints {
        static final Map<String, String> statusPaths = new HashMap<String, String>();

        static {
            statusPaths.put("REQUISITION_CANDIDATE_NEED_REVIEW", "/Portal/api/recruiting/requisition-candidate/%s/sub-status?subStatus=NEED-REVIEW");
            statusPaths.put("REQUISITION_CANDIDATE_MARK_REVIEWED", "/Portal/api/recruiting/requisition-candidate/%s/sub-status");
            statusPaths.put("REQUISITION_CANDIDATE_INTERESTED_MEDIUM", "/Portal/api/recruiting/requisition-candidate/%s/status/INTERESTED-MEDIUM");
            statusPaths.put("REQUISITION_CANDIDATE_INTERESTED_HIGH", "/Portal/api/recruiting/requisition-candidate/%s/status/INTERESTED-HIGH");
            statusPaths.put("REQUISITION_CANDIDATE_INTERESTED_LOW", "/Portal/api/recruiting/requisition-candidate/%s/status/INTERESTED-LOW");
            statusPaths.put("REQUISITION_CANDIDATE_INTERVIEW_COMPLETED", "/Portal/api/recruiting/requisition-candidate/%s/status/INTERVIEW-COMPLETED");
            statusPaths.put("REQUISITION_CANDIDATE_REJECTED", "/Portal/api/recruiting/requisition-candidate/%s/status/REJECTED");
            statusPaths.put("REQUISITION_CANDIDATE_INTERVIEWING", "/Portal/api/recruiting/requisition-candidate/%s/status/INTERVIEWING");
            statusPaths.put("REQUISITION_CANDIDATE_HIRED", "/Portal/api/recruiting/requisition-candidate/%s/status/HIRED");
        }
    }

    /**
     * Runs one action from the popup or the confirm dialog. The message action opens a mailto view
     * with candidate.getName() as the address, does nothing when that is empty, and toasts when no
     * app can handle it. Every other ID must be a key of StatusEndpoints.statusPaths, because its
     * template is formatted with the secondary id and handed to StatusUpdateTask. The popup is
     * dismissed in both branches.
     */
    private void runAction(String actionID) {
        if (actionID.equalsIgnoreCase("REQUISITION_CANDIDATE_MESSAGE")) {
            String email = candidate.getName();

            if (!TextUtils.isEmpty(email)) {
                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                emailIntent.setData(Uri.parse("mailto:" + email));
                // resolveActivity returns null when no installed app handles mailto; without this
                // check startActivity would throw.
                if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(emailIntent);
                } else {
                    showToast(AppResources.getResources().getString(R.string.res_noAppFoundToSendEmail), false);
                }
            }

        } else {
            ((BaseActivity) getActivity()).showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
            // The progress dialog shown above is dismissed by StatusUpdateTask on both success and
            // error.
            String endPoint = StatusEndpoints.statusPaths.get(actionID);
            String path = String.format(endPoint, candidate.getSecondary().getId());
            StatusUpdateTask statusUpdateTask =
                    new StatusUpdateTask(path);
        }
        // actionsPopup stays null until showActionsPopup has built it.
        if (null != actionsPopup) {
            actionsPopup.dismiss();
        }
    }

    /**
     * Builds the action popup: a ListView of the given actions, 200 dp wide on phones and 250 dp
     * on tablets, added to the popup_view layout. Any exception is printed and null is returned,
     * so callers receive either a complete window or null.
     */
    private PopupWindow createActionsPopup(List<CandidateActions> actions) {
        try {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup_view, null);

            LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.popup_LL);
            ListView listView = new ListView(getContext());
            ActionAdapter adapter = new ActionAdapter(actions);
            listView.setAdapter(adapter);
            listView.setClickable(true);
            listView.setFocusable(true);
            if (AppshellConfiguration.getInstance().isPhone()) {
                listView.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) EnrollmentUtils.dpToPx(200),
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                listView.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) EnrollmentUtils.dpToPx(250),
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            popupLayout.addView(listView);
            PopupWindow popupWindow = new PopupWindow(getContext());
            popupWindow.setContentView(popupView);

            // The background drawable, together with setOutsideTouchable, lets a touch outside the
            // list close the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            return popupWindow;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Continues a pending e-signature once the SAML sign-off flag is set
    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before the audit reason is submitted, so the submission happens once
        // even if onResume runs again. When no signature util exists, the flag is simply cleared.
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (Boolean.valueOf(appPreferences.getString("saml_signoff_basic"))) {
            appPreferences.putString("saml_signoff_basic", "false");
            if (eSignatureUtil != null) {
                eSignatureUtil.submitAuditReason();
            }
        }
    }


    /**
     * Feeds the popup ListView. A null action list counts as empty. Each row shows the label from
     * CandidateActions.actionLabels, or the raw action ID when there is no label. Clicking a row
     * runs the action directly or first asks for confirmation.
     */
    private class ActionAdapter extends BaseAdapter {

        List<CandidateActions> actions;

        ActionAdapter(List<CandidateActions> actions) {
            this.actions = actions;
        }

        @Override
        public int getCount() {
            if (null == actions) {
                return 0;
            }
            return actions.size();
        }

        @Override
        public CandidateActions getItem(int i) {
            if (null == actions) {
                return null;
            }
            return actions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; this class uses the adapter only through positions.
            return 0;
        }

        @Override
        public View getView(int i, View cv, ViewGroup viewGroup) {
            ActionViewHolder holder;
            // View holder pattern: a new row is inflated and its views cached in the tag, while a
            // recycled row reuses the cached views and only its label and click handler are reset.
            if (cv == null) {
                LayoutInflater inflater = (LayoutInflater) CandidateDetailFragment.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                cv = inflater.inflate(R.layout.candidate_action_item, null);

                holder = new ActionViewHolder();
                holder.layout = (LinearLayout) cv.findViewById(R.id.actionItemParent);
                holder.label = (TextView) holder.layout.findViewById(R.id.candidateActionText1);

                cv.setTag(holder);
            } else {
                holder = (ActionViewHolder) cv.getTag();
            }

            final CandidateActions action = getItem(i);

            String actionID = action.getText();

            String actionName_ = CandidateActions.actionLabels.get(actionID);

            String name = actionName_ != null ? actionName_ : actionID;

            holder.label.setText(name);

            // An action with no confirmation message runs straight away. One with a message closes
            // the popup and opens showConfirmDialog, which for rejection may first fetch the
            // reasons.
            cv.setOnClickListener(v -> {
                String actionID1 = action.getText();
                String candidateActionMessage = CandidateActions.getCandidateActionMessage(actionID1);
                if (null == candidateActionMessage) {
                    runAction(actionID1);
                } else {
                    actionsPopup.dismiss();
                    showConfirmDialog(candidateActionMessage, actionID1);
                }
            });
            return cv;
        }

        private class ActionViewHolder {
            LinearLayout layout;
            TextView label;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The options menu exists only on phones; tablets use the in-layout actions button wired
        // in onActivityCreated. The arguments must be the ones written by newInstance, since the
        // candidate is read back from the CANDIDATE_ID JSON.
        super.onCreate(savedInstanceState);
        if (AppshellConfiguration.getInstance().isPhone()) {
            setHasOptionsMenu(true);
        }

        String candidateID = getArguments().getString("CANDIDATE_ID");
        candidate = new Gson().fromJson(candidateID, Candidate.class);
        tag = getArguments().getString("TAG");
        employeeId= getArguments().getString("EMPLOYEE_ID");
    }


    /**
     * Cancelling only removes the progress dialog; nothing is sent and nothing is reloaded.
     */
    @Override
    public void onCancel() {
        ((BaseActivity) getActivity()).dismissProgress();

    }

    /**
     * Completion dismisses progress and refetches the candidate and requisitions, so a finished
     * rejection shows the new status.
     */
    @Override
    public void onDone() {
        ((BaseActivity) getActivity()).dismissProgress();
        reloadCandidateData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Phone only: the toolbar action item anchors the action popup to that item's view, found
        // in the activity.
        if (AppshellConfiguration.getInstance().isPhone()) {
            if (item.getItemId() == R.id.actionPopup) {
                showActionsPopup(getActivity().findViewById(R.id.actionPopup));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes the candidate to JSON with Gson under CANDIDATE_ID, next to the employee id and
     * tag, so onCreate can rebuild it from the arguments, including after the fragment is
     * recreated.
     */
    public static CandidateDetailFragment newInstance(String employeeid,Candidate order, String tag) {
        final Bundle arguments = new Bundle();
        arguments.putString("CANDIDATE_ID", new Gson().toJson(order));
        arguments.putString("EMPLOYEE_ID", employeeid);
        arguments.putString("TAG", tag);
        final CandidateDetailFragment fragment = new CandidateDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Five panes switched by the toggle buttons. Tab names travel through Message.obj as strings
     * and are turned back with Tab.valueOf in handleMessage case 5.
     */
    private enum Tab {
        TAB_RESUME, TAB_COMMENTS, TAB_COVERLETTER, TAB_INTERVIEWS, TAB_ASSESSMENTS
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Wires the screen once the view exists. A null candidate hides the root view and stops. A
        // pending sign-off with a live signature util submits the audit reason and also stops,
        // skipping the rest. Otherwise it opens the comments tab, attaches the tab, rating and
        // save handlers, and requests the comments.
        super.onActivityCreated(savedInstanceState);

        if (null == candidate) {
            rootView.setVisibility(View.GONE);
            return;
        }

        // Phones show the primary code in the toolbar; tablets show it in the layout's title view
        // and get an in-layout actions button.
        if (AppshellConfiguration.getInstance().isPhone()) {
            setToolbarTitle(candidate.getPrimary().getCode(), true);
        } else {
            rootView.findViewById(R.id.candidateActionsInDetailsView).setOnClickListener(v -> {
                showActionsPopup(v);
            });

            if (candidate != null && candidate.getPrimary() != null && candidate.getPrimary().getCode() != null) {
                ((TextView) rootView.findViewById(R.id.txtCandidateNameOnTop)).setText(candidate.getPrimary().getCode());
            }
        }

        AppPreferences appPreferences = AppPreferences.getInstance();
        if (Boolean.valueOf(appPreferences.getString("saml_signoff_basic"))) {
            appPreferences.putString("saml_signoff_basic", "false");
            if (eSignatureUtil != null) {
                eSignatureUtil.submitAuditReason();
                return;
            }
        }

        // comments is cleared before the new list arrives, so entries from an earlier view are not
        // kept.
        comments.clear();
        setupTabButtons();
        selectTab(Tab.TAB_COMMENTS);

        // The scroll view reports to this fragment, whose onScrollChanged2 does nothing.
        SPCScrollView sv = (SPCScrollView) rootView.findViewById(R.id.commentsParent);
        sv.setScrollViewListener(this);
        sv.setSmoothScrollingEnabled(true);

        // The ratings toggle is the comments tab: it shows the comment and rating inputs, switches
        // tab through handleMessage with arg1 5, hides the resume pane and refetches the comments.
        ToggleButton tgNotes = (ToggleButton) rootView.findViewById(R.id.btnTglRatings);
        tgNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().runOnUiThread(()->{
                    rootView.findViewById(R.id.layoutComment).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.layoutRating).setVisibility(View.VISIBLE);
                });

                Message msg = new Message();
                msg.arg1 = 5;
                msg.obj = Tab.TAB_COMMENTS.toString();
                // handleMessage posts the tab switch to the UI thread, and it first dismisses any
                // progress dialog.
                handleMessage(msg);
                ((LinearLayout) rootView.findViewById(R.id.resumeParent)).setVisibility(View.GONE);
                new GetActivityMessageRequest(candidate.getSecondary().getId(), new CommentsHandler(CandidateDetailFragment.this, (short) 205));

            }
        });

        ToggleButton tgResume = (ToggleButton) rootView.findViewById(R.id.btnTglResume);
        // The resume tab does its work on a new thread. The view changes and the download start
        // are posted back with runOnUiThread, and handleMessage posts its own tab switch.
        tgResume.setOnClickListener(view -> {
            new Thread(() ->
                   {
                       getActivity().runOnUiThread(()->{
                           rootView.findViewById(R.id.layoutComment).setVisibility(View.GONE);
                           rootView.findViewById(R.id.layoutRating).setVisibility(View.GONE);
                       });

                       Message msg = new Message();
                       msg.arg1 = 5;
                       msg.obj = Tab.TAB_RESUME.toString();
                       handleMessage(msg);
                       getActivity().runOnUiThread(CandidateDetailFragment.this::loadResume);
                   }
            ).start();
        });

        // Assessments only switch tab and show an alert that they are unavailable; nothing is
        // fetched.
        ToggleButton tgAssessments = (ToggleButton) rootView.findViewById(R.id.btnTglAssessments);
        tgAssessments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().runOnUiThread(()->{
                    rootView.findViewById(R.id.layoutComment).setVisibility(View.GONE);
                    rootView.findViewById(R.id.layoutRating).setVisibility(View.GONE);
                });

                Message msg = new Message();
                msg.arg1 = 5;
                msg.obj = Tab.TAB_ASSESSMENTS.toString();
                handleMessage(msg);

                showAlertMessage(AppResources.getResources().getString(R.string.res_assessmentsNotAvail));
            }
        });

        // Interviews show progress only after the tab switch, since handleMessage dismisses any
        // progress first. They then request interviews for the primary id and candidate code; case
        // 2 of handleMessage renders interview notes into interviewsParent.
        ToggleButton tgInterviews = (ToggleButton) rootView.findViewById(R.id.btnTglInterviews);
        tgInterviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().runOnUiThread(()->{
                    rootView.findViewById(R.id.layoutComment).setVisibility(View.GONE);
                    rootView.findViewById(R.id.layoutRating).setVisibility(View.GONE);
                });

                Message msg = new Message();
                msg.arg1 = 5;
                msg.obj = Tab.TAB_INTERVIEWS.toString();
                handleMessage(msg);

                ((BaseActivity) getActivity()).showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                new InterviewsRequest(candidate.getPrimary().getId(), candidate.getCode(), new InterviewSearchResponseHandler(CandidateDetailFragment.this));
            }
        });

        // The cover letter tab hides the comment inputs, switches tab and starts the download.
        ToggleButton tgCoverLetter = (ToggleButton) rootView.findViewById(R.id.btnTglCoverLetter);
        tgCoverLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().runOnUiThread(()->{
                    rootView.findViewById(R.id.layoutComment).setVisibility(View.GONE);
                    rootView.findViewById(R.id.layoutRating).setVisibility(View.GONE);
                });

                Message msg = new Message();
                msg.arg1 = 5;
                msg.obj = Tab.TAB_COVERLETTER.toString();
                handleMessage(msg);

                loadCoverLetter();
            }
        });

        final EditText commentField = (EditText) rootView.findViewById(R.id.addCmntTextField);

        RatingBar expectedRatingBar = (RatingBar) rootView.findViewById(R.id.expRatingBar);
        RatingBar potentialRatingBar = (RatingBar) rootView.findViewById(R.id.potRatingBar);
        // The bars start from the candidate's stored ratings, and expectedRating and
        // potentialRating start from the same values until the user moves a bar.
        expectedRatingBar.setRating(candidate.getTotal());
        potentialRatingBar.setRating(candidate.getPosition());
        expectedRating = candidate.getTotal();
        potentialRating = candidate.getPosition();

        // fromUser is ignored, so changes made in code update the fields as well as user drags.
        expectedRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingnew, boolean fromUser) {
                expectedRating = (int) ratingnew;
            }
        });

        potentialRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingnew, boolean fromUser) {
                potentialRating = (int) ratingnew;
            }
        });
        // Save hides the keyboard, clears the field and sends both ratings with the text. It then
        // copies the ratings into candidate so the bars agree on the next build, and refetches the
        // candidate and comments. An empty comment text is sent as is.
        Button savebt = (Button) rootView.findViewById(R.id.saveReqComment);
        savebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String msgbox_text = commentField.getText().toString();
                if (msgbox_text != null) {
                    commentField.setText("");

                    ((BaseActivity) getActivity()).showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                    // The rating request is given no reply handler, so its result is not observed
                    // here; the refetches below are what update the screen.
                    new RateRequisitionRequest(candidate.getSecondary().getId(), expectedRating, potentialRating, msgbox_text, null);
                    candidate.setTotal(expectedRating);
                    candidate.setPosition(potentialRating);


                    new CandidatesRequest(candidate.getCode(), tag,
                            "{\"@type\" : \"com.garrinix.rest.find.FindCriteria\" , \"sortCriteria\" : null, \"findCondition\" : null }",
                            new ApplicationSearchParser(CandidateDetailFragment.this));

                    new GetActivityMessageRequest(candidate.getSecondary().getId(), new CommentsHandler(CandidateDetailFragment.this, (short) 205));
                }
            }
        });

        // Initial comment load; showComments renders the list from handleMessage's default case.
        new GetActivityMessageRequest(candidate.getSecondary().getId(), new CommentsHandler(this, (short) 205));
    }

    /**
     * Scroll events are accepted but not acted on.
     */
    @Override
    public void onScrollChanged2(SPCScrollView scrollView, int x, int y, int oldX, int oldY) {
    }

    /**
     * Central dispatcher for replies and tab switches. The base class handles the message first if
     * it can, and with no activity the message is dropped. Otherwise progress is dismissed, the
     * switch on arg1 runs on the UI thread, any exception is printed rather than thrown, and the
     * message is reported as handled. Codes 1 and 7 show errors, -1 stores reject reasons, 2
     * interviews, 3 a resume URL, 4 a resume download, 5 a tab name, 11 a requisition update;
     * anything else is treated as a comment list.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        if (super.handleMessage(msg))
        {
            return true;
        }

        // getActivity() is null once the fragment is detached; returning false keeps the code
        // below from using a missing activity.
        if (getActivity() == null)
        {
            return false;
        }

        ((BaseActivity) getActivity()).dismissProgress();

        getActivity().runOnUiThread(() ->
        {
            try
            {
                switch (msg.arg1) {
                    case 1: {
                        showAlertMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure));
                    }
                    break;
                    // After the reasons load, the reject dialog is reopened; rejectReasons is now
                    // non-null, so showConfirmDialog builds the dialog instead of fetching again.
                    case -1: {
                        rejectReasons = (ArrayList<ArrayList<String>>) msg.obj;
                        showConfirmDialog(CandidateActions.getCandidateActionMessage("REQUISITION_CANDIDATE_REJECTED"),
                                "REQUISITION_CANDIDATE_REJECTED");
                        break;
                    }
                    // Copies the notes into a new list before rendering, so the rendered list is
                    // separate from the result's own list.
                    case 2: {
                        RecruitingSearchResult contentBundle2 = (RecruitingSearchResult) msg.obj;
                        List<ReviewResponse> interviewDetails = contentBundle2.getNotes();
                        List<ReviewResponse> interviewDetails_ = new ArrayList<>();
                        interviewDetails_.clear();
                        for (ReviewResponse interviewDetail : interviewDetails) {
                            interviewDetails_.add(interviewDetail);
                        }
                        LinearLayout l = (LinearLayout) rootView.findViewById(R.id.interviewsParent);

                        showInterviews(interviewDetails_, l);
                        break;
                    }
                    case 3: {
                        showResume((String) msg.obj);
                        break;
                    }
                    case 4: {
                        loadResume();
                        break;
                    }
                    // msg.obj must be the name of a Tab constant; Tab.valueOf throws for any other
                    // string, and the catch below prints it.
                    case 5: {
                        selectTab(Tab.valueOf((String) msg.obj));
                        break;
                    }
                    case 7: {
                        showAlertMessage(AppResources.getResources().getString(R.string.res_interviewListError));
                        break;
                    }
                    // Picks the section at RequisitionListAdapter.selectedPosition. The position
                    // id defaults to selectedGuid and becomes the first content's name when the
                    // section has contents, while the requisition id stays selectedGuid. An index
                    // outside the sections list throws and is printed by the catch.
                    case 11: {
                        RecruitingSearchResult contentBundle2 = (RecruitingSearchResult) msg.obj;
                        List<ContentBundle> contentBundles = contentBundle2.getSections();
                        List<ContentBundle> contentBundles_ = new ArrayList<>();
                        contentBundles_.clear();
                        for (ContentBundle contentBundle : contentBundles) {
                            contentBundles_.add(contentBundle);
                        }
                        ContentBundle contentBundle = contentBundles.get(RequisitionListAdapter.selectedPosition);
                        String positionId = RequisitionListAdapter.selectedGuid;
                        String requisitionId = RequisitionListAdapter.selectedGuid;
                        if (contentBundle.getContents().size() > 0) {
                            positionId = contentBundle.getContents().get(0).getName();
                        }
                        // The requisition view is updated only when getTargetFragment() returns a
                        // RequisitionDetailFragment.
                        if (getTargetFragment() != null && getTargetFragment() instanceof RequisitionDetailFragment) {
                            RequisitionDetailFragment d = ((RequisitionDetailFragment) getTargetFragment());
                            d.updateRequisition(contentBundle, positionId,
                                    0, requisitionId);
                        }
                        // On phones the detail screen is closed with a back press once the
                        // requisition is updated.
                        if (AppshellConfiguration.getInstance().isPhone()) {
                            getActivity().runOnUiThread(() -> getActivity().onBackPressed());
                            hideProgressDialog();
                        }
                        break;
                    }
                    // msg.obj is taken as a list of Section; null empties comments but leaves the
                    // displayed rows as they were.
                    default: {
                        List<Section> comments_ = (List<Section>) msg.obj;
                        comments.clear();
                        if (comments_ != null) {
                            for (Section activityMessage : comments_) {
                                comments.add(activityMessage);
                            }
                            showComments(comments_);
                        }
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        return true;
        }

    /**
     * Shows the pane and checks exactly one toggle for the given tab. The interview panes are
     * hidden first and shown again only for TAB_INTERVIEWS. The resume pane is visible only for
     * TAB_RESUME; the comments, cover letter and assessments tabs only change the toggles and hide
     * the resume.
     */
    private void selectTab(Tab tab) {
        LinearLayout resumeTab = (LinearLayout) rootView.findViewById(R.id.resumeParent);
        LinearLayout interviewsTab = (LinearLayout) rootView.findViewById(R.id.interviewsParent);
        View interviewsScrollParentTab = rootView.findViewById(R.id.interviewsScrollParent);
        interviewsTab.setVisibility(View.GONE);
        interviewsScrollParentTab.setVisibility(View.GONE);

        ToggleButton tbResume = (ToggleButton) rootView.findViewById(R.id.btnTglResume);
        ToggleButton tbRating = (ToggleButton) rootView.findViewById(R.id.btnTglRatings);
        ToggleButton tbCoverLetter = (ToggleButton) rootView.findViewById(R.id.btnTglCoverLetter);
        ToggleButton tbInterviews = (ToggleButton) rootView.findViewById(R.id.btnTglInterviews);
        ToggleButton tbAssessments = (ToggleButton) rootView.findViewById(R.id.btnTglAssessments);

        if (tab == Tab.TAB_RESUME) {
            resumeTab.setVisibility(View.VISIBLE);

            tbResume.setChecked(true);
            tbRating.setChecked(false);
            tbCoverLetter.setChecked(false);
            tbInterviews.setChecked(false);
            tbAssessments.setChecked(false);

        } else if (tab == Tab.TAB_COMMENTS) {
            resumeTab.setVisibility(View.GONE);

            tbResume.setChecked(false);
            tbRating.setChecked(true);
            tbCoverLetter.setChecked(false);
            tbInterviews.setChecked(false);
            tbAssessments.setChecked(false);

        } else if (tab == Tab.TAB_COVERLETTER) {
            resumeTab.setVisibility(View.GONE);

            tbResume.setChecked(false);
            tbRating.setChecked(false);
            tbCoverLetter.setChecked(true);
            tbInterviews.setChecked(false);
            tbAssessments.setChecked(false);
        } else if (tab == Tab.TAB_INTERVIEWS) {
            interviewsTab.setVisibility(View.VISIBLE);
            interviewsScrollParentTab.setVisibility(View.VISIBLE);
            resumeTab.setVisibility(View.GONE);

            tbResume.setChecked(false);
            tbRating.setChecked(false);
            tbCoverLetter.setChecked(false);
            tbInterviews.setChecked(true);
            tbAssessments.setChecked(false);

        } else if (tab == Tab.TAB_ASSESSMENTS) {
            resumeTab.setVisibility(View.GONE);

            tbResume.setChecked(false);
            tbRating.setChecked(false);
            tbCoverLetter.setChecked(false);
            tbInterviews.setChecked(false);
            tbAssessments.setChecked(true);

        }
    }

    private void showResume(String resumeURL) {
        if (!resumeURL.contains("://"))
            resumeURL = "http://" + resumeURL;

        LinearLayout l = (LinearLayout) rootView.findViewById(R.id.resumeParent);

        WebView resWebView =
                (WebView) rootView.findViewById(R.id.resumeView);

        WebViewUtil.configure(resWebView);

        l.setVisibility(View.VISIBLE);

        resWebView.clearView();
        resWebView.loadUrl(resumeURL);
        resWebView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Phone only, matching setHasOptionsMenu in onCreate.
        if (AppshellConfiguration.getInstance().isPhone()) {
            inflater.inflate(R.menu.menu_candidate_details, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Asks for confirmation of an action. For rejection with no reasons loaded yet, it only starts
     * the fetch, and case -1 calls back here once the reasons arrive. The reject variant adds a
     * spinner of reason labels, 70% of screen width on phones and 40% on tablets (756 px on a 1080
     * px screen for a phone).
     */
    private void showConfirmDialog(String candidateActionMessage, String actionID) {
        if ("REQUISITION_CANDIDATE_REJECTED".equals(actionID) && rejectReasons == null) {
            fetchCandidate();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(AppResources.getResources().getString(R.string.res_markCandidate))
                .setMessage(candidateActionMessage)
                .setPositiveButton(android.R.string.yes, null)
                .setNegativeButton(android.R.string.no, null)
                .create();
        if ("REQUISITION_CANDIDATE_REJECTED".equals(actionID)) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View dialogView = inflater.inflate(R.layout.mark_reject, null);

            reasonsSpinner = (Spinner) dialogView.findViewById(R.id.mark_reject_reasons_spinner);
            reasonsSpinner.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams params = null;
            if (AppshellConfiguration.getInstance().isPhone()) {
                params = new LinearLayout.LayoutParams((int) (((BaseActivity) getActivity()).getScreenWidth() * .7),
                        ActionBar.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams((int) (((BaseActivity) getActivity()).getScreenWidth() * .4),
                        ActionBar.LayoutParams.WRAP_CONTENT);
            }
            reasonsSpinner.setLayoutParams(params);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_item, rejectReasons.get(0));

            reasonsSpinner.setAdapter(adapter);

            dialog.setView(dialogView);
        }
        // The buttons get their own listeners in onShow because getButton returns them only after
        // the dialog is shown. A custom positive listener also keeps the dialog open when no
        // reason is picked.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface di) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // For rejection, spinner position 0 means no reason was chosen and only a
                        // toast appears. With a reason the signature flow starts, and the reject
                        // request itself is sent from sendSignature. Other actions run directly.
                        // The dialog is dismissed unless the check above returned.
                        if ("REQUISITION_CANDIDATE_REJECTED".equals(actionID)) {
                            if (reasonsSpinner.getSelectedItemPosition() == 0) {
                                CandidateDetailFragment.this.showToast(AppResources.getResources().getString(R.string.res_pleasespecifyAReason), false);
                                return;
                            } else if ("REQUISITION_CANDIDATE_REJECTED".equals(actionID)) {
                                startESignature();
                            } else {
                                runAction(actionID);
                            }
                        } else {
                            runAction(actionID);
                        }
                        dialog.dismiss();
                    }
                });
                Button buttonNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNeg.setOnClickListener(new DismissClickListener(CandidateDetailFragment.this, dialog));
            }
        });

        dialog.show();
    }

    /**
     * Keeps only actions whose text is a key of CandidateActions.actionLabels. The popup is built
     * from the filtered list on the first call and reused afterwards. In right-to-left layouts the
     * drop-down is offset by -80 px horizontally.
     */
    private void showActionsPopup(View v) {
        List<CandidateActions> actions = candidate.getEntries();
        List<CandidateActions> entries = new ArrayList<>();
        if (actions != null) {
            for (CandidateActions action : actions) {
                String actionID = action.getText();
                if (CandidateActions.actionLabels.keySet().contains(actionID)) {
                    entries.add(action);
                }
            }
        }

        if (null == actionsPopup) {
            actionsPopup = createActionsPopup(entries);
        }

        if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
            actionsPopup.showAsDropDown(v, -80, 0);
        } else {
            actionsPopup.showAsDropDown(v);
        }
        actionsPopup.showAsDropDown(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and kept in rootView, so returning to this fragment reuses the
        // same tree and its listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.candidate_detail, container, false);
        }
        return rootView;
    }

    /**
     * Renders comments without a ListView. Each row comes from CandidateCommentAdapter.getView
     * with no recycled view or parent and is added to lytCommentsList inside the scrolling
     * commentsParent. An empty list hides that layout and shows the no-comments text instead.
     */
    private void showComments(List<Section> comments) {
        ((BaseActivity) getActivity()).dismissProgress();
        TextView noCommentsView = (TextView) rootView.findViewById(R.id.noComment);

        LinearLayout commentsLayout = (LinearLayout) rootView.findViewById(R.id.lytCommentsList);
        commentsLayout.removeAllViewsInLayout();

        if (comments.size() == 0) {
            commentsLayout.setVisibility(View.GONE);
            noCommentsView.setText(AppResources.getResources().getString(R.string.res_noCommentsForCan));
            noCommentsView.setVisibility(View.VISIBLE);
        } else {
            commentsLayout.setVisibility(View.VISIBLE);
            noCommentsView.setVisibility(View.GONE);
            int i = 0;

            CandidateCommentAdapter adapter = new
                    CandidateCommentAdapter((BaseActivity) getActivity(), R.layout.candidate_comment_template,
                    comments, candidate);
            adapter.notifyDataSetChanged();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);

            for (Section comment : comments) {
                View item = adapter.getView(i, null, null);
                item.setLayoutParams(layoutParams);
                commentsLayout.addView(item);
                i++;
            }
        }
    }

    private void showInterviews(List<ReviewResponse> reviewResponses, LinearLayout div) {
        TodoListAdapter todoListAdapter = new TodoListAdapter((SPCActivity) getActivity(), reviewResponses);
        div.removeAllViewsInLayout();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        for (int i = 0; i < reviewResponses.size(); i++) {
            View view = todoListAdapter.bindView(i, null, null, true);
            view.setLayoutParams(layoutParams);
            div.addView(view);
        }
    }

    /**
     * Called with the signature values after the flow begun in startESignature. It reads the
     * reason value at the spinner's position from rejectReasons index 1, so position 2 gives
     * rejectReasons.get(1).get(2). It sends that reason with the values nV to the REJECTED path
     * for the secondary id, and ErrorResponseParser reports back to the signature util.
     */
    @Override
    public void sendSignature(HashMap<String, String> nV, ESignatureUtil eSignatureUtil) {
        DebugLog.logLong("CDR", "proceedWithRejectCandidate");
        String reason = rejectReasons.get(1).get(reasonsSpinner.getSelectedItemPosition());
        String endPoint = StatusEndpoints.statusPaths.get("REQUISITION_CANDIDATE_REJECTED");
        String path = String.format(endPoint, candidate.getSecondary().getId());
        MarkRejectedRequest markRejectedRequest = new MarkRejectedRequest(path, reason, nV, new ErrorResponseParser(eSignatureUtil));
    }
}
