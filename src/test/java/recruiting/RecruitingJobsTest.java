/*
 * Drives the recruiter's screens in Robolectric, starting from a ProgramStart whose lists act as
 * the server's data. start() seeds one requisition with one candidate, a user picture and one
 * in-person interview, then signs in; stop() ends the program after each test. Tests reach screens
 * through a chain of helpers: openRecruiting opens menu item 21, openRequisition clicks a status
 * column, and openCandidate and openTabs build on that. Checks read views and dialogs, and read
 * back the seeded maps, which tests expect the program to change when the app sends ratings,
 * comments or status changes. The static helpers build the seed data as single-quoted JSON passed
 * to ProgramStart.json.
 */
package recruiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.RatingBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.requisition.detail.RequisitionDetailFragment;
import app.requisition.todo.TodoListFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.List;
import java.util.Map;

import candidate.detail.CandidateDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import recruiting.ui.RecruitingFragment;

/** The recruiter's jobs, from the program's start: sign-in, then menu id 21. */
@RunWith(RobolectricTestRunner.class)
public class RecruitingJobsTest {
    /**
     * The seed data uses this id as recruiter, interviewer, team member and stream actor; the
     * activity test expects "You posted", so the tests treat it as the signed-in user.
     */
    static final String ALEX = "emplo000000000001001";
    private ProgramStart program;
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        program = new ProgramStart();
        // Builds a requisition reporting one candidate, then adds the matching candidate so the
        // counts and the candidate list agree.
        Map<String, Object> requisition = requisition("jobrq000000000001001", "Android Developer", 1);
        ((List<Object>) requisition.get("candidates")).add(candidate("rqcnd1", "Jamie Candidate"));
        // Seeding happens before signIn; tests that change the lists later do it before opening
        // the recruiting tab.
        program.list("requisitions").add(requisition);
        ((Map<String, Object>) ((Map<String, Object>) program.list("users").get(0)).get("person"))
                .put("pictureUrl", "https://localhost.localdomain/alex.png");
        program.list("interviews").add(interview("Jamie Candidate", "In-Person", "Room 4"));
        // The activity returned here is the one every navigation helper and dialog lookup uses.
        activity = program.signIn("alex", "secret");
    }

    @After
    public void stop() {
        program.stop();
    }

    /** The recruiting tab lists the recruiter's requisitions and the interviews to attend. */
    @Test
    public void recruitingSummaryShowsRequisitionsAndToDos() {
        View root = openRecruiting().requireView();
        // Each heading ends with its count, here "(1)" for the one seeded requisition and the one
        // seeded interview, so waiting for both means both lists have loaded.
        ProgramStart.waitUntil(() -> text(root, R.id.todoTxt).endsWith("(1)") && text(root, R.id.reqActivityTxt).endsWith("(1)"));
        LinearLayout requisitions = root.findViewById(R.id.lytReqActivityList);
        assertEquals(1, requisitions.getChildCount());
        assertEquals("Android Developer", text(requisitions.getChildAt(0), R.id.reqName));
        LinearLayout toDos = root.findViewById(R.id.lytToDoList);
        assertEquals("Jamie Candidate", text(toDos.getChildAt(0), R.id.personName));
        assertEquals("Room 4", text(toDos.getChildAt(0), R.id.interview_mode_info));
        // the to-do's icon, texts and photo stand in one row (they stood in one column)
        View toDo = toDos.getChildAt(0);
        // Positions are only meaningful after layout, so the check waits for a non-zero width
        // before comparing the photo's left edge with the icon's right edge.
        ProgramStart.waitUntil(() -> toDo.getWidth() > 0);
        assertTrue(toDo.findViewById(R.id.imgToDoCandidate).getLeft() > toDo.findViewById(R.id.todo_icon).getRight());
    }

    /** An online interview's to-do offers to join its meeting; Join opens the meeting's link. */
    @Test
    public void onlineInterviewToDoOffersToJoin() {
        // The online interview differs from the seeded one only in its type and its attendUrl, and
        // set(0, ...) replaces the seeded interview so there is still exactly one to-do.
        Map<String, Object> online = interview("Jamie Candidate", "Centra", "Room 4");
        online.put("attendUrl", "https://localhost.localdomain/meeting/evt1");
        program.list("interviews").set(0, online);
        View root = openRecruiting().requireView();
        ProgramStart.waitUntil(() -> text(root, R.id.todoTxt).endsWith("(1)"));
        LinearLayout toDos = root.findViewById(R.id.lytToDoList);
        assertEquals("Video meeting: Join now", text(toDos.getChildAt(0), R.id.interview_mode_info));

        // Registers an installed package with the shadow package manager, so the join click takes
        // the path where a meeting app is present and starts an activity for the link.
        android.content.pm.PackageInfo meetingApp = new android.content.pm.PackageInfo();
        meetingApp.packageName = "com.garrinix.sabameeting";
        shadowOf(activity.getPackageManager()).installPackage(meetingApp);
        // The join is clicked in the "view all" list rather than in the summary row.
        root.findViewById(R.id.viewAllToDo).performClick();
        LinearLayout all = ProgramStart.inContainer(activity, TodoListFragment.class).requireView().findViewById(R.id.lytToDoInnerList);
        ProgramStart.waitUntil(() -> all.getChildCount() == 1);
        all.getChildAt(0).findViewById(R.id.interview_mode_info).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it to compare its data with attendUrl.
        ProgramStart.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://localhost.localdomain/meeting/evt1", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
    }

    /** "view all" of the to-dos lists the interviews to attend. */
    @Test
    public void toDosListTheInterviewsToAttend() {
        View root = openRecruiting().requireView();
        ProgramStart.waitUntil(() -> text(root, R.id.todoTxt).endsWith("(1)"));
        root.findViewById(R.id.viewAllToDo).performClick();
        Fragment shown = ProgramStart.inContainer(activity, TodoListFragment.class);
        assertEquals(TodoListFragment.class, shown.getClass());
        LinearLayout all = shown.requireView().findViewById(R.id.lytToDoInnerList);
        ProgramStart.waitUntil(() -> all.getChildCount() == 1);
        assertEquals("Jamie Candidate", text(all.getChildAt(0), R.id.personName));
        assertEquals("Room 4", text(all.getChildAt(0), R.id.interview_mode_info));
    }

    /** An interview sent without its time zone: the tab says a problem occurred (the half-read to-dos threw on the screen). */
    @Test
    @SuppressWarnings("unchecked")
    public void interviewWithoutTimeZoneShowsTheProblem() {
        ((Map<String, Object>) program.list("interviews").get(0)).remove("timeZone");
        // The time zone is removed before the tab opens, so the to-dos are read from the altered
        // interview.
        openRecruiting();
        // The check passes when a showing dialog's message equals the generic problem string.
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_someProbOccurred).equals(shownMessage()));
    }

    /** A status column of a requisition opens its detail with the candidates in that status. */
    @Test
    public void requisitionColumnOpensItsCandidates() {
        // The detail is reached through the requisition's status column, so its list holds the
        // candidates of that status.
        View detail = openRequisition().requireView();
        LinearLayout candidates = detail.findViewById(R.id.lytCandidateList);
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 1);
        assertEquals("Jamie Candidate", text(candidates.getChildAt(0), R.id.txtCandidateName));
        assertEquals("Android Developer", text(detail, R.id.txtRequisitionName));
        // The candidates toggle counts the requisition's candidate, the last status's included.
        assertEquals(activity.getString(R.string.res_candidatesWithCount, 1), text(detail, R.id.btnCandidate));
    }

    /** The search lists the candidates whose name holds the text, or says that none does. */
    @Test
    public void candidateSearchFiltersByName() {
        // A second candidate is added to the same requisition before the detail opens, so the
        // unfiltered list has two rows.
        candidates().add(candidate("rqcnd2", "Robin Applicant"));
        View detail = openRequisition().requireView();
        LinearLayout candidates = detail.findViewById(R.id.lytCandidateList);
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 2);
        ((EditText) detail.findViewById(R.id.candidateSearchTextField)).setText("rob");
        detail.findViewById(R.id.searchBtn).performClick();
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 1);
        assertEquals("Robin Applicant", text(candidates.getChildAt(0), R.id.txtCandidateName));
        ((EditText) detail.findViewById(R.id.candidateSearchTextField)).setText("zz");
        detail.findViewById(R.id.searchBtn).performClick();
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 0);
        // Once no row matches, the noCandidate view must show the no-results string.
        assertEquals(activity.getString(R.string.res_noResults), text(detail, R.id.noCandidate));
    }

    /** A candidate nobody has commented on yet opens with its comments tab saying so, and no error. */
    @Test
    public void uncommentedCandidateOpensWithoutComments() {
        View detail = openCandidate().requireView();
        TextView none = detail.findViewById(R.id.noComment);
        ProgramStart.waitUntil(() -> none.getVisibility() == View.VISIBLE
                && activity.getString(R.string.res_noCommentsForCan).contentEquals(none.getText()));
        // Passes when the latest dialog is not an AlertDialog, or is one that is no longer
        // showing.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The first candidate opens beside the list; rating and a comment reach the server and show. */
    @Test
    public void candidateIsRatedAndCommented() {
        View detail = openCandidate().requireView();
        // The rating bars show their five stars at their own width, not stars across the screen.
        RatingBar experience = detail.findViewById(R.id.expRatingBar);
        // Widths are compared only after the bars' parent has been laid out.
        ProgramStart.waitUntil(() -> ((View) experience.getParent()).getWidth() > 0);
        assertTrue(experience.getWidth() < ((View) experience.getParent()).getWidth());
        // Each bar has its label; the tabs stand in one row; the requisition's candidates stay in
        // sight above the candidate (the tabs stood in a narrow column, the list had no room).
        ViewGroup ratings = (ViewGroup) experience.getParent();
        // The label is the view just before the experience bar in their shared parent.
        assertEquals(activity.getString(R.string.res_experience), ((TextView) ratings.getChildAt(ratings.indexOfChild(experience) - 1)).getText().toString());
        assertEquals(detail.findViewById(R.id.btnTglResume).getTop(), detail.findViewById(R.id.btnTglAssessments).getTop());
        // The candidate list above the detail must have a non-zero height once the candidate is
        // open.
        assertTrue(activity.findViewById(R.id.swipeRefreshCandidateList).getHeight() > 0);
        ((RatingBar) detail.findViewById(R.id.expRatingBar)).setRating(4);
        ((RatingBar) detail.findViewById(R.id.potRatingBar)).setRating(3);
        ((EditText) detail.findViewById(R.id.addCmntTextField)).setText("Strong on Kotlin");
        // Both ratings and the comment are sent by this single save click.
        detail.findViewById(R.id.saveReqComment).performClick();
        Map<?, ?> candidate = (Map<?, ?>) candidates().get(0);
        // The stored rating keeps the server's typed form, so Map.toString of it reads
        // "{rating=[java.lang.Integer, 4]}"; the potential rating is checked only after the
        // experience rating has arrived.
        ProgramStart.waitUntil(() -> "{rating=[java.lang.Integer, 4]}".equals(String.valueOf(candidate.get("experienceRating"))));
        assertEquals("{rating=[java.lang.Integer, 3]}", String.valueOf(candidate.get("potentialRating")));
        // The comments are asked for again as the rating is sent; the comments tab fetches them anew.
        detail.findViewById(R.id.btnTglRatings).performClick();
        LinearLayout comments = detail.findViewById(R.id.lytCommentsList);
        ProgramStart.waitUntil(() -> comments.getChildCount() == 1);
        assertTrue(text(comments.getChildAt(0), R.id.txtComment).endsWith("Strong on Kotlin"));
    }

    /** A comment alone leaves the candidate's ratings as they were (both were sent as zero). */
    @Test
    @SuppressWarnings("unchecked")
    public void commentKeepsTheCandidatesRatings() {
        Map<String, Object> candidate = (Map<String, Object>) candidates().get(0);
        // Ratings are preset in the server's typed form so the test can see whether a comment-only
        // save changes them.
        candidate.put("experienceRating", ProgramStart.json("{'rating':['java.lang.Integer',4]}"));
        candidate.put("potentialRating", ProgramStart.json("{'rating':['java.lang.Integer',3]}"));
        // Holds the stored object itself, so the wait below ends once the server has replaced it,
        // even if the new value looks equal.
        Object before = candidate.get("experienceRating");
        View detail = openCandidate().requireView();
        ((EditText) detail.findViewById(R.id.addCmntTextField)).setText("Strong on Kotlin");
        detail.findViewById(R.id.saveReqComment).performClick();
        ProgramStart.waitUntil(() -> candidate.get("experienceRating") != before);
        // After replacement both ratings must still read 4 and 3, not zero.
        assertEquals("{rating=[java.lang.Integer, 4]}", String.valueOf(candidate.get("experienceRating")));
        assertEquals("{rating=[java.lang.Integer, 3]}", String.valueOf(candidate.get("potentialRating")));
    }

    /**
     * Rejecting a candidate asks for a reason, then for the e-signature the audit
     * metadata requires; a wrong password is refused, the right one rejects and is audited.
     */
    @Test
    public void rejectionIsSignedElectronically() throws Exception {
        // Seeds the one rejection reason the confirm dialog's spinner will offer.
        program.list("rejectReasons").add(ProgramStart.json("{'name':'NOT_QUALIFIED','displayName':'Not qualified'}"));
        // Audit metadata switches e-signature on and ties the RejectCandidate action of
        // RequisitionCandidate to a signed audit that needs a reason.
        program.server.data().put("auditMetadata", ProgramStart.json("{'eSignMetadataDTO':{'esignatureEnabled':true,"
                + "'userNameEnabled':false,'addNewReasonPriv':false,'lovEnabled':false,'loginAttempts':3},"
                + "'auditMetaDataList':['java.util.ArrayList',[{'componentname':'RequisitionCandidate','auditActions':"
                + "['java.util.ArrayList',[{'displayName':'RejectCandidate','auditType':'ESIGN_AUDIT_WITH_REASON'}]]}]]}"));
        // Position 0 of the candidate's actions is the reject action, the first of those seeded by
        // candidate().
        chooseAction(0);

        // The reasons are fetched; none chosen is refused, then "Not qualified" is confirmed.
        ProgramStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.mark_reject_reasons_spinner) != null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the spinner at its first position must raise the "please specify a
        // reason" toast.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.res_pleasespecifyAReason), ShadowToast.getTextOfLatestToast());
        ((Spinner) confirm.findViewById(R.id.mark_reject_reasons_spinner)).setSelection(1);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The e-signature: reason and password; a wrong password leaves the candidate as it was.
        AlertDialog esign = signatureDialog(null);
        sign(esign, "Lacks experience", "wrong");
        ProgramStart.waitUntil(() -> "The e-signature password is wrong.".equals(shownMessage()));
        // After the wrong password the candidate's status key must still be SCREENING.
        assertEquals("SCREENING", ((Map<?, ?>) candidates().get(0)).get("statusKey"));
        // Passing the first dialog makes the lookup find the newly shown signature dialog, not the
        // one already used.
        sign(signatureDialog(esign), "Lacks experience", "secret");
        ProgramStart.waitUntil(() -> "REJECTED".equals(((Map<?, ?>) candidates().get(0)).get("statusKey")));
        assertEquals("NOT_QUALIFIED", ((Map<?, ?>) candidates().get(0)).get("statusReason"));
        // The audit's reason is stored form-encoded, so the space becomes '+'.
        assertEquals("Lacks+experience", ((Map<?, ?>) program.list("audits").get(0)).get("reason"));
    }

    /** A status the recruiter marks, once confirmed, is the candidate's status at the server. */
    @Test
    public void markedInterestIsTheCandidatesStatus() throws Exception {
        // Position 1 is the second seeded action, INTERESTED_HIGH; once confirmed, the status key
        // is expected to be "INTERESTED-HIGH".
        chooseAction(1);
        ProgramStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ProgramStart.waitUntil(() -> "INTERESTED-HIGH".equals(((Map<?, ?>) candidates().get(0)).get("statusKey")));
    }

    /** Opens the first candidate, its actions menu, and clicks the action at the position given. */
    private void chooseAction(int position) throws Exception {
        Fragment detail = openCandidate();
        shadowOf(activity).clickMenuItem(R.id.actionPopup);
        // The popup is kept in a private field of CandidateDetailFragment, so reflection is the
        // only way to reach its list.
        java.lang.reflect.Field popupField = CandidateDetailFragment.class.getDeclaredField("actionsPopup");
        popupField.setAccessible(true);
        // The actions ListView is the first child of the popup's popup_LL layout.
        ListView actions = (ListView) ((ViewGroup) ((PopupWindow) popupField.get(detail)).getContentView()
                .findViewById(R.id.popup_LL)).getChildAt(0);
        // Builds the row at the position through the adapter and clicks that row view, so the
        // row's own click handler runs rather than a ListView item click.
        actions.getAdapter().getView(position, null, actions).performClick();
    }

    private static AlertDialog signatureDialog(AlertDialog previous) {
        // The one-slot array lets the lambda store its result, since a lambda can only use
        // variables that are effectively final.
        AlertDialog[] found = new AlertDialog[1];
        ProgramStart.waitUntil(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is scanned and the last match wins; previous is skipped so a
                // second signature can be told apart from the first.
                if (dialog != previous && dialog.isShowing() && dialog.findViewById(R.id.edtEsignatureReason) != null) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the message dialog on the screen, or null. */
    static String shownMessage() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs with a non-empty android.R.id.message count, so the first match
            // is returned and null means none.
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().length() > 0) return message.getText().toString();
        }
        return null;
    }

    private static void sign(AlertDialog esign, String reason, String password) {
        ((EditText) esign.findViewById(R.id.edtEsignatureReason)).setText(reason);
        ((EditText) esign.findViewById(R.id.edtEsignPassword)).setText(password);
        // The positive button submits the reason and password typed just above.
        esign.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The updates toggle shows the requisition's tabs and, first, its summary from the server. */
    @Test
    public void requisitionSummaryShowsThePosting() {
        // The pane's first fragment is the summary; its title is "Senior " plus the requisition's
        // title, as built by requisition().
        View summary = openTabs().findFragmentById(R.id.lytRightPaneLinear).requireView();
        ProgramStart.waitUntil(() -> text(summary, R.id.tvJobTitle).contains("Senior Android Developer"));
        assertTrue(text(summary, R.id.tvJobLocation).contains("Pune"));
        assertTrue(text(summary, R.id.tvHiringManager).contains("Alex Sample"));
    }

    /** The hiring-team tab lists the members of the requisition's team. */
    @Test
    public void hiringTeamListsTheTeam() {
        FragmentManager tabs = openTabs();
        // The tab menu is the candidate-list layout of the fragment that holds these tabs, and its
        // last child opens the hiring team.
        LinearLayout menu = ((Fragment) tabs.getFragments().get(0)).getParentFragment().requireView().findViewById(R.id.lytCandidateList);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        ProgramStart.waitUntil(() -> tabs.findFragmentById(R.id.lytRightPaneLinear) instanceof app.requisition.detail.HiringTeamFragment
                && tabs.findFragmentById(R.id.lytRightPaneLinear).getView() != null);
        ListView members = tabs.findFragmentById(R.id.lytRightPaneLinear).requireView().findViewById(R.id.teamListView);
        // The seeded team has two members, and index 1 is the second one.
        ProgramStart.waitUntil(() -> members.getAdapter().getCount() == 2);
        View sam = members.getAdapter().getView(1, null, members);
        assertEquals("Sam Sample", text(sam, R.id.hTeamName));
        // the photo stands beside the name (it stood on a line of its own above it)
        sam.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sam.layout(0, 0, 1080, sam.getMeasuredHeight());
        android.graphics.Rect name = new android.graphics.Rect();
        ((ViewGroup) sam).offsetDescendantRectToMyCoords(sam.findViewById(R.id.hTeamName), name);
        assertTrue(name.left >= sam.findViewById(R.id.hTeamPhoto).getRight());
    }

    /** The activity-stream tab lists the requisition's activity with its text. */
    @Test
    public void activityTabShowsTheRequisitionsActivity() {
        // The groupId is "team" plus the requisition id, which matches the teamId that
        // requisition() writes, so the entry belongs to this requisition.
        program.list("stream").add(ProgramStart.json("{'id':'dscus1','actor':'" + ALEX + "','groupId':'teamjobrq000000000001001',"
                + "'displayName':'Phone screen went well','content':'Phone screen went well','postedOn':1}"));
        FragmentManager tabs = openTabs();
        LinearLayout menu = ((Fragment) tabs.getFragments().get(0)).getParentFragment().requireView().findViewById(R.id.lytCandidateList);
        // Child 1 of the tab menu opens the comments fragment that holds the activity stream.
        menu.getChildAt(1).performClick();
        ProgramStart.waitUntil(() -> tabs.findFragmentById(R.id.lytRightPaneLinear) instanceof app.requisition.detail.RequisitionCommentsFragment);
        androidx.recyclerview.widget.RecyclerView stream = tabs.findFragmentById(R.id.lytRightPaneLinear).requireView().findViewById(R.id.activityRecyclerView);
        // Collects the row's visible texts, each followed by '|', so the assertion message shows
        // the whole row when the check fails.
        String row = texts(ProgramStart.row(stream, 0), new StringBuilder()).toString();
        assertTrue(row, row.contains("You posted Phone screen went well"));
    }

    /**
     * Walks the view tree depth first, appending each visible TextView's text; visibility is
     * checked only on the TextView itself, so children of a hidden group are still visited.
     */
    static StringBuilder texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    FragmentManager openTabs() {
        Fragment detail = openRequisition();
        LinearLayout candidates = detail.requireView().findViewById(R.id.lytCandidateList);
        // The candidate list must have loaded before the updates toggle is clicked.
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 1);
        detail.requireView().findViewById(R.id.btnUpdates).performClick();
        FragmentManager tabs = detail.getChildFragmentManager();
        // The tabs live in the detail's child fragment manager; both the fragment and its view
        // must exist before callers read it.
        ProgramStart.waitUntil(() -> tabs.findFragmentById(R.id.lytRightPaneLinear) != null && tabs.findFragmentById(R.id.lytRightPaneLinear).getView() != null);
        return tabs;
    }

    Fragment openCandidate() {
        Fragment detail = openRequisition();
        LinearLayout candidates = detail.requireView().findViewById(R.id.lytCandidateList);
        // Waits for the one candidate row and for some fragment to be placed in the candidate
        // container.
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 1
                && activity.getSupportFragmentManager().findFragmentById(R.id.candidateContainer) != null);
        // The requisition's answers replace the candidate's screen as they come: it is taken once all are in.
        ProgramStart.settle();
        // Read only after settle(), so the result is the fragment left in place once every answer
        // has come in.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.candidateContainer);
        assertEquals(CandidateDetailFragment.class, shown.getClass());
        return shown;
    }

    @SuppressWarnings("unchecked")
    List<Object> candidates() {
        // The first requisition's candidate list is the map the tests seed and later read back to
        // see server-side changes.
        return (List<Object>) program.list("requisitions").stream()
                .map(r -> ((Map<String, Object>) r).get("candidates")).findFirst().get();
    }

    Fragment openRequisition() {
        View root = openRecruiting().requireView();
        LinearLayout requisitions = root.findViewById(R.id.lytReqActivityList);
        ProgramStart.waitUntil(() -> requisitions.getChildCount() == 1);
        // The requisition row's status columns sit in histoParent, and the third child is the one
        // clicked.
        ViewGroup columns = requisitions.getChildAt(0).findViewById(R.id.histoParent);
        columns.getChildAt(2).performClick();
        Fragment shown = ProgramStart.inContainer(activity, RequisitionDetailFragment.class);
        assertEquals(RequisitionDetailFragment.class, shown.getClass());
        return shown;
    }

    Fragment openRecruiting() {
        // Menu item 21 is the recruiting entry that the class comment names.
        activity.navigateToMenuItem(21);
        Fragment shown = ProgramStart.inContainer(activity, RecruitingFragment.class);
        assertEquals(RecruitingFragment.class, shown.getClass());
        return shown;
    }

    static String text(View parent, int id) {
        // String.valueOf turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /**
     * The candidates count is used for candidatesCount and for both status tabs; the teamId is
     * "team" plus the id, and the summary title is "Senior " plus the title. Lists are written as
     * a type-name string followed by the array.
     */
    static Map<String, Object> requisition(String id, String title, int candidates) {
        return ProgramStart.json("{'recruiterIds':['" + ALEX + "'],'requisitionInfo':{'requisitionId':'" + id + "',"
                + "'requisitionTitle':'" + title + "','createdOn':{'date':1760000000000,'dateInUserTimeZone':'10/09/2025'},"
                + "'age':{'min':0,'hrs':0,'sec':0,'days':3,'weeks':0},'candidatesCount':" + candidates + ",'topCandidateCount':1,"
                + "'teamId':'team" + id + "'},'requisitionCandidateSummary':{'defaultTab':'all','statusTabs':['java.util.ArrayList',["
                + "{'categoryName':'All','categoryKey':'all','sequence':0,'count':" + candidates + ",'statusList':null},"
                + "{'categoryName':'Screening','categoryKey':'SCREENING','sequence':1,'count':" + candidates + ",'statusList':null}]]},"
                + "'candidates':[],'summary':{'title':'Senior " + title + "','requisitionNo':'" + id + "','jobFamily':{'displayName':'Engineering'},"
                + "'location':{'displayName':'Pune'},'description':'Builds the app','hiringManager':{'displayName':'Alex Sample'},"
                + "'hrPartner':{'displayName':'Sam Sample'}},'teamMembers':['java.util.ArrayList',["
                + "{'guid':'g1','id':'" + ALEX + "','name':'Alex Sample','pictureURL':'https://localhost.localdomain/alex.png','type':'person'},"
                + "{'guid':'g2','id':'emplo000000000001002','name':'Sam Sample','pictureURL':'https://localhost.localdomain/sam.png','type':'person'}]]}");
    }

    /**
     * A candidate starts in SCREENING with null ratings and no comments; its actions are ordered
     * reject, interested-high, hire, which chooseAction's positions depend on.
     */
    static Map<String, Object> candidate(String id, String name) {
        return ProgramStart.json("{'id':'" + id + "','statusKey':'SCREENING','appliedOn':{'date':1760000000000},"
                + "'email':'jamie@localhost','commentCount':0,'age':{'min':0,'hrs':0,'sec':0,'days':2,'weeks':0},"
                + "'potentialRating':{'rating':null},'experienceRating':{'rating':null},"
                + "'jobRequisition':{'id':'jobrq000000000001001','displayName':'Android Developer'},"
                + "'candidate':{'displayName':'" + name + "','imageUrl':'https://localhost.localdomain/jamie.png',"
                + "'personId':'emplo000000000009009','candidateId':'cand1'},'requisitionCandidate':{'id':'" + id + "'},"
                + "'sourceName':'Web','resumeExist':true,'interviewCount':1,'referer':null,'totalRatedPersons':0,'applicantNumber':7,"
                + "'actions':['java.util.ArrayList',[{'actionKey':'REQUISITION_CANDIDATE_REJECTED','primaryAction':false,'reference':'r'},"
                + "{'actionKey':'REQUISITION_CANDIDATE_INTERESTED_HIGH','primaryAction':false,'reference':'i'},"
                + "{'actionKey':'REQUISITION_CANDIDATE_HIRED','primaryAction':true,'reference':'h'}]],"
                + "'source':'Career site','status':{'displayName':'Screening','key':'SCREENING'}}");
    }

    /**
     * The type fills both the display name and the key of interviewType; the time zone is included
     * so a test can remove it.
     */
    static Map<String, Object> interview(String candidate, String type, String location) {
        return ProgramStart.json("{'interviewerIds':['" + ALEX + "'],'requisitionId':'jobrq000000000001001','eventId':'evt1',"
                + "'interviewers':['java.util.ArrayList',[{'sourceType':'person','activitySourceType':{'listId':'l1','sourceType':1,'key':'k'},"
                + "'id':'" + ALEX + "','displayName':'Alex Sample'}]],'meetingStatus':{'key':'SCHEDULED'},'meetingEventId':'evt1',"
                + "'interviewType':{'displayName':'" + type + "','key':'" + type + "'},'meetingTopic':'Interview','candidateStageId':'stg1',"
                + "'phoneNumber1':'','phoneNumber2':'','location':{'displayName':'" + location + "'},"
                + "'candidateApplicationDetail':{'applicantNo':7,'personDetail':{'pictureURL':'https://localhost.localdomain/jamie.png','personId':'emplo000000000009009',"
                + "'fullName':'" + candidate + "'},'candidateStatus':{'listId':'l2','displayName':'Screening','key':'SCREENING'}},"
                + "'interviewDate':{'date':1760000000000,'dateInUserTimeZone':'10/09/2025','timeInUserTimeZone':'10:00 AM'},"
                + "'interviewEndDate':{'date':1760003600000},'meetingEventName':'Interview',"
                + "'timeZone':{'id':'tzone1','primaryKey':{'prefix':'tzone'},'displayName':'UTC'}}");
    }
}
