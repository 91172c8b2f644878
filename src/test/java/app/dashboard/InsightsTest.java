package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.customvalue.ui.CreateGoalFragment;
import app.insight.BenchmarkFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Attachment;
import com.garrinix.spcvems.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The insights tab lists the benchmarks the server offers, shows a tapped one's scores, an insight's report pages and their create-goal action. */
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

    /**
     * As the README starts the program: the sample data offers benchmarks, and Insights lists them (it held none, and the screen threw); its benchmark opens its scores (it had no detail, "The page was not found.").
     * On a phone turned sideways the score row reads whole, clear of the interval slider (it lay under the slider, outside the detail's band).
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void insightsOfTheSampleDataListItsBenchmarks() {
        SPCActivity activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(12);
        View insights = ProgramStart.inContainer(activity, BenchmarkFragment.class).requireView();
        ListView list = insights.findViewById(R.id.lytBenchmarksLst);
        assertTrue(ProgramStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(insights.findViewById(R.id.lytBenchmarkDetail)).containsAll(Arrays.asList("Our company", "18.5"))
                && ProgramStart.shownMessage() == null));
        ProgramStart.settle();
        java.util.ArrayList<View> scores = new java.util.ArrayList<>();
        insights.findViewById(R.id.lytBenchmarkDetail).findViewsWithText(scores, "18.5", View.FIND_VIEWS_WITH_TEXT);
        Rect score = new Rect(), slider = new Rect();
        insights.findViewById(R.id.seekbarWithIntervals).getGlobalVisibleRect(slider);
        assertTrue(score + " beside the slider at " + slider, scores.get(0).getGlobalVisibleRect(score)
                && score.height() == scores.get(0).getHeight() && !Rect.intersects(score, slider));
    }

    @Test
    @Config(qualifiers = "h960dp")
    public void insightsListTheServersBenchmarks() {
        program.server.data().put("benchmarks", ProgramStart.json("{'runinfo':['list',[{'year':'2026','duration':'YEARLY',"
                + "'quarters':['list',[{'displayName':'Q1'}]],'months':['list',[{'displayName':'Jan'}]]}]],"
                + "'benchmarkList':['list',[{'categoryDisplayName':'Learning','description':'Completions per person',"
                + "'id':'bnchm000000000000001','name':'completions','becnhmarkvisibility':'ALL'},"
                + "{'categoryDisplayName':'Talent','description':'Roles filled inside','id':'bnchm000000000000002','name':'internal hires','becnhmarkvisibility':'ALL'}]]}"));
        SPCActivity activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(12);
        Fragment insights = ProgramStart.inContainer(activity, BenchmarkFragment.class);
        ListView list = insights.requireView().findViewById(R.id.lytBenchmarksLst);
        assertTrue(ProgramStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("completions", ((Attachment) list.getAdapter().getItem(0)).getPath());
        // a benchmark's category reads white on its coloured bar
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txtBenchmarkTag)).getCurrentTextColor());

        // tapping a benchmark shows its detail for the year: an empty one, then one with scores
        program.server.data().put("benchmarkDetails", ProgramStart.json("{'bnchm000000000000002':{'id':'bnchm000000000000002',"
                + "'name':'internal hires','description':'Roles filled inside','intervals':['list',[{'id':'YEARLY','displayName':'Year'}]],"
                + "'insights':['list',[]],'columns':['list',[]],'sections':['list',[]]},"
                + "'bnchm000000000000001':{'id':'bnchm000000000000001','name':'completions','description':'Completions per person',"
                + "'intervals':['list',[{'id':'YEARLY','displayName':'Year'}]],'insights':['list',[]],"
                + "'definedInsights':['list',[{'id':'insgt000000000000001','name':'Top learners','description':'Who learns most'}]],"
                + "'columns':['list',[{'id':'tenant','logoImageUrl':'','title':'Our company'},{'id':'all','logoImageUrl':'','title':'All companies'}]],"
                + "'sections':['list',[{'id':'sec1','name':'Learning','presentationType':'TABLE',"
                + "'values':{'done':{'all':31.5,'industry':40,'name':'Completions','tenant':27.25}},"
                + "'metrics':['list',[{'dataType':'FLOAT','id':'done','name':'Completions per person','presentationType':'FLOAT'}]]}]]}}"));
        View detail = insights.requireView().findViewById(R.id.lytBenchmarkDetail);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(ProgramStart.waitFor(() -> detail.getVisibility() == View.VISIBLE && ProgramStart.shownMessage() == null));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(detail).containsAll(Arrays.asList("Our company", "27.2", "31.5"))
                && ProgramStart.shownMessage() == null));
        // the detail takes the larger part of the window under the list (on a tall one it lay at the bottom, under the
        // list's empty grey)
        ProgramStart.settle();
        assertTrue(detail.getHeight() + " under a list of " + list.getHeight(), detail.getHeight() > list.getHeight());

        // its Insights list opens an insight's report pages, and a page's Set goal opens the goal form
        program.server.data().put("benchmarkInsights", ProgramStart.json("{'insgt000000000000001':{'id':'insgt000000000000001',"
                + "'name':'Top learners','description':'Who learns most','pages':['list',[{'name':'Most hours','numberOfColumns':3,"
                + "'headers':['list',['Person','Courses','Hours']],'actions':['list',[{'actionType':'ASSIGN_GOAL','text':'Set a goal for them'}]],"
                + "'data':['list',[['list',['emplo1','Pat Lee',['java.lang.Double',4],['java.lang.Double',12.5]]]]]}]]}}"));
        insights.requireView().findViewById(R.id.txtInsightsParent).performClick();
        ListView insightList = insights.requireView().findViewById(R.id.lstInsights);
        assertTrue(ProgramStart.waitFor(() -> insightList.getAdapter() != null && insightList.getAdapter().getCount() == 1));
        insightList.performItemClick(insightList.getAdapter().getView(0, null, insightList), 0, 0);
        ViewPager pager = insights.requireView().findViewById(R.id.insightPager);
        assertTrue(ProgramStart.waitFor(() -> pager.isShown() && ProgramStart.shownTexts(pager).containsAll(Arrays.asList("Most hours", "\u2001Pat Lee", "Set goal"))));
        ((ViewGroup) ((ViewGroup) pager.findViewById(R.id.tblInsightAction)).getChildAt(0)).getChildAt(1).performClick();
        View goalForm = ProgramStart.shown(activity, CreateGoalFragment.class).requireView();
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(goalForm).containsAll(Arrays.asList("Delivery", "My manager and me"))));
        // the form lies over the report page and hides it
        assertEquals(PixelFormat.OPAQUE, goalForm.getBackground().getOpacity());
    }
}
