/*
 * Drives the task screen end to end under Robolectric. openTask builds server data for one
 * enrolled class whose content ends with a task, signs in, opens the class from the learning list
 * and clicks that task's launch button. The tests then act on the task screen and check two
 * things: the server's taskModules record, read back through module, and the status text the
 * screens show. The actions string passed to openTask becomes the task module's actions list, so
 * each test chooses which buttons the task screen offers.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A task of a registered class, opened from the class's content list: marked complete, or sent to an evaluator. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * The app of the current test: set by openTask, read by module, and still null in a test that
     * fails before the app is built, which is why stop checks it.
     */
    private ProgramStart app;

    @After
    public void stop() {
        // Ends the app after each test so the next one starts from fresh data and a fresh sign-in.
        if (app != null) app.stop();
    }

    /** Signs in with a class whose content holds one task offering the given actions, and opens the task from the class. */
    @SuppressWarnings("unchecked")
    private SPCActivity openTask(String actions) throws Exception {
        // Each collection is copied into a new ArrayList because Arrays.asList is fixed-size, and
        // the server must be able to add to and change its lists.
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        data.put("enrollments", new ArrayList<>(Arrays.asList(LearningListJobsTest.enrollment("regdw000000000000302", "Java Primer", "INPROGRESS", "INPROGRESS"))));
        // The element at index 1 of learningAssignments is itself a list, and the task entry is
        // appended to it. That gives the class content the two rows the wait below counts, with
        // the task at adapter position 1 where taskRow reads it.
        Map<String, Object> detail = LearningListJobsTest.classDetail("regdw000000000000302", "Java Primer, spring class", "Getting started");
        ((List<Object>) ((List<Object>) detail.get("learningAssignments")).get(1)).add(LearningListJobsTest.json("{'type':200,'title':'Write a report',"
                + "'assignmentId':'task0000000000000601','regId':'regdw000000000000302','regModId':'rgmod000000000000601','completionStatus':100,"
                + "'actions':['list',[{'id':4,'name':'markComplete'}]]}"));
        // The task entry's assignmentId and regModId match the ids of the tasks record and the
        // taskModules record added next, so the three collections describe one task.
        data.put("classDetails", new ArrayList<>(Arrays.asList(detail)));
        data.put("tasks", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'task0000000000000601','name':'Write a report',"
                + "'taskNo':'T-601','description':'<p>Two pages</p>','objectives':'<p>Explain the primer</p>','taskReferences':'','isURL':false}"))));
        // The module starts as NOT_EVALUATED, not signed off, with one evaluator. The actions
        // argument is spliced in as raw JSON, so callers pass an array literal such as [4].
        data.put("taskModules", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'regModId':'rgmod000000000000601',"
                + "'taskId':'task0000000000000601','status':'NOT_EVALUATED','signedOff':false,'actions':" + actions + ","
                + "'evaluators':[{'id':'emplo000000000002002','fullName':'Jordan Lee'}]}"))));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");
        // The learning list's first child is the single enrollment added above.
        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        // The class screen loads asynchronously, so the wait polls until its list exists, has an
        // adapter and holds both content rows.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.recycleViewClass) != null
                && ((RecyclerView) activity.findViewById(R.id.recycleViewClass)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.recycleViewClass)).getAdapter().getItemCount() == 2));
        launchButtonOfTheTask(activity.findViewById(R.id.recycleViewClass)).performClick();
        // The name field showing the title from the tasks record is the sign that the task screen
        // opened on this task.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.txtTaskName) != null
                && "Write a report".equals(String.valueOf(((TextView) activity.findViewById(R.id.txtTaskName)).getText()))));
        return activity;
    }

    /** The content list's task row, bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View taskRow(RecyclerView list) {
        // Creating and binding a fresh holder for position 1, instead of looking up a child view,
        // finds the row whether or not the RecyclerView has laid it out; raw types let
        // bindViewHolder take the adapter's own holder type.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        return row.itemView;
    }

    /** The launch button of the content list's task row. */
    private static View launchButtonOfTheTask(RecyclerView list) {
        View launch = taskRow(list).findViewById(R.id.buttonLaunchChecklist);
        // A hidden button fails the test here, since performClick would still run the click
        // listener on a view that is not visible.
        assertEquals(View.VISIBLE, launch.getVisibility());
        return launch;
    }

    private Map<String, Object> module() {
        @SuppressWarnings("unchecked")
        Map<String, Object> module = (Map<String, Object>) app.server.list("taskModules").get(0);
        return module;
    }

    @Test
    public void theLearnerMarksATaskOfTheClassComplete() throws Exception {
        // [4] is the id the class entry lists as markComplete, so the submit layout is expected to
        // show.
        SPCActivity activity = openTask("[4]");
        // The objectives field is a WebView, so its HTML is read from the last loadDataWithBaseURL
        // call rather than from a text property.
        String objectives = Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.txtTaskObjective)).getLastLoadDataWithBaseURL().data;
        assertEquals("<p>Explain the primer</p>", objectives);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submitTaskLayout).getVisibility());

        activity.findViewById(R.id.submitTask).performClick();
        // Marking complete reaches the server asynchronously; the wait covers that round trip
        // before the status is compared.
        assertTrue(ProgramStart.waitFor(() -> Boolean.TRUE.equals(module().get("signedOff"))));
        assertEquals("COMPLETED_SUCCESSFULLY", module().get("status"));
        // Only after the server answers does the status read Completed, and the submit layout is
        // then gone.
        assertTrue(ProgramStart.waitFor(() -> "Completed".equals(String.valueOf(((TextView) activity.findViewById(R.id.taskStatus)).getText()))));
        assertEquals(View.GONE, activity.findViewById(R.id.submitTaskLayout).getVisibility());
    }

    /** On a phone held sideways, the task's complete button can be reached above the bottom bar. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void onASidewaysPhoneTheLearnerMarksATaskComplete() throws Exception {
        // The qualifiers set a landscape window 640dp wide and 360dp high at xxhdpi.
        SPCActivity activity = openTask("[4]");
        View submit = activity.findViewById(R.id.submitTask);
        // scrolled to, it shows whole above the bottom bar (the column was higher than the window, the button under the bar)
        assertTrue(ProgramStart.scrolledAboveBottomBar(activity, submit));
        submit.performClick();
        // Clicking after the scroll check shows the reached button still signs the task off.
        assertTrue(ProgramStart.waitFor(() -> Boolean.TRUE.equals(module().get("signedOff"))));
    }

    @Test
    public void theLearnerAsksAnEvaluatorToEvaluateTheTask() throws Exception {
        // With [18] as the module's actions, the test goes through the notify button instead of
        // submit.
        SPCActivity activity = openTask("[18]");
        activity.findViewById(R.id.notifyTask).performClick();
        // The evaluator list fills after loading; a count of 1 matches the single evaluator in the
        // module record.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lstTaskEvaluator) != null
                && ((ListView) activity.findViewById(R.id.lstTaskEvaluator)).getAdapter() != null
                && ((ListView) activity.findViewById(R.id.lstTaskEvaluator)).getAdapter().getCount() == 1));
        ListView evaluators = activity.findViewById(R.id.lstTaskEvaluator);
        // The row comes straight from the adapter, as in taskRow, so it does not depend on layout.
        View row = evaluators.getAdapter().getView(0, null, evaluators);
        assertEquals("Jordan Lee", String.valueOf(((TextView) row.findViewById(R.id.txtTaskEvaluator)).getText()));
        row.findViewById(R.id.selectTaskEval).performClick();

        android.view.Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Selecting an evaluator shows the toolbar's submit item; performIdentifierAction then
        // runs it as a tap on that item would.
        assertTrue(ProgramStart.waitFor(() -> menu.findItem(R.id.btnPulseSubmit) != null && menu.findItem(R.id.btnPulseSubmit).isVisible()));
        menu.performIdentifierAction(R.id.btnPulseSubmit, 0);

        // Unlike marking complete, this request stores the chosen evaluator's id on the module and
        // leaves signedOff false.
        assertTrue(ProgramStart.waitFor(() -> "emplo000000000002002".equals(module().get("requestedEvaluator"))));
        assertEquals(Boolean.FALSE, module().get("signedOff"));
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.taskStatus) != null
                && "Pending evaluation".equals(String.valueOf(((TextView) activity.findViewById(R.id.taskStatus)).getText()))));
        // back on the class, its task reads the same
        activity.onBackPressed();
        // The task row is rebuilt through taskRow on each poll, so the status checked is what
        // binding position 1 gives with the class's current data.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.recycleViewClass) != null && activity.findViewById(R.id.recycleViewClass).isShown()
                && "Pending evaluation".equals(String.valueOf(((TextView) taskRow(activity.findViewById(R.id.recycleViewClass))
                        .findViewById(R.id.textViewContentStatus)).getText()))));
    }
}
