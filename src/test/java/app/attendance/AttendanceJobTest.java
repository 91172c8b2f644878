package app.attendance;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.accesscode.BulkAttendanceFragment;
import app.cert.ProgramStart;
import app.classlist.ui.InstructorClassListFragment;
import app.filter.sort.AttendanceFragment;
import app.learner.confirm.ConfirmLearnerDialog;
import app.learner.confirm.QrScanFragment;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.garrinix.screens.login.ProgramStartTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N5, N6 and N10, from the program's start: the instructor opens his classes, a class, one of its
 * sessions, and marks its learner present, by the roster, by scanning her code or in bulk; the
 * server then holds the attended minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

    private StandInServer server;
    private SPCActivity main;
    /** The learner's attendance of the session, as the server holds it. */
    private Map<String, Object> record;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void instructorMarksTheSessionsLearnerPresent() throws Exception {
        AttendanceFragment roster = openRoster(false);
        RecyclerView learners = roster.getView().findViewById(R.id.recycleViewLearners);
        assertTrue(ProgramStart.texts(ProgramStart.row(learners, 0)).contains("Ann Lee"));

        roster.getView().findViewById(R.id.buttonMarkPresent).performClick();
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() > 0));
    }

    /** N6: the camera reads the learner's code; the instructor confirms her, and she attended. */
    @Test
    public void instructorScansALearnersCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The manifest's Picasso provider, which a phone creates as the program starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        openRoster(false).getView().findViewById(R.id.buttonScanAttendance).performClick();
        QrScanFragment scanner = ProgramStart.shown(main, QrScanFragment.class);
        new QrScanFragment.BarcodeResultCallback(scanner).barcodeResult(new BarcodeResult(
                new Result("{\"registrationId\":\"regdw1\",\"name\":\"Ann Lee\"}", null, null, BarcodeFormat.QR_CODE), null));

        View confirm = ProgramStart.shown(main, ConfirmLearnerDialog.class).getView().findViewById(R.id.buttonConfirm);
        assertTrue(waitFor(confirm::hasOnClickListeners));
        confirm.performClick();
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() > 0));
    }

    /** N10: the session's access code is made, then every learner is marked as attending. */
    @Test
    public void instructorTakesBulkAttendance() throws Exception {
        openRoster(true).getView().findViewById(R.id.buttonBulkAttendance).performClick();
        BulkAttendanceFragment bulk = ProgramStart.shown(main, BulkAttendanceFragment.class);
        View commit = bulk.getView().findViewById(R.id.btnCommitBulkAttendance);
        assertTrue(waitFor(() -> commit.getVisibility() == View.VISIBLE && commit.hasOnClickListeners()));
        commit.performClick();
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() == 60));
    }

    /**
     * Signed in as the instructor of a class with one session and one learner, on that session's
     * roster (from his classes, then the class), once the learner is listed.
     */
    private AttendanceFragment openRoster(boolean accessCodes) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> session = map("id", "s1", "assignmentId", "s1", "title", "Day one", "duration", 60,
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L,
                "hasInstructorGeneratedAccessCode", accessCodes);
        data.put("offerings", list(map("id", "c1", "offeringNumber", "00001", "name", "Forklift safety", "location", "Hall",
                "status", "Open normal", "statusNumValue", 100, "instructors", list("emplo000000000001001"),
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L,
                "sessions", list(session))));
        record = map("id", "att1", "classId", "c1", "classSessionId", "s1", "learnerId", "emplo2",
                "fname", "Ann", "lname", "Lee", "learnerName", "Ann Lee", "registrationId", "regdw1", "minutes", 0);
        data.put("attendance", list(record));
        server = ProgramStartTest.startStandIn();
        server.data().putAll(data);
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStartTest.signIn(server, "alex", "secret", new Intent())).setup().get();

        InstructorClassDetailFragment detail = openOnlyClass(main);
        RecyclerView sessions = detail.getView().findViewById(R.id.session_list);
        assertTrue(waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 1));
        ProgramStart.row(sessions, 0).performClick();

        AttendanceFragment roster = ProgramStart.shown(main, AttendanceFragment.class);
        RecyclerView learners = roster.getView().findViewById(R.id.recycleViewLearners);
        assertTrue(waitFor(() -> learners.getAdapter() != null && learners.getAdapter().getItemCount() == 1));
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
        ProgramStart.row(classList, 0).performClick();
        return ProgramStart.shown(main, InstructorClassDetailFragment.class);
    }
}
