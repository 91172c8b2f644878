/*
 * Robolectric tests of the toolbar search: each test seeds the fake server's lists through a fresh
 * ProgramStart, signs in, opens the search screen and checks the results, filter sheet, course
 * status, tablet row pairing and suggestions. Most tests go through search(), which adds a Quality
 * handbook workspace, submits the words and waits for a non-empty result list. It also stores the
 * activity and search fragment in fields that the tests read afterwards, so it must run before
 * them.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.GenericFilterSheet;
import app.search.model2.ResourceItem;
import app.search.ui.SearchFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The toolbar's search finds what the server holds under the words typed. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    private ProgramStart program;

    @Before
    public void start() throws Exception {
        // Each test gets its own program, so entries added to the server lists in one test never
        // reach another.
        program = new ProgramStart();
    }

    @After
    public void stop() {
        // Stops the program after every test, including failed ones, so its state does not carry
        // over.
        program.stop();
    }

    @Test
    public void searchListsTheMatchingResourcesOfTheServer() {
        // Seeded before search() runs so the index holds it when queried; its name and description
        // lack handbook, so only Quality handbook matches and the count is 1.
        program.list("searchIndex").add(ProgramStart.json(
                "{'id':'wkspc000000000002002','name':'Travel policy','resource_type':'WORKSPACE','new_resource_type':'WORKSPACE','description':'Trips'}"));
        assertEquals(1, search("handbook").getAdapter().getItemCount());
        // The search row says what its controls do (back, scan and filter were grey circles), and the
        // field with words in it has its clearing cross.
        View row = searchScreen.requireView();
        assertEquals(activity.getString(R.string.res_search), String.valueOf(((TextView) row.findViewById(R.id.searchAutoSuggestTV)).getHint()));
        // Index 2 of getCompoundDrawables() is the right-hand drawable, where the clearing cross
        // is expected once the field holds text.
        assertNotNull(((TextView) row.findViewById(R.id.searchAutoSuggestTV)).getCompoundDrawables()[2]);
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.control_back), activity.getString(R.string.scan_qr), activity.getString(R.string.control_filter)),
                java.util.Arrays.asList(String.valueOf(row.findViewById(R.id.searchBack).getContentDescription()),
                        String.valueOf(row.findViewById(R.id.searchQR).getContentDescription()), String.valueOf(row.findViewById(R.id.searchFilter).getContentDescription())));
    }

    /** The filter sheet's type Learning keeps the course and drops the workspace; its other filters stay at All. */
    @Test
    public void filterSheetKeepsTheLearningResults() {
        // Together with the Quality handbook workspace from search(), the index has two matches
        // for handbook.
        program.list("searchIndex").add(ProgramStart.json("{'id':'cours000000000002003','name':'Handbook course',"
                + "'resource_type':'OFFERINGTEMPLATE','new_resource_type':'OFFERINGTEMPLATE','description':'Reading'}"));
        RecyclerView results = search("handbook");
        // search() returns once any result shows, so the test waits until both the workspace and
        // the course are listed.
        assertTrue(ProgramStart.waitFor(() -> results.getAdapter().getItemCount() == 2));
        searchScreen.requireView().findViewById(R.id.searchFilter).performClick();
        // The sheet is polled until it is attached under the tag dialog and its view exists, since
        // clicking inside it needs the view.
        Fragment sheet = ProgramStart.waitForValue(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            return dialog instanceof GenericFilterSheet && dialog.getView() != null ? dialog : null;
        });
        // Picks the second row of the sheet's right-hand list, which the test takes to be the
        // Learning type.
        ProgramStart.row(sheet.requireView().findViewById(R.id.rightFilterRV), 1).findViewById(R.id.filterItemRight).performClick();
        sheet.requireView().findViewById(R.id.filterApplyBtn).performClick();
        // After applying, the workspace drops out and the count goes from 2 to 1.
        assertTrue(ProgramStart.waitFor(() -> results.getAdapter().getItemCount() == 1));
        TextView name = ProgramStart.row(results, 0).findViewById(R.id.offeringNameLearningList);
        assertEquals("Handbook course", String.valueOf(name.getText()));
    }

    /** A course row reads the learner's status in it, which the server gives for the courses listed. */
    @Test
    public void courseRowReadsTheLearnersStatus() {
        program.list("searchIndex").add(ProgramStart.json("{'id':'cours000000000002003','name':'Handbook course',"
                + "'resource_type':'OFFERINGTEMPLATE','new_resource_type':'OFFERINGTEMPLATE','description':'Reading','offering_template_no':'00203'}"));
        // The courses entry carries a requirer for the course listed, which the test expects to
        // give the row the Assigned status.
        program.list("courses").add(ProgramStart.json("{'id':'cours000000000002003','title':'Handbook course',"
                + "'requirers':[{'learnerId':'emplo000000000001001','assignedBy':'Sam Manager'}]}"));
        RecyclerView results = search("handbook");
        // Both the workspace and the course must be listed before the status rows are read.
        assertTrue(ProgramStart.waitFor(() -> results.getAdapter().getItemCount() == 2));
        String assigned = activity.getString(R.string.res_Assigned);
        // Every row is checked because the course's position is not fixed; the workspace row has
        // no status view, hence the null check.
        assertTrue(ProgramStart.waitFor(() -> {
            for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
                TextView status = ProgramStart.row(results, i).findViewById(R.id.offeringStatusLearningList);
                if (status != null && assigned.contentEquals(status.getText())) return true;
            }
            return false;
        }));
    }

    /** On a tablet: results pair up in rows, and the right one's votes show their count with the word. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void pairedResultsShowTheirVoteCounts() {
        program.list("searchIndex").add(ProgramStart.json("{'id':'idea1','name':'Handbook idea','resource_type':'IDEA','new_resource_type':'IDEA','cnt_ranking':'3'}"));
        program.list("searchIndex").add(ProgramStart.json("{'id':'idea2','name':'Handbook issue','resource_type':'IDEA','new_resource_type':'IDEA','cnt_ranking':'5'}"));
        // With the Quality handbook workspace the index holds three matches; the assertion expects
        // the second slot of row 0 to hold the entry whose cnt_ranking is 5.
        View row = ProgramStart.row(search("handbook"), 0);
        assertEquals("5 votes", String.valueOf(((TextView) row.findViewById(R.id.searchTabVotes2)).getText()));
    }

    /** The suggestions for words with an ampersand are those that match the words whole. */
    @Test
    public void suggestionsMatchWordsWithAnAmpersand() {
        program.list("searchIndex").add(ProgramStart.json("{'id':'wkspc000000000002003','name':'Sales & marketing','resource_type':'WORKSPACE','new_resource_type':'WORKSPACE'}"));
        program.list("searchIndex").add(ProgramStart.json("{'id':'wkspc000000000002004','name':'Sales plan','resource_type':'WORKSPACE','new_resource_type':'WORKSPACE'}"));
        // search() is not used here, so no Quality handbook entry is added and nothing is
        // submitted; only the typed text drives the suggestions.
        activity = program.signIn("alex", "secret");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        searchScreen = ProgramStart.inContainer(activity, SearchFragment.class);
        AutoCompleteTextView field = searchScreen.requireView().findViewById(R.id.searchAutoSuggestTV);
        field.setText("sales & m");
        // Polls while time passes until the suggestion adapter has anything, then checks the exact
        // count.
        ProgramStart.waitAsTimePasses(() -> field.getAdapter().getCount() > 0);
        // The text sales & m matches Sales & marketing but not Sales plan, so one suggestion is
        // expected.
        assertEquals(1, field.getAdapter().getCount());
        assertEquals("Sales & marketing", ((ResourceItem) field.getAdapter().getItem(0)).getResourceName());
    }

    /**
     * Set by search() or by a test's own setup, and read by the test afterwards.
     */
    private SPCActivity activity;
    private Fragment searchScreen;

    /** Searches the server's index (with a workspace named Quality handbook) for the words, from the toolbar. */
    private RecyclerView search(String words) {
        program.list("searchIndex").add(ProgramStart.json(
                "{'id':'wkspc000000000002001','name':'Quality handbook','resource_type':'WORKSPACE','new_resource_type':'WORKSPACE','description':'Rules'}"));
        activity = program.signIn("alex", "secret");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        searchScreen = ProgramStart.inContainer(activity, SearchFragment.class);

        AutoCompleteTextView field = searchScreen.requireView().findViewById(R.id.searchAutoSuggestTV);
        field.setText(words);
        ((TextView.OnEditorActionListener) searchScreen).onEditorAction(field, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView results = searchScreen.requireView().findViewById(R.id.searchResultsRecyclerView);
        // Blocks until an adapter is attached and has at least one item, so a search that finds
        // nothing makes this assertion fail.
        assertTrue(ProgramStart.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0));
        return results;
    }
}
