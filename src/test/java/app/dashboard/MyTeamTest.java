package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.myteam.MyTeamFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: a manager's team tab lists the direct reports the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {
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
        profile.put("timeZoneJavaId", "Europe/Paris");
        profile.put("directTeamCount", 0);
        SPCActivity activity = program.signIn("sam", "secret");
        activity.navigateToMenuItem(3);
        Fragment team = ProgramStart.inContainer(activity, MyTeamFragment.class);
        // the Direct reports toggle bar is sized from the screen's width, so it shows
        assertTrue(team.requireView().findViewById(R.id.myTeamBtn).getLayoutParams().width > 0);
        ListView direct = team.requireView().findViewById(R.id.listMyDirectTeam);
        assertTrue(ProgramStart.waitFor(() -> direct.getAdapter() != null && direct.getAdapter().getCount() == 1));
        View row = direct.getAdapter().getView(0, null, direct);
        assertEquals("Alex Sample", String.valueOf(((TextView) row.findViewById(R.id.personName)).getText()));

        // B1: tapping the member opens the member's dashboard
        row.performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != team));
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("emplo000000000001001", dashboard.requireArguments().getString("user"));
    }
}
