/*
 * Robolectric tests of the home tab that MePageFragment fills. Each test edits the server data
 * from program.server.data() before signIn so that the app reads the changes at sign-in. It then
 * selects menu item 2 and takes the MePageFragment from the container. Because tiles arrive only
 * after the server answers, the tests wait on the tile helper, which walks the grid's rows and
 * columns to find a tile by its title text. A fresh ProgramStart is made before each test and
 * stopped after it, so edits to the data never reach another test.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.mepage.MePageFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a site whose features leave the dashboard out, the home tab is the Me page. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {
    /**
     * Created in start and stopped in stop for every test, so each test begins on the program's
     * default server data.
     */
    private ProgramStart program;

    @Before
    public void start() throws Exception {
        program = new ProgramStart();
    }

    @After
    public void stop() {
        // @After runs whether the test passed or failed, so the program is stopped either way.
        program.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsTheMePageWithTheServersReviewCounts() {
        // The common and services maps are edited in place: turning Learning and benchmarksEnabled
        // off before sign-in sets the features this test expects on the home tab.
        Map<String, Object> common = (Map<String, Object>) program.server.data().get("common");
        ((Map<String, Object>) common.get("services")).put("Learning", false);
        program.server.data().put("benchmarksEnabled", false);
        // Adds one person summary whose only plan tab holds an in-progress review count of 2, the
        // value the last assertion reads back as the text "2".
        program.list("personSummaries").add(ProgramStart.json("{'id':'emplo000000000001001','summary':{'fullName':'Alex Sample',"
                + "'defaultTab':'followup','pageActions':['list',[]],'planTabs':['list',[{'categoryKey':'followup','categoryName':'Follow up',"
                + "'sequence':1,'summary':['list',[{'key':'INPROGRESSREVIEW','count':2,'displayName':'In progress'}]]}]]}}"));

        SPCActivity activity = program.signIn("alex", "secret");
        // Selects menu item 2, then inContainer gives the MePageFragment found in the container.
        activity.navigateToMenuItem(2);
        Fragment home = ProgramStart.inContainer(activity, MePageFragment.class);
        ViewGroup grid = home.requireView().findViewById(R.id.mepage_gridview);
        String reviews = activity.getString(R.string.res_reviews);
        // The tile and its second count row show only after the server's answer arrives, so the
        // test waits for the tile to exist and for that row to be VISIBLE before reading the
        // count.
        assertTrue(ProgramStart.waitFor(() -> {
            View tile = tile(grid, reviews);
            return tile != null && tile.findViewById(R.id.itemCount2_LL).getVisibility() == View.VISIBLE;
        }));
        ViewGroup inProgress = tile(grid, reviews).findViewById(R.id.itemCount2_LL);
        // The row's first child holds the count text, which must match the 2 put in the summary
        // above.
        assertEquals("2", String.valueOf(((TextView) inProgress.getChildAt(0)).getText()));
    }

    /** A site that sends no Calendar feature still gives the features after it: the Me page shows its reviews (it showed none). */
    @Test
    @SuppressWarnings("unchecked")
    public void aSiteWithoutCalendarStillShowsTheReviews() {
        // Same setup as the first test, except that Calendar is removed from the services map
        // altogether rather than set to false.
        Map<String, Object> common = (Map<String, Object>) program.server.data().get("common");
        ((Map<String, Object>) common.get("services")).put("Learning", false);
        ((Map<String, Object>) common.get("services")).remove("Calendar");
        program.server.data().put("benchmarksEnabled", false);

        SPCActivity activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(2);
        Fragment home = ProgramStart.inContainer(activity, MePageFragment.class);
        ViewGroup grid = home.requireView().findViewById(R.id.mepage_gridview);
        // Passes once a tile titled with the reviews string appears; no count is checked here.
        assertTrue(ProgramStart.waitFor(() -> tile(grid, activity.getString(R.string.res_reviews)) != null));
    }

    /** The Me page asks for the user's PQ score by person id, and keeps the whole part of the one the server holds for him. */
    @Test
    @SuppressWarnings("unchecked")
    public void mePageReadsTheUsersPqScore() throws Exception {
        Map<String, Object> common = (Map<String, Object>) program.server.data().get("common");
        ((Map<String, Object>) common.get("services")).put("Learning", false);
        program.server.data().put("benchmarksEnabled", false);
        // Scores are keyed by person id, and values are strings. The first id is the signed-in
        // user's, so 87.6 is the score expected to be read, while 40 belongs to another person.
        program.server.data().put("pqScores", ProgramStart.json("{'emplo000000000001001':'87.6','emplo000000000001002':'40'}"));

        SPCActivity activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(2);
        // settle lets pending work finish so the container holds its final fragment before it is
        // looked up.
        ProgramStart.settle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's string form is the failure message, which names whatever fragment took
        // the container instead.
        assertTrue(String.valueOf(home), home instanceof MePageFragment);
        // pqScore is private, so it is read by reflection. The expected "87" is the stored 87.6
        // with its fractional part dropped, kept as a string.
        java.lang.reflect.Field score = MePageFragment.class.getDeclaredField("pqScore");
        score.setAccessible(true);
        assertTrue(ProgramStart.waitFor(() -> {
            try {
                return "87".equals(score.get(home));
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked IllegalAccessException, so it is wrapped in
                // an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }));
    }

    /** The grid's tile titled so, or null. */
    private static View tile(ViewGroup grid, String title) {
        // Each direct child of the grid is cast to a row ViewGroup of tiles; a child that is not a
        // ViewGroup would throw ClassCastException.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView text = row.getChildAt(c).findViewById(R.id.mepage_item_text);
                // contentEquals compares the title with the CharSequence directly, so styled text
                // still matches by its characters.
                if (text != null && title.contentEquals(text.getText())) return row.getChildAt(c);
            }
        }
        // Null means no tile has that title yet, which the waiting callers treat as not ready.
        return null;
    }
}
