/*
 * Signs in through ProgramStart with seeded dashboards, enrollments, class details and offerings,
 * then reaches the learning list by clicking the home screen's learning tile. Static helpers build
 * the seeded records from single-quoted JSON and are shared with the Kaltura and offline tests.
 * dashboard gives the learner's summary, enrollment gives one list entry, and classDetail gives
 * one class with a single module. rowNames binds each adapter position into a new holder to read
 * its name, so the check covers rows the RecyclerView has not laid out. openClassDetail builds on
 * openLearningList and waits for the class detail's adapter before a test reads it.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.GenericFilterSheet;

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

/** My learning list, opened from the home screen's learning tile, and the class detail a row opens. */
@RunWith(RobolectricTestRunner.class)
public class LearningListJobsTest {

    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> json(String text) {
        // Every single quote becomes a double quote before parsing, so a value spliced into the
        // text must not contain an apostrophe; the cast assumes the text is a JSON object.
        return (Map<String, Object>) standin.Json.parse(text.replace('\'', '"'));
    }

    static Map<String, Object> dashboard() {
        // userId here is the learner that enrollment assigns and that a session's attendedLearners
        // must name. Lists are written as a pair of a type name and the items, and the parsed map
        // keeps that pair, which the attendance test relies on when it takes element 1.
        return json("{'userId':'emplo000000000001001','totalLearnings':2,'totalGoals':0,"
                + "'summary':{'planTabs':['java.util.ArrayList',[{'categoryKey':'learning','summary':['java.util.ArrayList',["
                + "{'key':'100','count':1,'displayName':'Completed'},{'key':'300','count':1,'displayName':'In progress'}]]}]]},"
                + "'learnings':['java.util.ArrayList',[]],'goals':['java.util.ArrayList',[]]}");
    }

    static Map<String, Object> enrollment(String itemId, String name, String status, String current) {
        // name, status and current are spliced into the text unescaped, so they must contain no
        // quotes; the first test shows an entry with status WAITLISTED and current NOTSTARTED left
        // out of the list.
        return json("{'assigneeId':'emplo000000000001001','itemType':'COURSE','itemName':'" + name + "','itemId':'" + itemId + "',"
                + "'overdue':false,'additionalInfo':{'courseEnrollmentStatus':{'name':'" + status + "','statusValue':'100'},"
                + "'current_status':'" + current + "','isRegistration':true,'isMobileEnabled':true}}");
    }

    /** The names that the list's rows show, each row bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The raw adapter type lets any holder type be created and bound without casts.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder and bindViewHolder run each position through the adapter's own
            // binding without waiting for layout; the holders are never attached to the list.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // String.valueOf turns a null text into the word null rather than throwing, so the
            // comparison fails cleanly.
            names.add(String.valueOf(((TextView) row.itemView.findViewById(R.id.offeringNameLearningList)).getText()));
        }
        return names;
    }

    /** Signs in and opens the learning list from the home screen. */
    static RecyclerView openLearningList(SPCActivity activity) {
        // The tile gets its click listener only once the home screen has loaded, so waiting for
        // the view alone could click a tile that does nothing.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.learning_label_layout) != null
                && activity.findViewById(R.id.learning_label_layout).hasOnClickListeners()));
        activity.findViewById(R.id.learning_label_layout).performClick();
        // getChildCount counts laid-out rows, so this waits until at least one is drawn; a list
        // with no rows makes the wait fail.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.learningListRecycler) != null
                && ((RecyclerView) activity.findViewById(R.id.learningListRecycler)).getChildCount() > 0));
        return activity.findViewById(R.id.learningListRecycler);
    }

    @Test
    public void learningTileListsTheLearnersOpenEnrollments() throws Exception {
        Map<String, Object> data = new HashMap<>();
        // The dashboard reports two learnings, matching the two entries expected to show.
        data.put("dashboards", new ArrayList<>(Arrays.asList(dashboard())));
        data.put("enrollments", new ArrayList<>(Arrays.asList(
                enrollment("regdw000000000000301", "Safety Basics", "REGISTERED", "PENDINGACTION"),
                enrollment("regdw000000000000302", "Java Primer", "INPROGRESS", "INPROGRESS"),
                enrollment("regdw000000000000303", "Old Course", "WAITLISTED", "NOTSTARTED"))));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        RecyclerView list = openLearningList(activity);
        List<String> names = rowNames(list);
        // The WAITLISTED, NOTSTARTED entry is dropped and the remaining two come back in the
        // reverse of their seeded order.
        assertEquals(Arrays.asList("Java Primer", "Safety Basics"), names);
        // With rows present, the empty-list view stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.learningListEmpty).getVisibility());
    }

    /** The toolbar's filter opens the sheet; its sort tab sorts the list by the chosen order. */
    @Test
    public void theFilterSheetsSortTabSortsTheList() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(dashboard())));
        data.put("enrollments", new ArrayList<>(Arrays.asList(
                enrollment("regdw000000000000301", "Java Primer", "INPROGRESS", "INPROGRESS"),
                enrollment("regdw000000000000302", "Safety Basics", "REGISTERED", "PENDINGACTION"))));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");
        RecyclerView list = openLearningList(activity);

        // The shadow clicks the toolbar's filter item as a tap on the menu would.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.filter);
        // shown waits for the sheet fragment and returns it typed.
        GenericFilterSheet sheet = ProgramStart.shown(activity, GenericFilterSheet.class);
        // Row 2 of the left column is the sort tab, which fills the right column with sort
        // choices.
        ProgramStart.row(sheet.requireView().findViewById(R.id.leftFilterRV), 2).performClick();
        View zToA = ProgramStart.row(sheet.requireView().findViewById(R.id.rightFilterRV), 1).findViewById(R.id.filterItemRight);
        // Row 1 of the right column must be the Z to A choice; the text check catches a change in
        // the choices' order before it is clicked.
        assertEquals(activity.getString(R.string.res_ZtoA), String.valueOf(((TextView) zToA).getText()));
        zToA.performClick();
        // The choice takes effect through the sheet's apply button.
        sheet.requireView().findViewById(R.id.filterApplyBtn).performClick();

        // The rows were seeded as Java Primer, Safety Basics, so Z to A reverses them; waitFor
        // retries because the sort may land after the click returns.
        assertTrue(ProgramStart.waitFor(() -> Arrays.asList("Safety Basics", "Java Primer").equals(rowNames(list))));
    }

    static Map<String, Object> classDetail(String registrationId, String name, String module) {
        // registrationId appears both at the top and as registrationInfo.id.id. The class id and
        // offeringTemplate id match the offering the attendance test seeds, and its one module is
        // the detail list's single row.
        return json("{'registrationId':'" + registrationId + "','classDetail':{'name':'" + name + "','id':'class000000000000401',"
                + "'offeringNumber':'00001','offeringTemplate':{'id':'cours000000000000401'},'statusNumValue':100},"
                + "'registrationInfo':{'id':{'id':'" + registrationId + "'},'enrollmentStatus':{'name':'INPROGRESS','statusValue':'100'},"
                + "'canViewLearnerResult':true},'instructors':['list',[]],"
                + "'learningAssignments':['list',[{'type':100,'title':'" + module + "','assignmentId':'asgmt000000000000401',"
                + "'contentInfo':{'id':'cninf000000000000401','title':'" + module + "','ioscompatibility':'allDevices','contentFormat':1,'contentStatus':0}}]]}");
    }

    /** Signs in with one registered class, opens it from the learning list and waits for its detail. */
    private SPCActivity openClassDetail(String description) throws Exception {
        // The detail's registration id matches the enrollment the other overload builds, so the
        // list's row leads to this detail.
        return openClassDetail(description, classDetail("regdw000000000000302", "Java Primer, spring class", "Getting started"), new HashMap<>());
    }

    /**
     * The caller's data map carries extra records such as offerings; the dashboard, one enrollment
     * and the detail are put on top, replacing any of those keys already there.
     */
    private SPCActivity openClassDetail(String description, Map<String, Object> detail, Map<String, Object> data) throws Exception {
        data.put("dashboards", new ArrayList<>(Arrays.asList(dashboard())));
        Map<String, Object> entry = enrollment("regdw000000000000302", "Java Primer", "INPROGRESS", "INPROGRESS");
        // itemDesc is the description the class detail shows, plain or as HTML.
        entry.put("itemDesc", description);
        data.put("enrollments", new ArrayList<>(Arrays.asList(entry)));
        data.put("classDetails", new ArrayList<>(Arrays.asList(detail)));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        RecyclerView list = openLearningList(activity);
        // The only entry is the first laid-out row.
        list.getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.recycleViewClass) != null
                && ((RecyclerView) activity.findViewById(R.id.recycleViewClass)).getAdapter() != null));
        return activity;
    }

    /** An evaluation of the learner's own list opens beside it, and the learner can launch it. */
    @Test
    public void anEvaluationOfTheListCanBeLaunched() throws Exception {
        Map<String, Object> entry = enrollment("regdw000000000000304", "Peer review", "REGISTERED", "PENDINGACTION");
        // With item type EVALUATIONS the same row opens an evaluation view with a launch button
        // instead of a class detail.
        entry.put("itemType", "EVALUATIONS");
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(dashboard())));
        data.put("enrollments", new ArrayList<>(Arrays.asList(entry)));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        openLearningList(activity).getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.evalTabLaunch) != null
                && activity.findViewById(R.id.evalTabLaunch).hasOnClickListeners()));
        // The launch button must be enabled as well as wired.
        assertTrue(activity.findViewById(R.id.evalTabLaunch).isEnabled());
    }

    /** On a phone a class of the list opens its detail in the list's place, and Back brings the list back. */
    @Test
    public void aRegisteredClassOfTheListOpensItsDetail() throws Exception {
        SPCActivity activity = openClassDetail("Bring boots");
        // isShown checks the view and every ancestor, so this proves the detail took the list's
        // place rather than sitting beside it.
        assertTrue(activity.findViewById(R.id.textViewClassName).isShown() && !activity.findViewById(R.id.learningListRecycler).isShown());
        assertEquals("Java Primer, spring class", String.valueOf(((TextView) activity.findViewById(R.id.textViewClassName)).getText()));
        // The single module gives one row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycleViewClass)).getAdapter().getItemCount());
        // a class without a delivery type shows its number alone, without a status its outline not at all, and its facts under captions
        assertEquals("ID 00001", String.valueOf(((TextView) activity.findViewById(R.id.textViewClassId)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.textClassStatus).getVisibility());
        assertEquals(activity.getString(R.string.res_startDateWithoutColon), String.valueOf(((TextView) activity.findViewById(R.id.textViewStartDateTitle)).getText()));
        activity.onBackPressed();
        // After Back the detail is removed from the hierarchy, not just hidden, so its name view
        // is no longer found.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.learningListRecycler).isShown() && activity.findViewById(R.id.textViewClassName) == null));
    }

    @Test
    public void theClassDescriptionOpensInFullInTheInAppBrowser() throws Exception {
        SPCActivity activity = openClassDetail("<p>Bring <b>boots</b></p>");
        // The HTML description shows with its tags stripped; trim allows for whitespace the
        // paragraph leaves.
        assertEquals("Bring boots", String.valueOf(((TextView) activity.findViewById(R.id.textViewDescription)).getText()).trim());

        activity.findViewById(R.id.buttonFullDescription).performClick();
        // The full description opens a separate in-app browser view.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.webview_generic) != null));
        android.webkit.WebView page = activity.findViewById(R.id.webview_generic);
        String shown = org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The browser gets the markup unchanged, and the assertion message prints the loaded page
        // when it does not.
        assertTrue(shown, shown.contains("<p>Bring <b>boots</b></p>"));
    }

    /** A session whose instructor made a code offers "mark attendance"; the code typed into its dialog marks the learner present. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theAttendanceCodeOfASessionMarksTheLearnerPresent() throws Exception {
        Map<String, Object> detail = classDetail("regdw000000000000302", "Java Primer, spring class", "Getting started");
        ((List<Object>) ((List<Object>) detail.get("learningAssignments")).get(1)).add(json("{'type':0,'assignmentId':'asgmt000000000000402','id':'sessn000000000000401','title':'Day 1'}"));
        Map<String, Object> data = new HashMap<>();
        // The offering's id and courseId match the class detail's id and template id, and its
        // session holds access code 4829, the code typed below.
        data.put("offerings", new ArrayList<>(Arrays.asList(json("{'id':'class000000000000401','courseId':'cours000000000000401',"
                + "'sessions':[{'assignmentId':'sessn000000000000401','accessCode':'4829'}]}"))));
        SPCActivity activity = openClassDetail("Bring boots", detail, data);

        RecyclerView list = activity.findViewById(R.id.recycleViewClass);
        RecyclerView.Adapter adapter = list.getAdapter();
        android.widget.Button mark = null;
        View sessionRow = null;
        // Binds rows until one shows a visible mark-attendance button, which only the session's
        // row is expected to have, and keeps that row for the text check.
        for (int i = 0; i < adapter.getItemCount() && mark == null; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            android.widget.Button button = row.itemView.findViewById(com.garrinix.spc.R.id.btnMarkAttendance);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                mark = button;
                sessionRow = row.itemView;
            }
        }
        // the session's row shows no missing time as "null"
        assertTrue(ProgramStart.shownTexts(sessionRow).toString(), !ProgramStart.shownTexts(sessionRow).toString().contains("null"));
        mark.performClick();
        assertTrue(ProgramStart.waitFor(() -> dialog(activity) != null));
        // the dialog asks for the code, with Verify under its fields
        assertTrue(ProgramStart.shownTexts(dialog(activity)).contains(activity.getString(R.string.res_enterAttendanceCode)));
        // Layout runs after the dialog appears, so the fields' top positions are compared inside a
        // wait.
        assertTrue(ProgramStart.waitFor(() -> dialog(activity).findViewById(R.id.btnVerifyOtp).getTop() > dialog(activity).findViewById(R.id.pinViewOtpVerification).getTop()));
        android.view.ViewGroup pin = dialog(activity).findViewById(R.id.pinViewOtpVerification);
        // One digit of 4829 goes into each child of the pin view in order, so the view must have
        // no more than four children.
        for (int i = 0; i < pin.getChildCount(); i++) ((TextView) pin.getChildAt(i)).setText(String.valueOf("4829".charAt(i)));
        dialog(activity).findViewById(R.id.btnVerifyOtp).performClick();

        // Reads the first offering's first session straight from the server's list;
        // attendedLearners is set there once the verify request is handled.
        Map<String, Object> session = (Map<String, Object>) ((List<Object>) app.server.list("offerings").stream()
                .map(o -> ((Map<?, ?>) o).get("sessions")).findFirst().get()).get(0);
        assertTrue(ProgramStart.waitFor(() -> session.get("attendedLearners") != null));
        // The only attendee is the signed-in learner, the dashboard's userId.
        assertEquals(Arrays.asList("emplo000000000001001"), session.get("attendedLearners"));
    }

    private static View dialog(SPCActivity activity) {
        // The dialog is looked up by its fragment tag on every call, so callers see the one
        // currently shown; the result is null until it is added and while its view does not exist.
        androidx.fragment.app.Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("ClassAttendanceDialog");
        return shown == null ? null : shown.getView();
    }
}
