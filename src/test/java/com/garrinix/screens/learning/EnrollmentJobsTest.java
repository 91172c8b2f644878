/*
 * Drives enrolment from the catalog's featured course. The test seeds the server with a course,
 * its one self-paced class and optional extras, signs in, and takes the class's button from the
 * course detail. Pressing that button places an order at the server. The tests then check the
 * order, the registration shown in the class detail, a later drop, the refusal messages, or the
 * content player for an already registered class. classDetail() returns the shown class detail
 * fragment only once its view is built, so wait conditions can poll it.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.content.download.ContentManager;

import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Enrolling in a class of a course, from the course detail that the catalog opens. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentJobsTest {

    private ProgramStart app;
    private SPCActivity activity;
    /** More of the server's data, for one test. */
    private final Map<String, Object> extraData = new HashMap<>();

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** A self-paced class (delivery 200) of the course whose actions are the given keys. */
    private static Map<String, Object> offering(String actions) {
        // The actions string is spliced into the list, so "{'actionKey':'LAUNCH'}" gives one
        // action; every test here passes that one.
        return LearningListJobsTest.json("{'id':'class000000000000301','courseId':'cours000000000000101','name':'Safety Basics, morning class',"
                + "'offeringTemplate':{'id':'cours000000000000101'},'delivery':{'baseDeliveryType':200,'displayName':'Self-paced'},"
                + "'actions':['list',[" + actions + "]]}");
    }

    /** Signs in, opens the course from the catalog and returns its one class's enroll / launch button; classDetail: a registration the server holds. */
    private View openCourse(Map<String, Object> offering, Map<String, Object> classDetail) throws Exception {
        Map<String, Object> data = new HashMap<>();
        // Left out when null, so the server then holds no registration for the class.
        if (classDetail != null) data.put("classDetails", new ArrayList<>(Arrays.asList(classDetail)));
        data.put("catalogEvents", new ArrayList<>(Arrays.asList(CatalogJobsTest.event("cours000000000000101", "Safety Basics", "featured"))));
        data.put("courses", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'cours000000000000101','title':'Safety Basics',"
                + "'description':'Working safely','imageURL':'https://localhost.localdomain/images/safety.png','recurring':false}"))));
        data.put("offerings", new ArrayList<>(Arrays.asList(offering)));
        data.putAll(extraData);
        // The program is built from this data, so later changes to the app.server lists act on the
        // data the tests seeded.
        app = new ProgramStart(data);
        activity = app.signIn("alex");
        return CatalogJobsTest.openFeaturedCourseClassButton(activity);
    }

    private ClassDetailFragment classDetail() {
        // Any other fragment in the container, or one whose view does not yet hold the class name,
        // gives null.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof ClassDetailFragment && fragment.getView() != null
                && fragment.getView().findViewById(R.id.textViewClassName) != null ? (ClassDetailFragment) fragment : null;
    }

    /** "Enroll" places the class's order; the registration it makes opens in the class detail, and the course shows it on return. */
    @Test
    @SuppressWarnings("unchecked")
    public void enrollingPlacesTheOrderAndOpensTheNewRegistration() throws Exception {
        View enroll = openCourse(offering("{'actionKey':'LAUNCH'}"), null);
        assertEquals(View.VISIBLE, enroll.getVisibility());
        enroll.performClick();

        // The class detail counts as open once it shows the class's name from the offering.
        assertTrue(ProgramStart.waitFor(() -> classDetail() != null
                && "Safety Basics, morning class".equals(String.valueOf(((TextView) classDetail().getView()
                        .findViewById(R.id.textViewClassName)).getText()))));
        // orderItems is a type-tagged pair, so get(1).get(0) is the first item. Its registration
        // id must be the one the class detail was opened with.
        Map<String, Object> order = (Map<String, Object>) app.server.list("orders").get(0);
        assertEquals("Confirmed", order.get("orderStatus"));
        Map<String, Object> item = (Map<String, Object>) ((List<Object>) ((List<Object>) order.get("orderItems")).get(1)).get(0);
        assertEquals(((Map<String, Object>) item.get("registration")).get("id"),
                classDetail().getArguments().getString("registration_id"));
        // the class's data gives it no number
        assertEquals("ID Not available", String.valueOf(((TextView) classDetail().getView().findViewById(R.id.textViewClassId)).getText()));

        // Back on the course, its class no longer offers Enroll.
        activity.onBackPressed();
        // Read once, outside the wait, so every poll compares against the same localized text.
        String enrollText = activity.getString(R.string.res_enroll);
        // The course list must have one row whose button text is no longer the Enroll string.
        assertTrue(ProgramStart.waitFor(() -> CatalogJobsTest.courseBinding(activity) != null
                && CatalogJobsTest.courseBinding(activity).listView.getChildCount() == 1
                && !enrollText.equals(String.valueOf(((TextView) CatalogJobsTest.courseBinding(activity).listView.getChildAt(0)
                        .findViewById(R.id.buttonLaunch)).getText()))));
    }

    /** The registration the order made can be dropped; the server then holds it no more. */
    @Test
    @SuppressWarnings("unchecked")
    public void theNewRegistrationCanBeDropped() throws Exception {
        // Audit settings with e-signature and the other prompts turned off, handed to the server
        // through extraData before openCourse reads it.
        extraData.put("auditMetadata", LearningListJobsTest.json("{'eSignMetadataDTO':{'esignatureEnabled':false,'userNameEnabled':false,"
                + "'addNewReasonPriv':false,'lovEnabled':false,'loginAttempts':3},'auditMetaDataList':['java.util.ArrayList',[]]}"));
        openCourse(offering("{'actionKey':'LAUNCH'}"), null).performClick();
        assertTrue(ProgramStart.waitFor(() -> classDetail() != null && activity.findViewById(R.id.imageButtonClassDetail) != null
                && activity.findViewById(R.id.imageButtonClassDetail).hasOnClickListeners()));
        String registration = classDetail().getArguments().getString("registration_id");

        activity.findViewById(R.id.imageButtonClassDetail).performClick();
        // The latest popup menu is the one the detail's button opened; the listener for its first
        // item is called directly.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Waits for DropJobsTest.shown to find the drop button before pressing it.
        assertTrue(ProgramStart.waitFor(() -> DropJobsTest.shown(R.id.drop_class_dropBtn) != null));
        DropJobsTest.shown(R.id.drop_class_dropBtn).performClick();

        // The drop reaches the server separately from the click, so the test waits for the drops
        // list before reading it.
        assertTrue(ProgramStart.waitFor(() -> !app.server.list("drops").isEmpty()));
        assertEquals(registration, ((Map<String, Object>) app.server.list("drops").get(0)).get("registrationId"));
        Map<String, Object> order = (Map<String, Object>) app.server.list("orders").get(0);
        Map<String, Object> item = (Map<String, Object>) ((List<Object>) ((List<Object>) order.get("orderItems")).get(1)).get(0);
        // The order's registration must now be marked dropped, compared as the Boolean true.
        assertEquals(true, ((Map<String, Object>) item.get("registration")).get("dropped"));
    }

    /** A refused order (the class is gone from the server by the time "Enroll" is tapped) shows the server's reason and places nothing. */
    @Test
    public void aRefusedOrderShowsTheServersReason() throws Exception {
        View enroll = openCourse(offering("{'actionKey':'LAUNCH'}"), null);
        // Clearing the offerings after the course is open, but before the press, is what makes the
        // order fail.
        app.server.list("offerings").clear();
        enroll.performClick();

        // The reason is read from the latest dialog's standard message view and must name the
        // missing class id.
        assertTrue(ProgramStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())
                        .contains("No such class: class000000000000301")));
        assertTrue(app.server.list("orders").isEmpty());
    }

    /** The server refuses a class whose seats are all held, and one the learner holds already; the app shows why, and no order is placed. */
    @Test
    @SuppressWarnings("unchecked")
    public void aFullOrAHeldClassIsRefused() throws Exception {
        Map<String, Object> offering = offering("{'actionKey':'LAUNCH'}");
        // One seat only, already taken by an order of learner "emplo000000000002002" for this
        // class, set up through extraData.
        offering.put("maxSeats", 1);
        extraData.put("orders", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'order0000000000000901','orderItems':['list',[{"
                + "'learnerId':'emplo000000000002002','registration':{'id':'regdw000000000000901'},'partDetail':{'id':'class000000000000301'}}]]}"))));
        // its one seat held by another learner
        openCourse(offering, null).performClick();
        // The message must end with the server's line for a full class.
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(ProgramStart.shownMessage()).endsWith("\n- The class is full.")));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // held by the learner: back on the course, Enroll again
        Map<String, Object> order = (Map<String, Object>) app.server.list("orders").get(0);
        ((Map<String, Object>) ((List<Object>) ((List<Object>) order.get("orderItems")).get(1)).get(0)).put("learnerId", "emplo000000000001001");
        assertTrue(ProgramStart.waitFor(() -> CatalogJobsTest.courseBinding(activity) != null && CatalogJobsTest.courseBinding(activity).listView.getChildCount() == 1));
        CatalogJobsTest.courseBinding(activity).listView.getChildAt(0).findViewById(R.id.buttonLaunch).performClick();
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(ProgramStart.shownMessage()).endsWith("\n- You are already registered for this class.")));
        // The server's orders must still be just that one order, so neither press added an order.
        assertEquals(Arrays.asList(order), app.server.list("orders"));
    }

    /** Mode 354: "Launch" of a registered class opens its first content not yet evaluated in the content player. */
    @Test
    @SuppressWarnings("unchecked")
    public void launchOfARegisteredClassPlaysItsNextContent() throws Exception {
        Map<String, Object> offering = offering("{'actionKey':'LAUNCH'}");
        // The offering gets this registration id and an in-progress status, and the module gets
        // status NOT_EVALUATED with the same regId, so the module is the class's first content not
        // yet evaluated.
        offering.put("registrationId", "regdw000000000000511");
        offering.put("courseEnrollmentStatus", LearningListJobsTest.json("{'name':'INPROGRESS','statusValue':'100'}"));
        Map<String, Object> detail = ContentPlayerTest.scormClass("511");
        Map<String, Object> module = (Map<String, Object>) ((List<Object>) ((List<Object>) detail.get("learningAssignments")).get(1)).get(0);
        module.put("regModuleStatus", "NOT_EVALUATED");
        module.put("regId", "regdw000000000000511");
        View launch = openCourse(offering, detail);
        // Pointed at this run's storage only after sign-in and before the package is written, as
        // ContentPlayerTest does.
        ContentManager.basePath = com.garrinix.util.AppshellConfiguration.getInstance().getBaseUrl();
        ContentPlayerTest.downloaded("asgmt000000000000511");
        launch.performClick();

        // The player counts as open once its WebView has loaded HTML, and that HTML must refer to
        // this assignment's index.html.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytContentPlayer) != null
                && ((ViewGroup) activity.findViewById(R.id.lytContentPlayer)).getChildCount() > 0
                && shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.lytContentPlayer)).getChildAt(0)).getLastLoadDataWithBaseURL() != null));
        WebView player = (WebView) ((ViewGroup) activity.findViewById(R.id.lytContentPlayer)).getChildAt(0);
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("asgmt000000000000511/index.html"));
    }
}
