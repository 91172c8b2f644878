package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.SignedInProgram;
import app.search.ui.SearchFragment;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** T1: the toolbar's search finds what the server holds under the words typed. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    private SignedInProgram program;

    @Before
    public void start() throws Exception {
        program = new SignedInProgram();
    }

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void searchListsTheMatchingResourcesOfTheServer() {
        program.list("searchIndex").add(SignedInProgram.json(
                "{'id':'wkspc000000000002001','name':'Quality handbook','resource_type':'WORKSPACE','new_resource_type':'WORKSPACE','description':'Rules'}"));
        program.list("searchIndex").add(SignedInProgram.json(
                "{'id':'wkspc000000000002002','name':'Travel policy','resource_type':'WORKSPACE','new_resource_type':'WORKSPACE','description':'Trips'}"));

        SPCActivity activity = program.signIn("alex", "secret");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        SignedInProgram.settle();
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(search), search instanceof SearchFragment);

        AutoCompleteTextView field = search.requireView().findViewById(R.id.searchAutoSuggestTV);
        field.setText("handbook");
        ((TextView.OnEditorActionListener) search).onEditorAction(field, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView results = search.requireView().findViewById(R.id.searchResultsRecyclerView);
        assertTrue(ProgramStartTest.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0));
        assertEquals(1, results.getAdapter().getItemCount());
    }
}
