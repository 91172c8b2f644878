package app.attendance;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cert.ProgramStart;
import app.classlist.ui.InstructorClassListFragment;
import app.filter.sort.AttendanceFragment;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.garrinix.screens.login.ProgramStartTest.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * N5, from the program's start: the instructor opens his classes, a class, one of its sessions,
 * and marks its learner present; the server then holds the attended minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void instructorMarksTheSessionsLearnerPresent() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> session = map("id", "s1", "assignmentId", "s1", "title", "Day one", "duration", 60,
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L);
        data.put("offerings", list(map("id", "c1", "offeringNumber", "00001", "name", "Forklift safety", "location", "Hall",
                "status", "Open normal", "statusNumValue", 100, "instructors", list("emplo000000000001001"),
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L,
                "sessions", list(session))));
        data.put("attendance", list(map("id", "att1", "classId", "c1", "classSessionId", "s1", "learnerId", "emplo2",
                "fname", "Ann", "lname", "Lee", "learnerName", "Ann Lee", "registrationId", "regdw1", "minutes", 0)));
        server = ProgramStartTest.startStandIn();
        server.data().putAll(data);
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStartTest.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(11);
        InstructorClassListFragment classes = ProgramStart.shown(main, InstructorClassListFragment.class);
        RecyclerView classList = classes.getView().findViewById(R.id.classList);
        assertTrue(waitFor(() -> classList.getAdapter() != null && classList.getAdapter().getItemCount() == 1));
        ProgramStart.row(classList, 0).performClick();

        InstructorClassDetailFragment detail = ProgramStart.shown(main, InstructorClassDetailFragment.class);
        RecyclerView sessions = detail.getView().findViewById(R.id.session_list);
        assertTrue(waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 1));
        ProgramStart.row(sessions, 0).performClick();

        AttendanceFragment roster = ProgramStart.shown(main, AttendanceFragment.class);
        RecyclerView learners = roster.getView().findViewById(R.id.recycleViewLearners);
        assertTrue(waitFor(() -> learners.getAdapter() != null && learners.getAdapter().getItemCount() == 1));
        assertTrue(ProgramStart.texts(ProgramStart.row(learners, 0)).contains("Ann Lee"));

        roster.getView().findViewById(R.id.buttonMarkPresent).performClick();
        Map<String, Object> record = StandInServer.findBy(server.list("attendance"), "id", "att1");
        assertTrue(waitFor(() -> ((Number) record.get("minutes")).doubleValue() > 0));
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
