package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.screens.login.ProgramStartTest;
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

/** A held checklist of the learner (D12), opened from the learning list. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistJobsTest {

    private SignedIn app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    private static String item(int sequence, String name) {
        return "{'id':'hcitm00000000000050" + sequence + "','status':'NOTSTARTED','sequence':" + sequence + ",'canRequestEvaluation':false,"
                + "'section':{'id':'sectn00000000000050" + sequence + "','displayName':'Part " + sequence + "'},"
                + "'heldChecklist':{'id':'hldcl000000000000501'},'checklistItem':{'id':'chkit00000000000050" + sequence + "',"
                + "'parent':{'id':'chklt000000000000501'},'item':{'name':'" + name + "','id':'task00000000000050" + sequence + "','taskNo':'"
                + sequence + "','isURL':false},'sequence':" + sequence + ",'itemType':'TASK'}}";
    }

    static Map<String, Object> heldChecklist() {
        return LearningListJobsTest.json("{'id':'hldcl000000000000501','status':'INPROGRESS','locked':false,"
                + "'learner':{'personId':'emplo000000000001001','fullName':'Alex Sample','pictureURL':''},"
                + "'itemDetails':['list',[" + item(1, "Check the brakes") + "," + item(2, "Check the forks") + "]],"
                + "'assignedOn':{'date':1796083200000,'locale':'en_US','dateInUserTimeZone':'2026-12-01','timeInUserTimeZone':'00:00'},"
                + "'percentComplete':['java.lang.Integer',50],'evaluators':['list',[]],"
                + "'checklist':{'id':'chklt000000000000501','name':'Forklift checklist','allowItemLevelEvaluators':false,"
                + "'instructions':'Walk round first','type':'LEARNER','description':'Daily check','status':'Active'}}");
    }

    /** Signs in with one held checklist in the learning list, and opens it from the list. */
    private SPCActivity openChecklist() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        Map<String, Object> entry = LearningListJobsTest.enrollment("hldcl000000000000501", "Forklift checklist", "INPROGRESS", "INPROGRESS");
        entry.put("itemType", "CHECKLISTS");
        data.put("enrollments", new ArrayList<>(Arrays.asList(entry)));
        data.put("heldChecklists", new ArrayList<>(Arrays.asList(heldChecklist())));
        app = new SignedIn(data);
        SPCActivity activity = app.signIn("alex");

        RecyclerView list = LearningListJobsTest.openLearningList(activity);
        list.getChildAt(0).performClick();
        assertTrue(ProgramStartTest.waitFor(() -> activity.findViewById(R.id.lytchecklistDetailsContent) != null
                && ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildCount() > 0));
        return activity;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void aChecklistOfTheListShowsItsItemsAndProgress() throws Exception {
        SPCActivity activity = openChecklist();
        assertEquals("Forklift checklist", ((TextView) activity.findViewById(R.id.checklistDetailCourseName)).getText().toString());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.percentProgress)).getText().toString());
        List<String> shown = texts(activity.findViewById(R.id.lytchecklistDetailsContent), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Check the brakes") && shown.contains("Check the forks"));
    }
}
