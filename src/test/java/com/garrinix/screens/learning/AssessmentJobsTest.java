/*
 * Drives the assessment player end to end against the server that ProgramStart runs. Each test
 * seeds named collections (dashboards, enrollments, class details, assessments, sometimes media),
 * signs in, walks to the launch button and steps through the welcome, question and result screens
 * by clicking views and polling with ProgramStart.waitFor. The openTest overloads build on one
 * another: the shorter forms supply default media and questions, and the longest seeds the data
 * and navigates. Results are checked on screen and in the server's recorded assessment attempts.
 * The app field is shared by the helpers, the tests and the @After hook, which stops it after each
 * test.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrinix.spc.FullScreenImageActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A class's test launched from its content list: the evaluation screen opens the attempt on
 * the server and hands it to the assessment player, where it is taken and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentJobsTest {

    /**
     * The running program and its server; openTest or the test itself sets it, tests read
     * app.server lists from it, and stop() shuts it down.
     */
    private ProgramStart app;

    @After
    public void stop() {
        // app is still null when a test fails before the program is created; the check keeps
        // stop() from throwing in that case.
        if (app != null) app.stop();
    }

    /** A registered class whose one module is a test (format 12), and the test with two questions. */
    private SPCActivity openTest(boolean proctored) throws Exception {
        // An empty media name means the first question carries no fileName or mediaUrl at all.
        return openTest(proctored, "");
    }

    /** The same, the first question showing the media named (as its file name and link), which the server holds. */
    private SPCActivity openTest(boolean proctored, String media) throws Exception {
        // When media is empty the two fields are left out instead of being given empty values;
        // with "chart.png" the question gets 'fileName':'chart.png' and a mediaUrl ending in
        // /content/media/chart.png. The correct choice is ordinal 1 (True) in the first question
        // and ordinal 2 (for) in the second.
        return openTest(proctored, media, "{'id':'qstn1','text':'Is Java typed?','type':'TRUE_FALSE','mandatory':true," + (media.isEmpty() ? ""
                        : "'fileName':'" + media + "','mediaUrl':'https://localhost.localdomain/content/media/" + media + "',") + "'choices':[{'ordinal':1,'text':'True','correct':true},{'ordinal':2,'text':'False','correct':false}]},"
                + "{'id':'qstn2','text':'Which is a loop?','type':'MULTIPLE_CHOICE','mandatory':true,'choices':[{'ordinal':1,'text':'if','correct':false},{'ordinal':2,'text':'for','correct':true}]}");
    }

    /** The same, the test holding these questions (comma-separated objects). */
    private SPCActivity openTest(boolean proctored, String media, String questions) throws Exception {
        // The class detail's assignment list is replaced by one module whose contentContextId and
        // subscriptionId equal those of the assessment seeded below, so the module and the test
        // share a context; the first test checks that the attempt carries this contextId.
        Map<String, Object> detail = LearningListJobsTest.classDetail("regdw000000000000302", "Java Primer, spring class", "Final test");
        // The list is wrapped as the value of key l so that json can parse it as an object, and
        // get("l") takes it back out; the 'list' tag before the array is the same typed-list form
        // the skill answers use.
        detail.put("learningAssignments", LearningListJobsTest.json("{'l':['list',[{'type':100,'title':'Final test','assignmentId':'asgmt000000000000601',"
                + "'contentContextId':'cntxt000000000000601','subscriptionId':'subsc000000000000601',"
                + "'actions':['list',[{'id':3,'name':'download'}]],"
                + "'contentInfo':{'id':'cninf000000000000601','title':'Final test','ioscompatibility':'allDevices','contentFormat':12,'contentStatus':0}}]]}").get("l"));
        // Each collection is wrapped in a new ArrayList because Arrays.asList returns a fixed-size
        // list that throws on add or remove.
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        // The enrollment's id is the class detail's id, regdw000000000000302, which ties the
        // learning list's row to that detail.
        data.put("enrollments", new ArrayList<>(Arrays.asList(
                LearningListJobsTest.enrollment("regdw000000000000302", "Java Primer", "INPROGRESS", "INPROGRESS"))));
        data.put("classDetails", new ArrayList<>(Arrays.asList(detail)));
        // proctored is spliced in as a bare JSON boolean. passingScore 50 is what the welcome
        // screen shows as "50%" and what the submitted score is judged against.
        data.put("assessments", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'contextId':'cntxt000000000000601',"
                + "'subscriptionId':'subsc000000000000601','name':'Final test','type':'TEST','passingScore':50,'proctored':" + proctored + ","
                + "'introduction':'Two questions','conclusion':'Done','passing':'Well passed','failure':'Try again','questions':[" + questions + "]}"))));
        // contentMedia is seeded only when a media name is given.
        if (!media.isEmpty()) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            // A blank 40 by 30 RGB image is encoded to PNG in memory, so the server holds real
            // image bytes, stored in Base64 under the same name as the question's fileName.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            data.put("contentMedia", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'name':'" + media + "','data':'"
                    + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "'}"))));
        }
        // app is assigned before sign-in and navigation so that stop() still runs if either of
        // them fails.
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        // The class is the learning list's only row, index 0.
        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        // The launch button can exist before it is visible and has a listener; a click before then
        // would do nothing, so the wait requires all three.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.buttonContentLaunch) != null
                && activity.findViewById(R.id.buttonContentLaunch).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.buttonContentLaunch).hasOnClickListeners()));
        activity.findViewById(R.id.buttonContentLaunch).performClick();
        // Returns right after the click; each caller waits for the welcome screen or the proctor
        // sign-in itself.
        return activity;
    }

    private static boolean shown(SPCActivity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also requires every ancestor to be visible, so a view inside a hidden screen
        // counts as not shown; a missing id gives false instead of a NullPointerException.
        return view != null && view.isShown();
    }

    /** Picks the choice with that text in the question shown, then presses the button. */
    private static void answer(SPCActivity activity, String choice, int button) {
        // The RadioGroup is child 1 of radioOptionsLayout, so the wait needs more than one child
        // before it is read.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.radioOptionsLayout) != null
                && ((ViewGroup) activity.findViewById(R.id.radioOptionsLayout)).getChildCount() > 1));
        RadioGroup group = (RadioGroup) ((ViewGroup) activity.findViewById(R.id.radioOptionsLayout)).getChildAt(1);
        // Every option whose text matches is checked; a text that matches none leaves the group as
        // it was, and the button is still pressed.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            if (String.valueOf(option.getText()).equals(choice)) option.setChecked(true);
        }
        activity.findViewById(button).performClick();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aTestOfTheClassOpensItsAttemptInTheAssessmentPlayer() throws Exception {
        SPCActivity activity = openTest(false);

        // Waiting for the start button's listener as well as the screen means the welcome texts
        // are read after they are filled in.
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        assertEquals("2", String.valueOf(((TextView) activity.findViewById(R.id.quesCount)).getText()));
        // the count and the passing score say what they are
        List<String> welcome = ProgramStart.texts(activity.findViewById(R.id.lytWelcomeParent));
        assertTrue(welcome.toString(), welcome.containsAll(Arrays.asList(activity.getString(R.string.assessment_questions), "2",
                activity.getString(R.string.assessment_passing_score), "50%")));
        assertEquals("Two questions", String.valueOf(((TextView) activity.findViewById(R.id.welcomeMsg)).getText()));
        // The attempt already exists and is IN_PROGRESS before Start is pressed: opening the test
        // creates it, for the seeded context.
        Map<String, Object> attempt = (Map<String, Object>) app.server.list("assessmentAttempts").get(0);
        assertEquals("IN_PROGRESS", attempt.get("status"));
        assertEquals("cntxt000000000000601", attempt.get("contextId"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theAnswersGivenAreScoredWhenTheTestIsSubmitted() throws Exception {
        SPCActivity activity = openTest(false);
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        activity.findViewById(R.id.btnTestStart).performClick();
        // The first question is read right after Start, without a wait.
        assertEquals("Is Java typed?", String.valueOf(((TextView) activity.findViewById(R.id.txtQuesFirstPart)).getText()));

        // Next moves to the second question; that one is answered with Finish, which leads to the
        // summary holding the submit button.
        answer(activity, "True", R.id.btnTestNext);
        assertTrue(ProgramStart.waitFor(() -> "Which is a loop?".equals(String.valueOf(((TextView) activity.findViewById(R.id.txtQuesFirstPart)).getText()))));
        // "if" is ordinal 1 and wrong here (for is ordinal 2), so one answer of two is right.
        answer(activity, "if", R.id.btnTestFinish);
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.btnTestSubmit)));
        assertEquals("You have answered all questions.", String.valueOf(((TextView) activity.findViewById(R.id.sumMsgTxt)).getText()));
        activity.findViewById(R.id.btnTestSubmit).performClick();

        // One of two correct gives 50.0%, which meets passingScore 50, hence PASS both on screen
        // and in the attempt.
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.analysisScreen)
                && "50.0%".equals(String.valueOf(((TextView) activity.findViewById(R.id.totalScore)).getText()))));
        assertEquals("PASS", String.valueOf(((TextView) activity.findViewById(R.id.testStatus)).getText()));
        Map<String, Object> attempt = (Map<String, Object>) app.server.list("assessmentAttempts").get(0);
        assertEquals("PASS", attempt.get("status"));
        // The responses map's values are the chosen ordinals: 1 (True) for qstn1 and 1 (if) for
        // qstn2, compared in the map's iteration order.
        assertEquals(Arrays.asList("1", "1"), new ArrayList<>(((Map<String, Object>) attempt.get("responses")).values()));
    }

    /** A question's image, tapped, opens full screen; a fling down closes that screen. */
    @Test
    public void aQuestionsImageTappedOpensFullScreenAndAFlingClosesIt() throws Exception {
        SPCActivity activity = openTest(false, "chart.png");
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        activity.findViewById(R.id.btnTestStart).performClick();
        WebView media = activity.findViewById(R.id.assessmentWebview);
        // The web view's tag holds the media URL; waiting until it equals the URL last loaded
        // means the image has been loaded, and the same tag is what the full-screen screen must
        // receive.
        assertTrue(ProgramStart.waitFor(() -> media.getTag() != null && media.getTag().equals(shadowOf(media).getLastLoadedUrl())));

        long now = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart make a tap.
        media.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        media.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // Robolectric records the started intent rather than launching the screen, so the screen
        // is built from that intent below.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(media.getTag(), opened.getStringExtra("ImageData"));

        // Built from the recorded intent so that the screen gets its ImageData extra.
        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class, opened).setup().get();
        ImageView image = full.findViewById(R.id.imgFullScreen);
        // Picasso hands the image over after a delay: the clock moves on while waiting.
        ProgramStart.waitAsTimePasses(() -> image.isShown() && image.getDrawable() != null);
        View flinger = full.findViewById(R.id.flingerLayout);
        now = SystemClock.uptimeMillis();
        // The fling runs down the middle of the layout: x is half its width.
        float x = flinger.getWidth() / 2f;
        flinger.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        // Five moves, each 60 px lower and 10 ms later, take the finger from y 100 to 400 in 50
        // ms; the up at 60 ms ends a fast 300 px downward drag.
        for (int i = 1; i <= 5; i++) {
            flinger.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, 100 + 60 * i, 0));
        }
        flinger.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(full.isFinishing());
    }

    /** An all-that-apply question not answered yet shows its options as boxes, and a box checked marks its own row. */
    @Test
    public void anAllThatApplyQuestionShowsItsOptionsAndMarksTheOneChecked() throws Exception {
        // One ALL_THAT_APPLY question with two choices: 'for' correct, 'if' not.
        SPCActivity activity = openTest(false, "", "{'id':'qstn3','text':'Which are loops?','type':'ALL_THAT_APPLY','mandatory':true,"
                + "'choices':[{'ordinal':1,'text':'for','correct':true},{'ordinal':2,'text':'if','correct':false}]}");
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        activity.findViewById(R.id.btnTestStart).performClick();
        // One row per choice, so two children.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytLstOptions) != null
                && ((ViewGroup) activity.findViewById(R.id.lytLstOptions)).getChildCount() == 2));
        ViewGroup options = activity.findViewById(R.id.lytLstOptions);
        CheckBox first = options.getChildAt(0).findViewById(R.id.allApplyCheckBox);
        assertEquals("for", String.valueOf(first.getText()));

        // Checking the first box makes its own row's mark visible while the second row's mark
        // stays GONE.
        first.setChecked(true);
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.imgCorrect).getVisibility());
        assertEquals(View.GONE, options.getChildAt(1).findViewById(R.id.imgCorrect).getVisibility());
    }

    /** A fill-in-the-blanks question with its first blank left empty shows the answer in the second blank again on coming back. */
    @Test
    public void aBlankLeftEmptyKeepsTheNextBlanksAnswerInItsPlace() throws Exception {
        // The first question's text holds two "__" blanks and no choices; qstn2 follows so there
        // is a question to move to and back from.
        SPCActivity activity = openTest(false, "", "{'id':'qstn4','text':'Java __ typed and __ compiled.','type':'FILL_IN_THE_BLANKS','mandatory':true,'choices':[]},"
                + "{'id':'qstn2','text':'Which is a loop?','type':'MULTIPLE_CHOICE','mandatory':true,'choices':[{'ordinal':1,'text':'if','correct':false},{'ordinal':2,'text':'for','correct':true}]}");
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        activity.findViewById(R.id.btnTestStart).performClick();
        // the parts and the blanks in turn: "Java ", blank, " typed and ", blank, " compiled."
        assertTrue(ProgramStart.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.lytOption)).getChildCount() == 5));
        ((EditText) ((ViewGroup) activity.findViewById(R.id.lytOption)).getChildAt(3)).setText("always");

        // Next and then Prev rebuild the first question from the answer kept for it.
        activity.findViewById(R.id.btnTestNext).performClick();
        assertTrue(ProgramStart.waitFor(() -> "Which is a loop?".equals(String.valueOf(((TextView) activity.findViewById(R.id.txtQuesFirstPart)).getText()))));
        activity.findViewById(R.id.btnTestPrev).performClick();
        // Both checks together make sure the five children belong to the fill-in question and not
        // to the question just left.
        assertTrue(ProgramStart.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.lytOption)).getChildCount() == 5
                && !"Which is a loop?".equals(String.valueOf(((TextView) activity.findViewById(R.id.txtQuesFirstPart)).getText()))));
        ViewGroup blanks = activity.findViewById(R.id.lytOption);
        // The empty first blank stays empty and "always" returns to the second blank; had the
        // empty blank been dropped, "always" would appear at index 1.
        assertEquals("", String.valueOf(((EditText) blanks.getChildAt(1)).getText()));
        assertEquals("always", String.valueOf(((EditText) blanks.getChildAt(3)).getText()));
    }

    /** A test launched from the catalog's course detail hides the toolbar and the bottom bar while it runs, and gives them back to the course once it ends. */
    @Test
    public void theCourseShowsItsBarsAgainOnceItsTestEnds() throws Exception {
        // This class uses registration regdw000000000000511, the offering's registrationId below;
        // its assignment carries regModuleStatus and regId but no actions, unlike the one openTest
        // seeds.
        Map<String, Object> detail = LearningListJobsTest.classDetail("regdw000000000000511", "Safety Basics, morning class", "Final test");
        detail.put("learningAssignments", LearningListJobsTest.json("{'l':['list',[{'type':100,'title':'Final test','assignmentId':'asgmt000000000000601',"
                + "'contentContextId':'cntxt000000000000601','subscriptionId':'subsc000000000000601','regModuleStatus':'NOT_EVALUATED','regId':'regdw000000000000511',"
                + "'contentInfo':{'id':'cninf000000000000601','title':'Final test','ioscompatibility':'allDevices','contentFormat':12,'contentStatus':0}}]]}").get("l"));
        // No dashboards or enrollments are seeded, since this test reaches the class through the
        // catalog and not the learning list.
        Map<String, Object> data = new HashMap<>();
        data.put("classDetails", new ArrayList<>(Arrays.asList(detail)));
        // The catalog event, the course and the offering share the course id cours000000000000101;
        // the offering's LAUNCH action and registrationId tie it to the class detail.
        data.put("catalogEvents", new ArrayList<>(Arrays.asList(CatalogJobsTest.event("cours000000000000101", "Safety Basics", "featured"))));
        data.put("courses", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'cours000000000000101','title':'Safety Basics'}"))));
        data.put("offerings", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'class000000000000301','courseId':'cours000000000000101',"
                + "'name':'Safety Basics, morning class','offeringTemplate':{'id':'cours000000000000101'},'delivery':{'baseDeliveryType':200},"
                + "'actions':['list',[{'actionKey':'LAUNCH'}]],'registrationId':'regdw000000000000511','courseEnrollmentStatus':{'name':'INPROGRESS','statusValue':'100'}}"))));
        // Same context and subscription ids as the assignment, with a single TRUE_FALSE question.
        data.put("assessments", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'contextId':'cntxt000000000000601',"
                + "'subscriptionId':'subsc000000000000601','name':'Final test','type':'TEST','passingScore':50,'proctored':false,'introduction':'One question',"
                + "'conclusion':'Done','passing':'Well passed','failure':'Try again','questions':[{'id':'qstn1',"
                + "'text':'Is Java typed?','type':'TRUE_FALSE','mandatory':true,'choices':[{'ordinal':1,'text':'True','correct':true},{'ordinal':2,'text':'False','correct':false}]}]}"))));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");
        CatalogJobsTest.openFeaturedCourseClassButton(activity).performClick();
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        // While the player runs, the toolbar is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());

        activity.findViewById(R.id.btnTestStart).performClick();
        // With one question, Finish comes right after the first answer.
        answer(activity, "True", R.id.btnTestFinish);
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.btnTestSubmit)));
        activity.findViewById(R.id.btnTestSubmit).performClick();
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.analysisScreen)));
        // Exit goes back to the course; a non-null courseBinding marks the course screen as back,
        // after which both bars must be shown again.
        activity.findViewById(R.id.btnAssessmentExit).performClick();
        assertTrue(ProgramStart.waitFor(() -> CatalogJobsTest.courseBinding(activity) != null));
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertTrue(activity.findViewById(R.id.bottomNavigationView).isShown());
    }

    /** A proctored test asks for its proctor first; the proctor's own sign-in opens the test. */
    @SuppressWarnings("unchecked")
    @Test
    public void aProctorsSignInOpensAProctoredTest() throws Exception {
        // With proctored true, the proctor sign-in comes before the welcome screen.
        SPCActivity activity = openTest(true);
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.btnAuthenticateProctor)
                && activity.findViewById(R.id.btnAuthenticateProctor).hasOnClickListeners()));
        // the fields say whose user name and password they take
        assertEquals(activity.getString(R.string.prompt_proctorUserName), String.valueOf(((TextView) activity.findViewById(R.id.txtProctorUname)).getHint()));
        assertEquals(activity.getString(R.string.prompt_proctorPassword), String.valueOf(((TextView) activity.findViewById(R.id.txtProctorPwd)).getHint()));
        ((TextView) activity.findViewById(R.id.txtProctorUname)).setText("sam");
        ((TextView) activity.findViewById(R.id.txtProctorPwd)).setText("secret");
        // The server records the entered user name, sam, as the attempt's proctor.
        activity.findViewById(R.id.btnAuthenticateProctor).performClick();

        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.welcomeScreen) && activity.findViewById(R.id.btnTestStart).hasOnClickListeners()));
        assertEquals("sam", ((Map<String, Object>) app.server.list("assessmentAttempts").get(0)).get("proctor"));
    }
}
