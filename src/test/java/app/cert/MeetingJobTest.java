package app.cert;

import android.content.Intent;
import android.widget.TextView;

import app.meeting.create.CreateMeetingFragment;
import app.meetings.ui.MeetingsFragment;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

import static com.garrinix.screens.login.ProgramStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R3, from the program's start: the user schedules a meeting from his meetings, and the server holds it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobTest {

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userSchedulesAMeeting() throws Exception {
        server = ProgramStartTest.startStandIn();
        ((Map<String, Object>) server.data().get("siteconfig")).put("canCreateMeeting", true);
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStartTest.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(25);
        MeetingsFragment meetings = ProgramStart.shown(main, MeetingsFragment.class);
        meetings.getView().findViewById(R.id.buttonScheduleMeeting).performClick();
        CreateMeetingFragment form = ProgramStart.shown(main, CreateMeetingFragment.class);
        ((TextView) form.getView().findViewById(R.id.txtMeetingName)).setText("Weekly sync");
        form.getView().findViewById(R.id.btnMeetSave).performClick();

        assertTrue(waitFor(() -> !server.list("meetings").isEmpty()));
        Map<String, Object> meeting = (Map<String, Object>) server.list("meetings").get(0);
        assertEquals("Weekly sync", meeting.get("name"));
        assertEquals("emplo000000000001001", meeting.get("createdBy"));
    }
}
