package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.insight.BenchmarkFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Attachment;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: the insights tab lists the benchmarks the server offers. */
@RunWith(RobolectricTestRunner.class)
public class InsightsTest {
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
    public void insightsListTheServersBenchmarks() {
        program.server.data().put("benchmarks", ProgramStart.json("{'runinfo':['list',[{'year':'2026','duration':'YEARLY',"
                + "'quarters':['list',[{'displayName':'Q1'}]],'months':['list',[{'displayName':'Jan'}]]}]],"
                + "'benchmarkList':['list',[{'categoryDisplayName':'Learning','description':'Completions per person',"
                + "'id':'bnchm000000000000001','name':'completions','becnhmarkvisibility':'ALL'}]]}"));
        SPCActivity activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(12);
        Fragment insights = ProgramStart.inContainer(activity, BenchmarkFragment.class);
        ListView list = insights.requireView().findViewById(R.id.lytBenchmarksLst);
        assertTrue(ProgramStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("completions", ((Attachment) list.getAdapter().getItem(0)).getPath());

        // tapping the benchmark shows its detail for the year
        program.server.data().put("benchmarkDetails", ProgramStart.json("{'bnchm000000000000001':{'id':'bnchm000000000000001',"
                + "'name':'completions','description':'Completions per person','intervals':['list',[{'id':'YEARLY','displayName':'Year'}]],"
                + "'insights':['list',[]],'columns':['list',[]],'sections':['list',[]]}}"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ProgramStart.waitFor(() -> insights.requireView().findViewById(R.id.lytBenchmarkDetail).getVisibility() == android.view.View.VISIBLE));
    }
}
