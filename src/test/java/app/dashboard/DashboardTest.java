package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dashboard.data.DashboardBean;
import app.pulse.survey.PulseFragment;
import app.skills.ui.SkillHostFragment;
import app.user.viewmodel.DashBoardFragment;

import com.garrinix.screens.dashboard.lgDashboard.customviews.CircularView;
import com.garrinix.screens.dashboard.lgDashboard.customviews.d.LearningItemMarker;
import com.garrinix.screens.impression.ui.LeaveImpressionFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import lxp.recommendation.ui.RecommendationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After sign-in the home tab shows the user's dashboard as the server sums it up. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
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
    public void homeShowsTheDashboardOfTheServer() {
        View learning = signInToDashboard().requireView().findViewById(R.id.dashboard_learning_layout_tab);
        assertTrue(ProgramStart.waitFor(() -> "07".equals(text(learning, R.id.learning_dashboard_result))));
        assertEquals("05", text(learning, R.id.learningOnCount));
        assertEquals("In progress", text(learning, R.id.learningOnText));
        assertEquals("02", text(learning, R.id.learningOffCount));
        // the goals' total is labelled as the learning total is
        View goals = learning.getRootView().findViewById(R.id.performance_label_layout);
        assertTrue(ProgramStart.shownTexts(goals).contains(goals.getContext().getString(R.string.res_titleMyGoals)));
        assertEquals("01", text(goals, R.id.performance_dashboard_result));
        // the rings name the learning under way and the goal (they were empty)
        assertEquals(java.util.Arrays.asList("Course 3", "Course 4", "Course 5"), ringNames(learning.getRootView().findViewById(R.id.outer_most)));
        assertEquals(java.util.Arrays.asList("Ship the app"), ringNames(learning.getRootView().findViewById(R.id.outer_circle)));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletHomeShowsTheCountsTileOfTheServer() {
        View counts = signInToDashboard().requireView().findViewById(R.id.countsTileLayOut);
        assertTrue(ProgramStart.waitFor(() -> "07".equals(text(counts, R.id.learning_dashboard_result))));
        View total = counts.findViewById(R.id.counts_total_count);
        assertEquals("05", text(total, R.id.learningOnCount));
        assertEquals("In progress", text(total, R.id.learningOnText));
        assertEquals("02", text(total, R.id.learningOffCount));
        // the goals' total is labelled, as on a phone (it stood alone)
        View goals = counts.findViewById(R.id.performance_label_layout);
        assertTrue(ProgramStart.shownTexts(goals).contains(goals.getContext().getString(R.string.res_titleMyGoals)));
    }

    /** An upright phone's Dashboard scrolls, so a finger drags each of the sample's tiles whole above the bottom bar, and its tap opens its screen (the tiles lay under the bar). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aPhoneDragsToEachTileAndOpensIt() {
        SPCActivity activity = program.signIn("alex", "secret");
        int[] tiles = {R.id.config1_OnCard, R.id.config1_OffCard, R.id.config2_OnCard, R.id.config2_OffCard};
        java.util.List<Class<? extends Fragment>> screens = java.util.Arrays.asList(PulseFragment.class, RecommendationFragment.class, SkillHostFragment.class, LeaveImpressionFragment.class);
        for (int i = 0; i < tiles.length; i++) {
            View tile = dragTo(activity, tiles[i]);
            ProgramStart.tap(activity, tile);
            ProgramStart.shown(activity, screens.get(i));
            activity.onBackPressed();
        }
    }

    /** Turned sideways, the Dashboard drags up to its last tile, the Impression form (no tile showed at all). */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void aPhoneSidewaysDragsToTheLastTileAndOpensIt() {
        SPCActivity activity = program.signIn("alex", "secret");
        ProgramStart.tap(activity, dragTo(activity, R.id.config2_OffCard));
        ProgramStart.shown(activity, LeaveImpressionFragment.class);
    }

    /** The Dashboard's tile, once the data has shown it, dragged whole into the window by a finger. */
    private static View dragTo(SPCActivity activity, int id) {
        View tile = ProgramStart.waitForValue(() -> activity.findViewById(id) != null && activity.findViewById(id).hasOnClickListeners() ? activity.findViewById(id) : null);
        assertTrue(ProgramStart.swipeUpTo(activity, activity.findViewById(R.id.container), tile));
        return tile;
    }

    /** A turned dashboard is rebuilt with the back stack cleared, so turning it again adds nothing to the stack (each turn did). */
    @Test
    public void turningTheDashboardClearsTheBackStack() {
        SPCActivity activity = (SPCActivity) signInToDashboard().requireActivity();
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        ProgramStart.settle();
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        ProgramStart.settle();
        assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private Fragment signInToDashboard() {
        // The server sums up the user's learning: seven items, two of them completed.
        for (int i = 1; i <= 7; i++) {
            program.list("enrollments").add(ProgramStart.json("{'assigneeId':'emplo000000000001001','itemType':'COURSE','itemName':'Course " + i + "',"
                    + "'itemId':'regdw" + i + "','additionalInfo':{'current_status':'" + (i <= 2 ? "COMPLETED" : "PENDINGACTION") + "'}}"));
        }

        program.list("goals").add(ProgramStart.json("{'id':'gasgn1','holderId':'emplo000000000001001','title':'Ship the app','status':'Active',"
                + "'statusId':'gstts000000000001000','dueDate':'2099-12-31'}"));

        SPCActivity activity = program.signIn("alex", "secret");
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(home), home instanceof DashBoardFragment);
        return home;
    }

    /** The names of the items that a dashboard ring draws. */
    private static java.util.List<String> ringNames(CircularView ring) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (DashboardBean.CircleTile item : ((LearningItemMarker) ring.getAdapter()).getItems()) names.add(item.getItemName());
        return names;
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
