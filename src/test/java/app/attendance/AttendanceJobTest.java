package app.attendance;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accesscode.BulkAttendanceFragment;
import app.classlist.ui.InstructorClassListFragment;
import app.filter.sort.AttendanceFragment;
import app.learner.confirm.ConfirmLearnerDialog;
import app.learner.confirm.QrScanFragment;
import app.session.register.RegisterLearnerBottomSheet;
import app.session.walkin.WalkInBottomSheet;
import app.walkin.scan.WalkInScanFragment;
import app.walkin.search.SearchFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the instructor opens his classes, a class, one of its
 * sessions, and marks its learner present, by the roster, by scanning her code or in bulk; the
 * server then holds the attended minutes. A walk-in, scanned or searched for from the roster's
 * menu, is registered to the class by a walk-in order and joins the roster.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

    private StandInServer server;
    private SPCActivity main;
    /** The learner's attendance of the session, as the server holds it. */
    private Map<String, Object> record;
    /** The session's other learners. */
    private List<Object> others = list();

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Of three learners, two are marked present; the roster and, Back, the class count them; Back again, his classes. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void instructorMarksTheSessionsLearnerPresent() throws Exception {
        twoOthers();
        AttendanceFragment roster = openRoster(false);
        RecyclerView learners = roster.getView().findViewById(R.id.recycleViewLearners);
        // On a small phone's window (480x800), without a swipe, SELECT and the first learner show whole, clear of the action buttons.
        ProgramStart.settle();
        Rect bulk = new Rect();
        roster.getView().findViewById(R.id.buttonBulkAttendance).getGlobalVisibleRect(bulk);
        for (View view : new View[] {roster.getView().findViewById(R.id.buttonSelect), learners.getChildAt(0)}) {
            Rect shown = new Rect();
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && !Rect.intersects(shown, bulk));
        }
        // The header tells the session's time once, its length as it has no times, no lone count, and the search field what it finds.
        List<String> header = ProgramStart.shownTexts(roster.getView());
        assertTrue(header.toString(), java.util.Collections.frequency(header, "1:00H") == 1 && !header.contains("0"));
        assertEquals(main.getString(R.string.search_learner), ((EditText) roster.getView().findViewById(R.id.session_detail_fragment_binding_9)).getHint().toString());
        assertTrue(ProgramStart.texts(ProgramStart.row(learners, 0)).contains("Ann Lee"));
        roster.getView().findViewById(R.id.buttonSelect).performClick();
        ProgramStart.row(learners, 0).performClick();
        ProgramStart.row(learners, 2).performClick();
        assertCount(roster, R.string.res_selected, "02");

        roster.getView().findViewById(R.id.buttonMarkPresent).performClick();
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() > 0));
        backToTheClassCounting("02");
        main.onBackPressed();
        RecyclerView classes = ProgramStart.shown(main, InstructorClassListFragment.class).getView().findViewById(R.id.classList);
        assertTrue(ProgramStart.texts(ProgramStart.row(classes, 0)).contains("Forklift safety"));
    }

    /** The camera reads the learner's code; the instructor confirms her, and she attended. */
    @Test
    public void instructorScansALearnersCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The manifest's Picasso provider, which a phone creates as the program starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        openRoster(false).getView().findViewById(R.id.buttonScanAttendance).performClick();
        QrScanFragment scanner = ProgramStart.shown(main, QrScanFragment.class);
        // The camera's view takes the screen's width and most of its height.
        View camera = scanner.getView().findViewById(R.id.barcodeView);
        assertTrue(waitFor(() -> camera.getWidth() == scanner.getView().getWidth() && camera.getHeight() > scanner.getView().getHeight() / 2));
        new QrScanFragment.BarcodeResultCallback(scanner).barcodeResult(new BarcodeResult(
                new Result("{\"registrationId\":\"regdw1\",\"name\":\"Ann Lee\"}", null, null, BarcodeFormat.QR_CODE), null));

        View confirm = ProgramStart.shown(main, ConfirmLearnerDialog.class).getView().findViewById(R.id.buttonConfirm);
        assertTrue(waitFor(confirm::hasOnClickListeners));
        assertEquals(main.getString(R.string.res_confirm), ((TextView) confirm).getText().toString());
        confirm.performClick();
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() > 0));
        // She is listed on the screen under its count of marked learners.
        RecyclerView marked = scanner.getView().findViewById(R.id.recycleView);
        assertTrue(waitFor(() -> marked.getChildCount() == 1 && marked.getChildAt(0).getGlobalVisibleRect(new Rect())
                && ProgramStart.shownTexts(marked.getChildAt(0)).contains("Ann Lee")));
        assertTrue(scanner.getView().findViewById(R.id.textViewMarkedLearner).getGlobalVisibleRect(new Rect()));
        assertEquals(String.format(main.getString(R.string.marked_learners), 1), ((TextView) scanner.getView().findViewById(R.id.textViewMarkedLearner)).getText().toString());
    }

    /** The session's access code is made, then every learner is marked as attending, and counted. */
    @Test
    public void instructorTakesBulkAttendance() throws Exception {
        twoOthers();
        openRoster(true).getView().findViewById(R.id.buttonBulkAttendance).performClick();
        BulkAttendanceFragment bulk = ProgramStart.shown(main, BulkAttendanceFragment.class);
        View commit = bulk.getView().findViewById(R.id.btnCommitBulkAttendance);
        assertTrue(waitFor(() -> commit.getVisibility() == View.VISIBLE && commit.hasOnClickListeners()));
        commit.performClick();
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() == 60));
        // The server's reply is the message the app shows.
        assertTrue(waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        assertEquals("Attendance was marked for 3 learners.", ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        main.onBackPressed();
        backToTheClassCounting("03");
    }

    /** Bo Ray and Cy Dunn join the session's roster. */
    private void twoOthers() {
        others = list(map("id", "att2", "classId", "c1", "classSessionId", "s1", "learnerId", "emplo3", "fname", "Bo", "lname", "Ray",
                "learnerName", "Bo Ray", "registrationId", "regdw2", "minutes", 0), map("id", "att3", "classId", "c1", "classSessionId", "s1",
                "learnerId", "emplo4", "fname", "Cy", "lname", "Dunn", "learnerName", "Cy Dunn", "registrationId", "regdw3", "minutes", 0));
    }

    /** The roster counts that many present; Back, the class's session row counts them of its three learners. */
    private void backToTheClassCounting(String present) throws Exception {
        AttendanceFragment roster = ProgramStart.shown(main, AttendanceFragment.class);
        com.garrinix.spc.binding.AttendanceSessionBinding header = androidx.databinding.DataBindingUtil.getBinding(roster.getView());
        assertTrue(waitFor(() -> present.equals(header.tenthText.getText().toString())));
        assertCount(roster, R.string.res_attended, present);
        main.onBackPressed();
        RecyclerView sessions = ProgramStart.shown(main, InstructorClassDetailFragment.class).getView().findViewById(R.id.session_list);
        assertTrue(waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 1
                && ProgramStart.texts(ProgramStart.row(sessions, 0)).contains(present + "/03")));
    }

    /** The camera reads a walk-in's code; once confirmed, the server holds her walk-in registration. */
    @Test
    public void instructorRegistersAScannedWalkIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openRoster(false);
        walkIn(R.id.buttonScanLearner);
        WalkInScanFragment scanner = ProgramStart.shown(main, WalkInScanFragment.class);
        java.lang.reflect.Field callback = WalkInScanFragment.class.getDeclaredField("barcodeCallback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(new BarcodeResult(new Result(
                "{\"iu\":\"\",\"fn\":\"Sam Manager\",\"id\":\"emplo000000000001002\"}", null, null, BarcodeFormat.QR_CODE), null));

        confirmWalkIn();
        assertTrue(waitFor(() -> server.list("attendance").size() == 2));
        Map<String, Object> registered = StandInServer.findBy(server.list("attendance"), "learnerId", "emplo000000000001002");
        assertEquals(true, registered.get("walkIn"));
        assertEquals("s1", registered.get("classSessionId"));
    }

    /** A scanned walk-in whose code carries no picture is asked to be confirmed by name. */
    @Test
    public void scannedWalkInWithoutAPictureIsConfirmed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openRoster(false);
        walkIn(R.id.buttonScanLearner);
        WalkInScanFragment scanner = ProgramStart.shown(main, WalkInScanFragment.class);
        java.lang.reflect.Field callback = WalkInScanFragment.class.getDeclaredField("barcodeCallback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(new BarcodeResult(new Result(
                "{\"fn\":\"Sam Manager\",\"id\":\"emplo000000000001002\"}", null, null, BarcodeFormat.QR_CODE), null));

        View sheet = ProgramStart.shown(main, RegisterLearnerBottomSheet.class).getView();
        assertEquals("Sam Manager", ((TextView) sheet.findViewById(R.id.textViewName)).getText().toString());
    }

    /** A walk-in found by name is registered, and the roster lists her. */
    @Test
    public void instructorRegistersASearchedWalkIn() throws Exception {
        openRoster(false);
        server.list("searchIndex").add(map("id", "emplo000000000001002", "name", "Sam Manager", "resource_type", "PERSON", "jobname", "Engineer"));
        search("Sam");
        confirmWalkIn();

        RecyclerView learners = ProgramStart.shown(main, AttendanceFragment.class).getView().findViewById(R.id.recycleViewLearners);
        assertTrue(waitFor(() -> learners.getAdapter() != null && learners.getAdapter().getItemCount() == 2));
        learners.scrollToPosition(1);
        assertTrue(waitFor(() -> ProgramStart.texts(ProgramStart.row(learners, 1)).contains("Sam Manager")));
    }

    /** A person from outside (persn) can't walk in to a paid class: the search stays open and registers no one. */
    @Test
    public void externalPersonCannotWalkInToAPaidClass() throws Exception {
        openRoster(false, "price", map("amount", 25));
        server.list("searchIndex").add(map("id", "persn000000000000009", "name", "Pat Guest", "resource_type", "PERSON", "jobname", "Engineer"));
        SearchFragment search = search("Pat");
        assertEquals(main.getString(R.string.res_externalPaidWalkinRegisterDeny), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(search.isAdded());
        assertEquals(1, server.list("attendance").size());
    }

    /** The server refuses a walk-in to a full class until the instructor overrides its capacity. */
    @Test
    public void fullClassTakesAWalkInOnlyWhenCapacityIsOverridden() throws Exception {
        openRoster(false, "maxSeats", 1);
        server.list("searchIndex").add(map("id", "emplo000000000001002", "name", "Sam Manager", "resource_type", "PERSON", "jobname", "Engineer"));
        search("Sam");
        confirmWalkIn();
        assertTrue(waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        assertEquals("The class is full.", ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(1, server.list("attendance").size());

        search("Sam");
        RegisterLearnerBottomSheet sheet = ProgramStart.shown(main, RegisterLearnerBottomSheet.class);
        sheet.getView().findViewById(R.id.checkBox).performClick();
        confirmWalkIn();
        assertTrue(waitFor(() -> server.list("attendance").size() == 2));
    }

    /** The roster shows the count right after its label. */
    private void assertCount(AttendanceFragment roster, int label, String count) {
        List<String> shown = new ArrayList<>();
        boolean read = waitFor(() -> {
            shown.clear();
            shown.addAll(ProgramStart.shownTexts(roster.getView()));
            return shown.contains(main.getString(label)) && count.equals(shown.get(shown.indexOf(main.getString(label)) + 1));
        });
        assertTrue(shown.toString(), read);
    }

    /** From the roster's menu, the walk-in sheet's scan or search button. */
    private void walkIn(int button) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_walk_in);
        View choice = ProgramStart.shown(main, WalkInBottomSheet.class).getView().findViewById(button);
        assertTrue(waitFor(choice::hasOnClickListeners));
        choice.performClick();
    }

    /** The walk-in search for that name, its one match picked. */
    private SearchFragment search(String name) throws Exception {
        walkIn(R.id.buttonSearchLearner);
        SearchFragment search = ProgramStart.shown(main, SearchFragment.class);
        // The layout's first view is the search box, which only its binding names.
        ((EditText) ((android.view.ViewGroup) search.getView()).getChildAt(0)).setText(name);
        RecyclerView found = search.getView().findViewById(R.id.recycleView);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
        ProgramStart.row(found, 0).performClick();
        return search;
    }

    private void confirmWalkIn() throws Exception {
        View confirm = ProgramStart.shown(main, RegisterLearnerBottomSheet.class).getView().findViewById(R.id.buttonConfirm);
        assertTrue(waitFor(confirm::hasOnClickListeners));
        confirm.performClick();
    }

    /**
     * Signed in as the instructor of a class with one session and one learner, on that session's
     * roster (from his classes, then the class), once the learner is listed.
     */
    @SuppressWarnings("unchecked")
    private AttendanceFragment openRoster(boolean accessCodes, Object... offering) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        long start = System.currentTimeMillis();
        Map<String, Object> session = map("id", "s1", "assignmentId", "s1", "title", "Day one", "duration", 60,
                "startDate", start, "endDate", start + 3600000L,
                "hasInstructorGeneratedAccessCode", accessCodes);
        data.put("offerings", list(map("id", "c1", "offeringNumber", "00001", "name", "Forklift safety", "location", "Hall",
                "status", "Open normal", "statusNumValue", 100, "instructors", list("emplo000000000001001"),
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L,
                "sessions", list(session))));
        ((Map<String, Object>) ((List<?>) data.get("offerings")).get(0)).putAll(map(offering));
        record = map("id", "att1", "classId", "c1", "classSessionId", "s1", "learnerId", "emplo2",
                "fname", "Ann", "lname", "Lee", "learnerName", "Ann Lee", "registrationId", "regdw1", "minutes", 0);
        data.put("attendance", list(record));
        ((List<Object>) data.get("attendance")).addAll(others);
        server = ProgramStart.startStandIn();
        server.data().putAll(data);
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        InstructorClassDetailFragment detail = openOnlyClass(main);
        RecyclerView sessions = detail.getView().findViewById(R.id.session_list);
        assertTrue(waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 1));
        // The session's row reads its date as the user's locale writes it.
        String day = new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(new java.util.Date(start));
        assertTrue(ProgramStart.texts(ProgramStart.row(sessions, 0)).toString(), ProgramStart.texts(ProgramStart.row(sessions, 0)).contains(day));
        ProgramStart.row(sessions, 0).performClick();

        AttendanceFragment roster = ProgramStart.shown(main, AttendanceFragment.class);
        RecyclerView learners = roster.getView().findViewById(R.id.recycleViewLearners);
        assertTrue(waitFor(() -> learners.getAdapter() != null && learners.getAdapter().getItemCount() == 1 + others.size()));
        // The roster's header shows the session's date too.
        assertTrue(ProgramStart.shownTexts(roster.getView()).toString(), ProgramStart.shownTexts(roster.getView()).contains(day));
        return roster;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** From the instructor menu (11), the list's one class opened on its detail. */
    static InstructorClassDetailFragment openOnlyClass(SPCActivity main) throws Exception {
        main.navigateToMenuItem(11);
        InstructorClassListFragment classes = ProgramStart.shown(main, InstructorClassListFragment.class);
        RecyclerView classList = classes.getView().findViewById(R.id.classList);
        assertTrue(waitFor(() -> classList.getAdapter() != null && classList.getAdapter().getItemCount() == 1));
        app.skill.SkillJobTest.assertTextsApart(ProgramStart.row(classList, 0));
        ProgramStart.row(classList, 0).performClick();
        return ProgramStart.shown(main, InstructorClassDetailFragment.class);
    }
}
