package app.cert;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.checklist.PeopleSearchFragment;
import app.meeting.create.CreateMeetingFragment;
import app.meetings.detail.MeetingDetailFragment;
import app.meetings.ui.MeetingsFragment;
import app.recordings.RecordingsFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the user opens a meeting of his and joins it, schedules a
 * meeting (the server then holds it), and plays a recording; joining and playing hand the meeting
 * app its address.
 */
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
        CreateMeetingFragment form = scheduleForm();
        SPCActivity main = (SPCActivity) form.requireActivity();
        // its header names the form, and its Cancel and Save read their words (they were plain squares)
        assertTrue(ProgramStart.texts(form.getView().findViewById(R.id.titleHeader)).containsAll(java.util.Arrays.asList(
                main.getString(R.string.res_cancel), main.getString(R.string.res_scheduleMeeting), main.getString(R.string.res_save))));
        // and so does the toolbar above it (it still read "My meetings")
        TextView title = main.findViewById(R.id.toolbarTitle);
        assertEquals(main.getString(R.string.res_scheduleMeeting), title.getText().toString());
        // the form's name field and save button show (they lay under the form's panel, with no height)
        assertTrue(waitFor(() -> form.getView().findViewById(R.id.txtMeetingName).getHeight() > 0
                && form.getView().findViewById(R.id.btnMeetSave).getHeight() > 0));
        // each group of choices says what it chooses: who sees the meeting, how it is called, and each person's role
        assertTrue(ProgramStart.texts(form.getView()).containsAll(java.util.Arrays.asList(
                main.getString(R.string.res_meetingVisibility), main.getString(R.string.res_meetingCallType))));
        // and shows the choice it starts with, public and VoIP, as the save reads them
        assertTrue(((android.widget.ToggleButton) form.getView().findViewById(R.id.btnCreateMeetingPublic)).isChecked()
                && ((android.widget.ToggleButton) form.getView().findViewById(R.id.createMeetingAudioVoip)).isChecked());
        ListView people = ProgramStart.find(form.getView(), ListView.class);
        assertTrue(ProgramStart.texts(people.getAdapter().getView(people.getHeaderViewsCount(), null, people)).contains(main.getString(R.string.res_meetingRole)));
        // the start row opens the date and time picker as its start (its row was a line with no title),
        // whose Done sets the start and moves the end an hour on
        TextView start = form.getView().findViewById(R.id.txtMeetStartDate);
        String end = ((TextView) form.getView().findViewById(R.id.txtMeetEndDate)).getText().toString();
        pickStart(form);
        assertTrue(waitFor(() -> end.equals(start.getText().toString())));
        ((TextView) form.getView().findViewById(R.id.txtMeetingName)).setText("Weekly sync");
        form.getView().findViewById(R.id.btnMeetSave).performClick();

        assertTrue(waitFor(() -> !server.list("meetings").isEmpty()));
        Map<String, Object> meeting = (Map<String, Object>) server.list("meetings").get(0);
        assertEquals("Weekly sync", meeting.get("name"));
        assertEquals("emplo000000000001001", meeting.get("createdBy"));
        // the made-meeting note's OK closes the form, and My meetings gets its title back
        madeMeetingNoteClosesTheForm(main);
    }

    /** Two people picked through the form's invite row are on the form, each with a role, and invited with the meeting. */
    @Test
    public void userInvitesTwoPeopleToAMeeting() throws Exception {
        CreateMeetingFragment form = scheduleForm();
        SPCActivity main = (SPCActivity) form.requireActivity();
        ListView found = pickSamAndPat(form);
        // each picked person is marked (the mark was an empty line)
        assertTrue(waitFor(() -> found.getChildCount() == 2
                && found.getChildAt(0).findViewById(R.id.chkPeople).getHeight() > 0 && found.getChildAt(1).findViewById(R.id.chkPeople).getHeight() > 0));
        shadowOf(main).clickMenuItem(R.id.btnCreateGoal);
        // both are on the form under the leader, each as a participant
        ListView people = ProgramStart.find(form.getView(), ListView.class);
        assertTrue(waitFor(() -> people.getAdapter().getCount() == people.getHeaderViewsCount() + 3));
        for (int i = 1; i < 3; i++) {
            android.view.View row = people.getAdapter().getView(people.getHeaderViewsCount() + i, null, people);
            assertTrue(ProgramStart.texts(row).contains(i == 1 ? "Sam Manager" : "Pat Manager"));
            assertTrue(((android.widget.ToggleButton) row.findViewById(R.id.btnParticipant)).isChecked());
            // with the icon that removes a wrongly picked person (it had no image)
            assertNotNull(((android.widget.ImageView) row.findViewById(R.id.deleteParticipant)).getDrawable());
        }
        // an hour on, so that the start can't pass while the test runs
        pickStart(form);
        ((TextView) form.getView().findViewById(R.id.txtMeetingName)).setText("Weekly sync");
        form.getView().findViewById(R.id.btnMeetSave).performClick();
        samAndPatInvited();
    }

    /** On a tablet: the people search's panel brings both to the form, the toolbar's Done saves them, and My meetings gets its title back. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletInviteesAreSavedAndMyMeetingsGetsItsTitleBack() throws Exception {
        CreateMeetingFragment form = scheduleForm();
        SPCActivity main = (SPCActivity) form.requireActivity();
        // the toolbar's one action is the form's Done (it lay in the overflow, under My meetings' Schedule a meeting)
        assertTrue(waitFor(() -> ProgramStart.shownTexts(ProgramStart.find(main.getWindow().getDecorView(), androidx.appcompat.widget.ActionMenuView.class)).equals(java.util.Arrays.asList("Done"))));
        pickSamAndPat(form);
        // the panel's own bar names the search and finishes it; the toolbar above keeps the form's name
        assertEquals(main.getString(R.string.res_invitePeople), ((TextView) main.findViewById(R.id.txtPeopleSearchTitle)).getText().toString());
        assertEquals(main.getString(R.string.res_scheduleMeeting), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        main.findViewById(R.id.btnDonePeopleSearch).performClick();
        ListView people = ProgramStart.find(ProgramStart.shown(main, CreateMeetingFragment.class).requireView(), ListView.class);
        assertTrue(waitFor(() -> people.getAdapter().getCount() == people.getHeaderViewsCount() + 3));
        pickStart(form);
        ((TextView) form.getView().findViewById(R.id.txtMeetingName)).setText("Weekly sync");
        shadowOf(main).clickMenuItem(R.id.actionCreateMeeting);
        samAndPatInvited();
        // the toolbar named the form until it closed (then it kept that name over My meetings)
        madeMeetingNoteClosesTheForm(main);
    }

    /** The made-meeting note's OK closes the form, and the toolbar reads My meetings again. */
    private static void madeMeetingNoteClosesTheForm(SPCActivity main) {
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && main.getString(R.string.res_meetingCreated)
                .equals(String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.res_titleMyMeetings).equals(((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString())));
    }

    /** Sam and Pat Manager, found in the people search that the form's invite row opens, and picked; the search's result list. */
    private ListView pickSamAndPat(CreateMeetingFragment form) {
        server.list("searchIndex").add(ProgramStart.json("{'id':'emplo000000000001002','name':'Sam Manager','resource_type':'PERSON'}"));
        server.list("searchIndex").add(ProgramStart.json("{'id':'emplo000000000001003','name':'Pat Manager','resource_type':'PERSON'}"));
        // the invite row says what it does and can be tapped (it was an empty line of no height)
        android.view.View invite = form.getView().findViewById(R.id.lytInvitePeopleText);
        assertTrue(waitFor(() -> invite.getHeight() > 0 && ProgramStart.texts(invite).contains(form.getString(R.string.res_invitePeople))));
        invite.performClick();
        PeopleSearchFragment picker = ProgramStart.shown((SPCActivity) form.requireActivity(), PeopleSearchFragment.class);
        ((android.widget.EditText) picker.requireView().findViewById(R.id.txtSharePeople)).setText("Manager");
        ListView found = picker.requireView().findViewById(R.id.lstShareList);
        assertTrue(waitFor(() -> found.getAdapter().getCount() == 2));
        found.performItemClick(null, 0, 0);
        found.performItemClick(null, 1, 1);
        return found;
    }

    /** The stand-in holds the saved meeting with Alex, Sam and Pat as its attendees. */
    @SuppressWarnings("unchecked")
    private void samAndPatInvited() {
        assertTrue(waitFor(() -> !server.list("meetings").isEmpty()
                && ((java.util.List<?>) ((Map<String, Object>) server.list("meetings").get(0)).get("attendees")).size() == 3));
        assertEquals("[{id=emplo000000000001001, name=Alex Sample}, {id=emplo000000000001002, name=Sam Manager}, {id=emplo000000000001003, name=Pat Manager}]",
                ((Map<String, Object>) server.list("meetings").get(0)).get("attendees").toString());
    }

    /** Alex, signed in where meetings may be made, on the schedule form that My meetings' schedule button opens. */
    @SuppressWarnings("unchecked")
    private CreateMeetingFragment scheduleForm() throws Exception {
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) server.data().get("siteconfig")).put("canCreateMeeting", true);
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(25);
        MeetingsFragment meetings = ProgramStart.shown(main, MeetingsFragment.class);
        // the schedule button has a size a user can tap (it was a line of no height)
        assertTrue(waitFor(() -> meetings.getView().findViewById(R.id.buttonScheduleMeeting).isShown()
                && meetings.getView().findViewById(R.id.buttonScheduleMeeting).getHeight() > 1));
        meetings.getView().findViewById(R.id.buttonScheduleMeeting).performClick();
        return ProgramStart.shown(main, CreateMeetingFragment.class);
    }

    /**
     * The form's start row, then the date and time picker, which opens at the start, moved an hour on, and its Done, which sets
     * the start there, to the end, an hour on.
     */
    private static void pickStart(CreateMeetingFragment form) {
        form.getView().findViewById(R.id.startDateTR).performClick();
        androidx.fragment.app.DialogFragment picker = ProgramStart.waitForValue(() -> {
            androidx.fragment.app.Fragment shown = form.requireActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            return shown != null && shown.getView() != null ? (androidx.fragment.app.DialogFragment) shown : null;
        });
        boolean phone = com.garrinix.util.AppshellConfiguration.getInstance().isPhone();
        android.widget.DatePicker date = picker.requireView().findViewById(phone ? R.id.datePickerPhone : R.id.datePicker);
        android.widget.TimePicker time = picker.requireView().findViewById(phone ? R.id.timePickerPhone : R.id.timePicker);
        java.util.Calendar at = new java.util.GregorianCalendar(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute());
        at.add(java.util.Calendar.HOUR_OF_DAY, 1);
        date.updateDate(at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DAY_OF_MONTH));
        time.setHour(at.get(java.util.Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(java.util.Calendar.MINUTE));
        picker.requireView().findViewById(R.id.buttondatetimedone).performClick();
    }

    @Test
    public void userOpensAMeetingAndJoinsIt() throws Exception {
        SPCActivity main = signedInWithMeeting("joinUrl", "https://localhost.localdomain/meeting/m1?s_id=7", "userRoles", 1,
                "confCallNum", "555 0100");

        main.navigateToMenuItem(25);
        MeetingsFragment meetings = ProgramStart.shown(main, MeetingsFragment.class);
        ExpandableListView list = meetings.getView().findViewById(R.id.lstMeetings);
        assertTrue(waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1));
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();

        MeetingDetailFragment detail = ProgramStart.shown(main, MeetingDetailFragment.class);
        assertEquals("Design review", ((TextView) detail.getView().findViewById(R.id.txtDetMeetingName)).getText().toString());
        // the day and hour it starts, and on the details tab no attendee list
        assertTrue(((TextView) detail.getView().findViewById(R.id.txtDetMeetingDate)).length() > 0);
        assertTrue(((TextView) detail.getView().findViewById(R.id.txtDetMeetingTime)).length() > 0);
        assertTrue(!detail.getView().findViewById(R.id.lstDetAttendees).isShown());
        TextView dialIn = detail.getView().findViewById(R.id.txtPhoneNumber1);
        assertTrue(waitFor(() -> "555 0100".contentEquals(dialIn.getText())));
        // the values say what they are
        assertTrue(ProgramStart.texts((android.view.View) dialIn.getParent()).contains(main.getString(R.string.conference_number_1)));
        assertTrue(ProgramStart.texts((android.view.View) detail.getView().findViewById(R.id.txtDetMeetingDate).getParent())
                .contains(main.getString(R.string.res_startDateWithoutColon)));
        detail.getView().findViewById(R.id.btnJoinMeeting).performClick();
        assertEquals("https://localhost.localdomain/meeting/m1?s_id=7", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void userPlaysARecording() throws Exception {
        SPCActivity main = signedInWithMeeting("playbackUrl", "https://localhost.localdomain/playback/m1", "endDate", 1000L);

        main.navigateToMenuItem(25);
        MeetingsFragment meetings = ProgramStart.shown(main, MeetingsFragment.class);
        ListView recorded = meetings.getView().findViewById(R.id.lstRecordings);
        assertTrue(waitFor(() -> recorded.getAdapter() != null && recorded.getAdapter().getCount() == 1));
        // a recording's row has no pick mark (every row showed one), in the tab and in the list it opens
        assertTrue(recorded.getAdapter().getView(0, null, recorded).findViewById(R.id.chkPeople).getVisibility() != android.view.View.VISIBLE);
        shadowOf(main).clickMenuItem(R.id.actionRecordings);

        RecordingsFragment recordings = ProgramStart.shown(main, RecordingsFragment.class);
        ListView list = recordings.getView().findViewById(R.id.lstRecordings);
        assertEquals("Design review", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtMyConnPersonName)).getText().toString());
        assertTrue(waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0));
        assertTrue(!list.getChildAt(0).findViewById(R.id.chkPeople).isShown());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("https://localhost.localdomain/playback/m1", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** On a phone held sideways, My meetings shows the meeting's row, and under RECORDINGS its recording's, which plays. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void onASidewaysPhoneMyMeetingsShowsTheMeetingAndPlaysItsRecording() throws Exception {
        SPCActivity main = signedInWithMeeting("playbackUrl", "https://localhost.localdomain/playback/m1");
        main.navigateToMenuItem(25);
        MeetingsFragment meetings = ProgramStart.shown(main, MeetingsFragment.class);
        // the lists have room (the date lines and the four toggles filled the height, and the lists showed no row)
        ExpandableListView list = meetings.getView().findViewById(R.id.lstMeetings);
        assertTrue(waitFor(() -> list.getChildCount() > 1 && ProgramStart.shownTexts(list).contains("Design review")));
        meetings.getView().findViewById(R.id.btnRecordingsEvent).performClick();
        ListView recorded = meetings.getView().findViewById(R.id.lstRecordings);
        assertTrue(waitFor(() -> recorded.getChildCount() == 1 && recorded.getChildAt(0).getHeight() > 0));
        recorded.performItemClick(recorded.getChildAt(0), 0, 0);
        assertEquals("https://localhost.localdomain/playback/m1", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Signed in, with the meeting app on the device and one meeting of the user's on the server. */
    private SPCActivity signedInWithMeeting(Object... keyValues) throws Exception {
        server = ProgramStart.startStandIn();
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("id", "m1");
        meeting.put("name", "Design review");
        meeting.put("createdBy", "emplo000000000001001");
        meeting.put("startDate", System.currentTimeMillis() + 3600000L);
        meeting.put("endDate", System.currentTimeMillis() + 7200000L);
        for (int i = 0; i < keyValues.length; i += 2) meeting.put((String) keyValues[i], keyValues[i + 1]);
        server.list("meetings").add(meeting);
        PackageInfo meetingApp = new PackageInfo();
        meetingApp.packageName = "com.garrinix.sabameeting";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(meetingApp);
        return Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
    }
}
