/*
 * Robolectric tests on a landscape tablet configuration that drive the recruiting screen from a
 * signed-in start. start() adds two requisitions to ProgramStart's "requisitions" list, gives the
 * first one a candidate, and signs in. Each test opens menu item 21 through openRecruiting(). It
 * then clicks into the requisition list, a requisition's detail, its info menu or a candidate, and
 * checks the fragment in R.id.container through shown(). openRequisition() builds on
 * openRecruiting(), and every step waits with ProgramStart.waitUntil before touching the views.
 */
package recruiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.requisition.detail.HiringTeamFragment;
import app.requisition.detail.RequisitionDetailFragment;
import app.requisition.detail.RequisitionInfoFragment;
import app.requisition.list.RequisitionListFragment;

import recruiting.ui.RecruitingFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recruiter's tablet-only jobs, from the program's start on a tablet: sign-in, then menu id 21. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RecruitingTabletTest {
    private ProgramStart program;
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        program = new ProgramStart();
        // The first requisition gets one candidate, which candidateOpensWithItsActionsButton
        // expects as the only row of lytCandidateList. Map values are Object, so the candidates
        // list needs the unchecked cast that the method's annotation allows.
        Map<String, Object> requisition = RecruitingJobsTest.requisition("jobrq000000000001001", "Android Developer", 1);
        ((List<Object>) requisition.get("candidates")).add(RecruitingJobsTest.candidate("rqcnd1", "Jamie Candidate"));
        // These two requisitions are why the tests expect "(2)" in the activity header and two
        // rows in each requisition list.
        program.list("requisitions").add(requisition);
        program.list("requisitions").add(RecruitingJobsTest.requisition("jobrq000000000001002", "iOS Developer", 0));
        // The data is in place before signing in, and the returned activity is the one every test
        // drives and stops through program in stop().
        activity = program.signIn("alex", "secret");
    }

    @After
    public void stop() {
        program.stop();
    }

    /** "view all" lists every requisition of the recruiter. */
    @Test
    public void viewAllListsTheRequisitions() {
        View root = openRecruiting().requireView();
        // The click has to wait until both requisitions are counted and the link is visible and
        // has a listener. performClick on a view with no listener does nothing, so the wait to
        // RequisitionListFragment would never end.
        ProgramStart.waitUntil(() -> RecruitingJobsTest.text(root, R.id.reqActivityTxt).endsWith("(2)")
                && root.findViewById(R.id.viewAllreq).getVisibility() == View.VISIBLE && root.findViewById(R.id.viewAllreq).hasOnClickListeners());
        root.findViewById(R.id.viewAllreq).performClick();
        ProgramStart.waitUntil(() -> shown() instanceof RequisitionListFragment);
        // The list view is looked up once, and the next wait polls its child count as rows are
        // added.
        LinearLayout list = shown().requireView().findViewById(R.id.lytReqInnerList);
        ProgramStart.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Android Developer", RecruitingJobsTest.text(list.getChildAt(0), R.id.reqName));
        assertEquals("iOS Developer", RecruitingJobsTest.text(list.getChildAt(1), R.id.reqName));
    }

    /** Back from a requisition, "view all" still lists each requisition once. */
    @Test
    public void viewAllListsEachRequisitionOnceAfterBack() {
        View root = openRecruiting().requireView();
        ProgramStart.waitUntil(() -> root.findViewById(R.id.viewAllreq).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.viewAllreq).hasOnClickListeners());
        root.findViewById(R.id.viewAllreq).performClick();
        ProgramStart.waitUntil(() -> shown() instanceof RequisitionListFragment);
        LinearLayout list = shown().requireView().findViewById(R.id.lytReqInnerList);
        ProgramStart.waitUntil(() -> list.getChildCount() == 2);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.histoParent)).getChildAt(2).performClick();
        ProgramStart.waitUntil(() -> shown() instanceof RequisitionDetailFragment);
        activity.onBackPressed();
        // getView() must be non-null as well, because requireView() throws while the fragment
        // coming back from the back stack has no view.
        ProgramStart.waitUntil(() -> shown() instanceof RequisitionListFragment && shown().getView() != null);
        ProgramStart.settle();
        // settle() lets pending work finish first, so a second fill of the list after Back would
        // show up here as more than two rows.
        assertEquals(2, ((LinearLayout) shown().requireView().findViewById(R.id.lytReqInnerList)).getChildCount());
    }

    /** The requisition's info menu offers its details and hiring team, and opens the team. */
    @Test
    public void infoMenuOpensTheHiringTeam() {
        openRequisition();
        shadowOf(activity).clickMenuItem(R.id.actionInfo);
        ProgramStart.waitUntil(() -> shown() instanceof RequisitionInfoFragment);
        GridView menu = shown().requireView().findViewById(R.id.requisition_menu_grid);
        // Exactly two entries are expected, one for the requisition's details and one for its
        // hiring team.
        ProgramStart.waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Each item view comes from the adapter with no view to reuse, and only the item
            // tagged with the hiring-team string is clicked.
            View item = menu.getAdapter().getView(i, null, menu);
            if (activity.getString(R.string.res_hiringTeam).equals(item.getTag())) item.performClick();
        }
        ProgramStart.waitUntil(() -> shown() instanceof HiringTeamFragment);
    }

    /** A candidate of the requisition opens in the main pane with its own actions button, which has a size to tap. */
    @Test
    public void candidateOpensWithItsActionsButton() {
        LinearLayout candidates = openRequisition().requireView().findViewById(R.id.lytCandidateList);
        ProgramStart.waitUntil(() -> candidates.getChildCount() == 1);
        candidates.getChildAt(0).performClick();
        // The candidate detail class is named in full because it is not imported.
        ProgramStart.waitUntil(() -> shown() instanceof candidate.detail.CandidateDetailFragment && shown().getView() != null);
        View actions = shown().requireView().findViewById(R.id.candidateActionsInDetailsView);
        // A height above zero shows the button has been laid out with a size, not only created.
        ProgramStart.waitUntil(() -> actions.hasOnClickListeners() && actions.getHeight() > 0);
        // It shows: its art, not a bare line.
        assertTrue(actions.getBackground() != null);
    }

    /** The first requisition's detail, from its third histogram column. */
    Fragment openRequisition() {
        // Both requisition rows must be present before the first row's histogram is clicked.
        View root = openRecruiting().requireView();
        LinearLayout requisitions = root.findViewById(R.id.lytReqActivityList);
        ProgramStart.waitUntil(() -> requisitions.getChildCount() == 2);
        ((ViewGroup) requisitions.getChildAt(0).findViewById(R.id.histoParent)).getChildAt(2).performClick();
        ProgramStart.waitUntil(() -> shown() instanceof RequisitionDetailFragment);
        return shown();
    }

    Fragment shown() {
        // The fragment currently in R.id.container is what every wait and assertion in these tests
        // compares against.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    Fragment openRecruiting() {
        activity.navigateToMenuItem(21);
        // Returns the RecruitingFragment held in the container once the activity has moved to menu
        // item 21.
        return ProgramStart.inContainer(activity, RecruitingFragment.class);
    }
}
