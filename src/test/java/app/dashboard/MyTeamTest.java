/*
 * Robolectric tests of the team tab, reached through menu item 3 after signing in as the manager
 * user. Each test edits the first member's basicProfile map in the server's team list, or adds a
 * second member, before sign-in. It then waits for the ListView's adapter to hold the expected row
 * count, builds a row with getView and taps a part of it. A tap on a row or column is checked by
 * the fragment that then holds the container and its user argument. A tap on Give impression is
 * checked by LeaveImpressionFragment and by what the server records in its impressions list.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.myteam.MyTeamFragment;

import com.garrinix.screens.impression.ui.LeaveImpressionFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A manager's team tab lists the direct reports the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {
    /**
     * Created in start and stopped in stop for each test, so changes to the team list stay within
     * one test.
     */
    private ProgramStart program;

    @Before
    public void start() throws Exception {
        program = new ProgramStart();
    }

    @After
    public void stop() {
        program.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void teamTabListsTheDirectReports() {
        // A server sends each member's time zone and team size with the profile.
        java.util.Map<String, Object> profile = (java.util.Map<String, Object>)
                ((java.util.Map<String, Object>) program.list("team").get(0)).get("basicProfile");
        // Writes the time zone and a team count of zero onto the first member's profile map before
        // sign-in, so the list is built from them.
        profile.put("timeZoneJavaId", "Europe/Paris");
        profile.put("directTeamCount", 0);
        SPCActivity activity = program.signIn("sam", "secret");
        // Selects menu item 3; inContainer gives the MyTeamFragment found in the container.
        activity.navigateToMenuItem(3);
        Fragment team = ProgramStart.inContainer(activity, MyTeamFragment.class);
        // the Direct reports toggle bar is sized from the screen's width, so it shows
        assertTrue(team.requireView().findViewById(R.id.myTeamBtn).getLayoutParams().width > 0);
        ListView direct = team.requireView().findViewById(R.id.listMyDirectTeam);
        // One member in the server's team list gives one adapter row. The wait also covers the
        // adapter being set only after the server answers.
        assertTrue(ProgramStart.waitFor(() -> direct.getAdapter() != null && direct.getAdapter().getCount() == 1));
        // getView with a null convertView builds a fresh row from the adapter, which the test
        // reads and then clicks.
        View row = direct.getAdapter().getView(0, null, direct);
        assertEquals("Alex Sample", String.valueOf(((TextView) row.findViewById(R.id.personName)).getText()));

        // Tapping the member opens the member's dashboard
        row.performClick();
        // Navigation is taken as done once the container holds any fragment other than the team
        // fragment.
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != team));
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The dashboard receives the member's person id in its user argument.
        assertEquals("emplo000000000001001", dashboard.requireArguments().getString("user"));
    }

    /** A member's Give impression opens the form addressed to the member, and Post leaves the impression for them. */
    @Test
    @SuppressWarnings("unchecked")
    public void impressionFromATeamMemberReachesTheMember() {
        ((java.util.Map<String, Object>) ((java.util.Map<String, Object>) program.list("team").get(0)).get("basicProfile"))
                .put("pictureURL", "https://localhost.localdomain/pictures/alex.png");
        SPCActivity activity = program.signIn("sam", "secret");
        activity.navigateToMenuItem(3);
        ListView direct = ProgramStart.inContainer(activity, MyTeamFragment.class).requireView().findViewById(R.id.listMyDirectTeam);
        assertTrue(ProgramStart.waitFor(() -> direct.getAdapter() != null && direct.getAdapter().getCount() == 1));
        // Clicks Give impression in a freshly built view of the first row.
        direct.getAdapter().getView(0, null, direct).findViewById(R.id.giveImpression).performClick();
        // shown gives the LeaveImpressionFragment once it is on screen; the form is its root view.
        View form = ProgramStart.shown(activity, LeaveImpressionFragment.class).requireView();
        // "To:" holds the member (it was empty, and a member with a picture threw)
        assertTrue(ProgramStart.texts(form).toString(), String.valueOf(((TextView) form.findViewById(R.id.searchForPerson)).getText()).contains("Alex Sample"));
        ((TextView) form.findViewById(R.id.impEditText)).setText("Thanks for the handover");
        // Post sends the impression, and the text set just above becomes its comments field.
        form.findViewById(R.id.imgImpTabPostImpr).performClick();
        // waitForValue repeats the lambda until it gives a non-null map, here the first impression
        // the server recorded.
        java.util.Map<?, ?> left = ProgramStart.waitForValue(() -> program.list("impressions").isEmpty() ? null : (java.util.Map<?, ?>) program.list("impressions").get(0));
        // submittedFor carries the member's person id, not the id of the manager who wrote the
        // impression.
        assertEquals("emplo000000000001001", left.get("submittedFor"));
        assertEquals("Thanks for the handover", left.get("comments"));
    }

    /**
     * The tablet qualifiers give a layout where one list row holds two members, in column 1 and
     * column 2.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    @SuppressWarnings("unchecked")
    public void tabletRowShowsTwoMembersWithTheirActions() {
        ((java.util.Map<String, Object>) ((java.util.Map<String, Object>) program.list("team").get(0)).get("basicProfile")).put("timeZoneJavaId", "Europe/Paris");
        // Adds a second member with the same manager id and another time zone, so the team list
        // has two entries and the single tablet row has both.
        program.list("team").add(ProgramStart.json("{'basicProfile':{'personId':'emplo000000000001005','firstName':'Rita','lastName':'Moreno',"
                + "'fullName':'Rita Moreno','managerId':'emplo000000000001002','timeZoneJavaId':'Asia/Tokyo'},"
                + "'upcomingActivitiesCnt':0,'overdueActivitiesCnt':0,'pendingActivitiesCnt':0}"));
        SPCActivity activity = program.signIn("sam", "secret");
        activity.navigateToMenuItem(3);
        ListView direct = ProgramStart.inContainer(activity, MyTeamFragment.class).requireView().findViewById(R.id.listMyDirectTeam);
        // one row holds both members, each in its column (the columns were empty, and the row threw)
        assertTrue(ProgramStart.waitFor(() -> direct.getAdapter() != null && direct.getAdapter().getCount() == 1));
        // Column 2 of the first row holds the second member, whose name and Give impression button
        // are used.
        View second = direct.getAdapter().getView(0, null, direct).findViewById(R.id.lytMyTeamMemberColumn2);
        assertEquals("Rita Moreno", String.valueOf(((TextView) second.findViewById(R.id.personName)).getText()));
        second.findViewById(R.id.giveImpression).performClick();
        // Waits for the impression form in the container; Back should then return to the team tab.
        ProgramStart.inContainer(activity, LeaveImpressionFragment.class);
        activity.onBackPressed();
        // After Back, the team fragment and its list view are new instances, so both are looked up
        // again instead of reusing direct.
        ListView again = ProgramStart.inContainer(activity, MyTeamFragment.class).requireView().findViewById(R.id.listMyDirectTeam);
        assertTrue(ProgramStart.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1));
        // A click on column 1 opens the first member's dashboard, checked below by fragment class
        // and user argument.
        again.getAdapter().getView(0, null, again).findViewById(R.id.lytMyTeamMemberColumn1).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.user.viewmodel.DashBoardFragment));
        assertEquals("emplo000000000001001", activity.getSupportFragmentManager().findFragmentById(R.id.container).requireArguments().getString("user"));
    }
}
