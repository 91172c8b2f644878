package app.attendance;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.sessionmark.CancelRegistrationFragment;
import app.attendance.sessionmark.MarkResultLearnerDetailFragment;
import app.attendance.sessionmark.MarkResultsFragment;
import app.attendance.sessionmark.SessionAttendanceFragment;
import app.filter.ui.GenericFilterSheet;
import app.learning.results.ui.LearnerResultsFragment;
import app.results.di.ResultsListViewModel;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.binding.BaseResultBinding;
import com.garrinix.spc.binding.FormCheckBoxBinding;
import com.garrinix.spc.binding.MarkResultsBaseBinding;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

import static app.attendance.AttendanceJobTest.list;
import static app.attendance.AttendanceJobTest.map;
import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The learners' results of a class, from the program's start (his classes, the class, its
 * results): the list, marking several learners, one learner's marks, cancelling a
 * registration with an e-signature, the sessions a learner attended.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassResultsJobTest {

    private StandInServer server;
    private SPCActivity main;
    private Map<String, Object> ann;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        Map<String, Object> session = map("id", "s1", "assignmentId", "s1", "title", "Day one", "duration", 60,
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L);
        server.data().put("offerings", list(map("id", "c1", "offeringNumber", "00001", "name", "Forklift safety", "location", "Hall",
                "status", "Open normal", "statusNumValue", 100, "instructors", list("emplo000000000001001"),
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L,
                "sessions", list(session))));
        ann = map("id", "regdw1", "classId", "c1", "learnerId", "emplo2", "fname", "Ann", "lname", "Lee",
                "actions", list("LEARNER_EDIT", "CHANGE_REGISTRATION_STATUS"), "dropOptions", list("DROP_REGISTRATION_WITHOUT_LATE_FEE"));
        server.data().put("registrations", list(ann, map("id", "regdw2", "classId", "c1", "learnerId", "emplo3", "fname", "Bo", "lname", "Ray")));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void instructorSeesTheLearnersOfTheClass() throws Exception {
        RecyclerView learners = openResults();
        // The Select control reads its word.
        android.widget.TextView select = ProgramStart.shown(main, LearnerResultsFragment.class).getView().findViewById(R.id.selectLearResListInstDesk);
        assertEquals(main.getString(R.string.res_select), select.getText().toString());
        assertTrue(ProgramStart.texts(ProgramStart.row(learners, 0)).contains("Ann Lee"));
        assertTrue(ProgramStart.texts(ProgramStart.row(learners, 1)).contains("Bo Ray"));
        // The row's name stands on its own line, above its statuses, not run into them.
        com.garrinix.spc.binding.LearnerRowBinding row = DataBindingUtil.getBinding(ProgramStart.row(learners, 1));
        int[] name = new int[2], status = new int[2];
        row.learnerName.getLocationInWindow(name);
        row.statusText.getLocationInWindow(status);
        assertTrue(row.statusText.length() > 0 && name[1] + row.learnerName.getHeight() <= status[1]);
    }

    /** Until Select is tapped the learners' rows carry no check box. */
    @Test
    public void theLearnersCarryNoCheckBoxUntilSelectIsTapped() throws Exception {
        RecyclerView learners = openResults();
        com.garrinix.spc.binding.LearnerRowBinding row = DataBindingUtil.getBinding(ProgramStart.row(learners, 0));
        assertEquals(android.view.View.GONE, row.checkBox.getVisibility());
    }

    /** A learner with a result is listed until a filter is chosen; the completion status filter keeps the matching ones. */
    @Test
    public void instructorFiltersTheLearnersByCompletionStatus() throws Exception {
        StandInServer.findBy(server.list("registrations"), "id", "regdw2").put("completion", 200);
        RecyclerView learners = openResults();
        LearnerResultsFragment results = ProgramStart.shown(main, LearnerResultsFragment.class);
        results.getView().findViewById(R.id.filterLearResListInstDesk).performClick();
        GenericFilterSheet sheet = ProgramStart.shown(main, GenericFilterSheet.class);
        ProgramStart.row(sheet.getView().findViewById(R.id.leftFilterRV), 2).performClick();
        ProgramStart.row(sheet.getView().findViewById(R.id.rightFilterRV), 1).findViewById(R.id.filterItemRight).performClick();
        sheet.getView().findViewById(R.id.filterApplyBtn).performClick();

        assertTrue(waitFor(() -> learners.getAdapter().getItemCount() == 1
                && ProgramStart.texts(ProgramStart.row(learners, 0)).contains("Bo Ray")));
    }

    /** A learner's name searched as the list shows it finds the learner. */
    @Test
    public void instructorFindsALearnerByFullName() throws Exception {
        RecyclerView learners = openResults();
        LearnerResultsFragment results = ProgramStart.shown(main, LearnerResultsFragment.class);
        ((android.widget.TextView) results.getView().findViewById(R.id.searchLearResListInstDesk)).setText("Ann Lee");
        assertTrue(waitFor(() -> learners.getAdapter().getItemCount() == 1
                && ProgramStart.texts(ProgramStart.row(learners, 0)).contains("Ann Lee")));
    }

    @Test
    public void instructorMarksOneLearnersResult() throws Exception {
        BaseResultBinding form = openAnn();
        shadowOf(main).clickMenuItem(R.id.action_edit);
        // Edit opens the fields for typing.
        assertTrue(waitFor(() -> form.inputText.isEnabled() && form.searchInput.isEnabled()));
        form.contentLayout.performClick();
        choose(0);
        // the score field, then the grade's
        form.inputText.setText("90");
        form.searchInput.setText("A");
        shadowOf(main).clickMenuItem(R.id.action_save);

        assertTrue(waitFor(() -> Integer.valueOf(200).equals(ann.get("completion"))));
        assertEquals("90", ann.get("score"));
        assertEquals("A", ann.get("grade"));
    }

    /**
     * Ann, marked present on the first of two sessions' roster, reads 1/2; ticked on her
     * page, while it is edited, for the second, she is on its roster too, her score and grade
     * kept. Sideways, where her page had a layout of its own.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    @SuppressWarnings("unchecked")
    public void instructorMarksTheSessionsALearnerAttended() throws Exception {
        Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", "c1");
        ((java.util.List<Object>) offering.get("sessions")).add(map("id", "s2", "assignmentId", "s2", "title", "Day two", "duration", 60,
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L, "startTime", "08:00", "durationString", "1:00"));
        server.list("attendance").add(map("id", "att1", "classId", "c1", "classSessionId", "s1", "learnerId", "emplo2", "fname", "Ann",
                "lname", "Lee", "learnerName", "Ann Lee", "registrationId", "regdw1", "minutes", 60));
        ann.put("score", "85");
        ann.put("grade", "B");
        BaseResultBinding form = openAnn();
        assertTrue(waitFor(() -> "1/2".equals(form.valueText.getText().toString())));
        // Her page labels each value, the score above the grade, the score not faded though it is not being edited.
        java.util.List<String> shown = ProgramStart.shownTexts(form.getRoot());
        assertEquals(java.util.Arrays.asList(main.getString(R.string.res_score), "85", main.getString(R.string.res_gradewocolon), "B"),
                shown.subList(shown.indexOf("85") - 1, shown.indexOf("85") + 3));
        assertEquals(main.getString(R.string.res_sessionsAttendance), shown.get(shown.indexOf("1/2") - 1));
        assertEquals(form.inputText.getTextColors().getDefaultColor(), form.inputText.getCurrentTextColor());
        // While editing, the Session attendance row shows, takes a tap and opens her sessions.
        SessionAttendanceFragment sessions = openSessions(form, 2);
        RecyclerView rows = sessions.getView().findViewById(R.id.sessionRVSessAttMarkRes);
        // The session's start and duration stand apart, the duration, hour and minute fields labelled.
        java.util.List<String> session = ProgramStart.shownTexts(ProgramStart.row(rows, 1));
        assertTrue(session.toString(), java.util.Collections.indexOfSubList(session, java.util.Arrays.asList("08:00", main.getString(R.string.res_durationWithoutColon), "1:00")) > 0
                && session.containsAll(java.util.Arrays.asList(main.getString(R.string.hr), main.getString(R.string.min))));
        ((FormCheckBoxBinding) DataBindingUtil.getBinding(ProgramStart.row(rows, 1))).checkBox.performClick();
        // The row shows its ticked time 100 ms later, which the save then sends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        main.onBackPressed();

        ProgramStart.shown(main, MarkResultLearnerDetailFragment.class);
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertTrue(waitFor(() -> server.list("attendance").size() == 2));
        Map<String, Object> second = StandInServer.findBy(server.list("attendance"), "classSessionId", "s2");
        assertEquals("regdw1", second.get("registrationId"));
        assertEquals(60, ((Number) second.get("minutes")).intValue());
        assertTrue(waitFor(() -> "2/2".equals(form.valueText.getText().toString())));
        assertEquals("85", ann.get("score"));
        assertEquals("B", ann.get("grade"));
    }

    /** In edit mode, the Session attendance row of the learner's form shows, takes a tap and opens her sessions, count of them. */
    private SessionAttendanceFragment openSessions(BaseResultBinding form, int count) {
        shadowOf(main).clickMenuItem(R.id.action_edit);
        android.view.View attendance = (android.view.View) form.valueText.getParent();
        assertTrue(waitFor(() -> attendance.isShown() && attendance.isEnabled()));
        attendance.performClick();
        SessionAttendanceFragment sessions = ProgramStart.shown(main, SessionAttendanceFragment.class);
        RecyclerView rows = sessions.getView().findViewById(R.id.sessionRVSessAttMarkRes);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count));
        return sessions;
    }

    /** A session's time typed past its length, its hours and then its minutes, is refused on Back for review. */
    @Test
    public void instructorsTimeOverTheSessionsLengthIsRefused() throws Exception {
        BaseResultBinding form = openAnn();
        SessionAttendanceFragment sessions = openSessions(form, 1);
        RecyclerView rows = sessions.getView().findViewById(R.id.sessionRVSessAttMarkRes);
        FormCheckBoxBinding row = DataBindingUtil.getBinding(ProgramStart.row(rows, 0));
        row.checkBox.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // 2:00 of the session's 1:00
        row.hourEditText.setText("2");
        row.minuteEditText.setText("00");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        main.onBackPressed();

        assertTrue("Back took the time", waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        assertEquals(main.getString(R.string.res_pleaseReviewErrors), ((android.widget.TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertTrue(sessions.isVisible());
    }

    @Test
    public void instructorCancelsARegistrationWithASignature() throws Exception {
        cancelWithSignature(R.id.dropWO_LC_CanRegResInstDesk, "Left the company");
        assertTrue(waitFor(() -> Integer.valueOf(600).equals(ann.get("status"))));
        assertEquals("Left the company", ann.get("cancelReason"));
        assertEquals("Approved", ((Map<?, ?>) server.list("audits").get(0)).get("reason"));
    }

    /** A registration that no order made is marked a no-show too: its drop details come from the registration. */
    @Test
    public void instructorMarksANoShow() throws Exception {
        ann.put("dropOptions", list("NO_SHOW", "DROP_REGISTRATION_WITHOUT_LATE_FEE"));
        cancelWithSignature(R.id.noShowCanRegResInstDesk, "Did not come");
        assertTrue(waitFor(() -> Integer.valueOf(604).equals(ann.get("status"))));
        assertEquals("Did not come", ann.get("cancelReason"));
    }

    /** A drop charge of cents is put to the instructor before the registration is cancelled (it was read as none). */
    @Test
    public void aDropChargeOfCentsIsAskedFirst() throws Exception {
        ann.put("dropOptions", list("DROP_REGISTRATION"));
        ann.put("dropCharge", 0.5);
        BaseResultBinding form = openAnn();
        form.countText.performClick();
        CancelRegistrationFragment cancel = ProgramStart.shown(main, CancelRegistrationFragment.class);
        cancel.getView().findViewById(R.id.dropCanRegResInstDesk).performClick();
        ((EditText) cancel.getView().findViewById(R.id.addNoteCanRegResInstDesk)).setText("Left the company");
        cancel.getView().findViewById(R.id.proceedCanRegResInstDesk).performClick();
        String asked = String.format(main.getString(R.string.res_cancelRegResInstDeskMessage), "0.50");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ProgramStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(asked)));
    }

    /** Opens Ann's cancel-registration screen, takes that choice with the note, and signs the audit reason "Approved". */
    private void cancelWithSignature(int choice, String note) throws Exception {
        BaseResultBinding form = openAnn();
        server.data().put("auditMetadata", ProgramStart.json("{'eSignMetadataDTO':{'esignatureEnabled':false,'userNameEnabled':false,"
                + "'addNewReasonPriv':false,'lovEnabled':false,'loginAttempts':3},'auditMetaDataList':['java.util.ArrayList',[{'componentname':"
                + "'Registrations','auditActions':['java.util.ArrayList',[{'displayName':'DropRegistration','auditType':'AUDIT_WITH_REASON'}]]}]]}"));
        form.countText.performClick();
        CancelRegistrationFragment cancel = ProgramStart.shown(main, CancelRegistrationFragment.class);
        // Its choices show: the full-screen container that holds it stays visible.
        assertTrue(cancel.getView().isShown());
        // it names itself and stands below the toolbar, whose title and Up stay in sight
        assertTrue(ProgramStart.texts(cancel.getView()).contains(main.getString(R.string.prompt_cancelRegistration)));
        android.view.View panel = ((android.view.ViewGroup) cancel.getView()).getChildAt(0);
        int[] at = new int[2];
        assertTrue(waitFor(() -> panel.getHeight() > 0));
        panel.getLocationInWindow(at);
        assertTrue(at[1] >= main.findViewById(R.id.toolbar).getBottom());
        cancel.getView().findViewById(choice).performClick();
        ((EditText) cancel.getView().findViewById(R.id.addNoteCanRegResInstDesk)).setText(note);
        cancel.getView().findViewById(R.id.proceedCanRegResInstDesk).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtEsignatureReason) != null));
        android.app.AlertDialog signature = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) signature.findViewById(R.id.edtEsignatureReason)).setText("Approved");
        signature.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void instructorMarksSeveralLearnersAtOnce() throws Exception {
        MarkResultsBaseBinding form = markBoth();
        form.titleLayout.performClick();
        choose(1);
        form.learScoreMarkResults.setText("40");
        shadowOf(main).clickMenuItem(R.id.action_save);

        Map<String, Object> bo = StandInServer.findBy(server.list("registrations"), "id", "regdw2");
        assertTrue(waitFor(() -> Integer.valueOf(400).equals(bo.get("completion")) && Integer.valueOf(400).equals(ann.get("completion"))));
        assertEquals("40", bo.get("score"));
    }

    /** On a tablet: the form reads as on a phone; a status saved with no score typed keeps each learner's own score. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void instructorMarksSeveralLearnersOnATablet() throws Exception {
        ann.put("score", "85");
        MarkResultsBaseBinding form = markBoth();
        form.titleLayout.performClick();
        choose(0);
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertTrue(waitFor(() -> Integer.valueOf(200).equals(ann.get("completion"))));
        assertEquals(85, Double.parseDouble(String.valueOf(ann.get("score"))), 0);
    }

    /** Both learners selected on the results list, then Mark: its form, the score field empty. */
    private MarkResultsBaseBinding markBoth() throws Exception {
        RecyclerView learners = openResults();
        LearnerResultsFragment results = ProgramStart.shown(main, LearnerResultsFragment.class);
        results.getView().findViewById(R.id.selectLearResListInstDesk).performClick();
        ProgramStart.row(learners, 0).performClick();
        ProgramStart.row(learners, 1).performClick();
        results.getView().findViewById(R.id.markResListInstDesk).performClick();

        MarkResultsFragment marks = ProgramStart.shown(main, MarkResultsFragment.class);
        MarkResultsBaseBinding form = DataBindingUtil.getBinding(marks.getView());
        assertEquals("2 of 2 selected", form.learCountMarkResults.getText().toString());
        // The completion status row has a size to tap and reads what it sets; so do the score and grade fields.
        assertTrue(waitFor(() -> form.learCompStatMarkResults.getWidth() > 0 && !form.hasPendingBindings()));
        assertEquals(main.getString(R.string.res_completionStatus), ProgramStart.shownTexts(form.titleLayout).get(0));
        assertEquals(main.getString(R.string.res_score), ((TextInputLayout) form.learScoreMarkResults.getParent().getParent()).getHint().toString());
        assertEquals(main.getString(R.string.res_gradewocolon), ((TextInputLayout) form.learGradeMarkResults.getParent().getParent()).getHint().toString());
        assertEquals("", form.learScoreMarkResults.getText().toString());
        return form;
    }

    /** Signed in as the class's instructor, on its results list with both learners shown. */
    private RecyclerView openResults() throws Exception {
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        InstructorClassDetailFragment detail = AttendanceJobTest.openOnlyClass(main);
        RecyclerView sessions = detail.getView().findViewById(R.id.session_list);
        assertTrue(waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() > 0));
        // The entry to the results reads its word.
        assertEquals(java.util.Collections.singletonList(main.getString(R.string.res_results)),
                ProgramStart.shownTexts(detail.getView().findViewById(R.id.detail_container)));
        detail.getView().findViewById(R.id.detail_container).performClick();
        LearnerResultsFragment results = ProgramStart.shown(main, LearnerResultsFragment.class);
        RecyclerView learners = results.getView().findViewById(R.id.resListRVInstDesk);
        assertTrue(waitFor(() -> learners.getAdapter() != null && learners.getAdapter().getItemCount() == 2));
        return learners;
    }

    /** Ann's result detail, once her registration's details and actions are shown. */
    private BaseResultBinding openAnn() throws Exception {
        ProgramStart.row(openResults(), 0).performClick();
        MarkResultLearnerDetailFragment detail = ProgramStart.shown(main, MarkResultLearnerDetailFragment.class);
        BaseResultBinding form = DataBindingUtil.getBinding(detail.getView());
        // Her details are in once the results' view model, which the cancel and attendance screens read, holds them.
        ResultsListViewModel results = ViewModelProviders.of(detail.getTargetFragment()).get(ResultsListViewModel.class);
        assertTrue(waitFor(() -> results.getSessionInfo() != null && form.countText.getVisibility() == android.view.View.VISIBLE));
        return form;
    }

    /** Picks that entry of the status list that the screen shows. */
    private static void choose(int position) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }
}
