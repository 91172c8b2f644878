package goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The jobs of the goals, check-ins and reviews part, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class GoalsJobsTest {
    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";
    private static final long DAY = 86400000L;
    private StandInServer server;
    private org.robolectric.android.controller.ActivityController<SPCActivity> mainScreen;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(String text) {
        return (Map<String, Object>) standin.Json.parse(text.replace('\'', '"'));
    }

    private static List<String> shown(SPCActivity main) {
        return ProgramStart.shownTexts(main.getWindow().getDecorView());
    }

    private static void waitShown(SPCActivity main, String text) {
        if (!ProgramStart.waitFor(() -> shown(main).stream().anyMatch(t -> t.contains(text)))) {
            throw new AssertionError("no " + text + " in " + shown(main));
        }
    }

    /** Clicks the clickable view around the shown text. */
    private static void click(SPCActivity main, String text) {
        View view = textView(main.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + shown(main));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The stand-in server with the sample data and the test's own lists over it, and alex signed in. */
    private SPCActivity signedIn(Map<String, Object> data) throws Exception {
        if (server == null) server = ProgramStart.startStandIn();
        server.data().putAll(data);
        // The manifest's Picasso provider, which a phone creates as the program starts.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        mainScreen = org.robolectric.Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new android.content.Intent())).setup();
        ProgramStart.settle();
        return mainScreen.get();
    }

    /** Turns the device to the given qualifiers: the main screen is told of the change, as Android tells it. */
    private void turn(String qualifiers) {
        org.robolectric.RuntimeEnvironment.setQualifiers(qualifiers);
        mainScreen.configurationChange(new android.content.res.Configuration(mainScreen.get().getApplicationContext().getResources().getConfiguration()));
        ProgramStart.settle();
    }

    /** The home screen of alex, and one active goal with a progress entry. */
    private SPCActivity homeWithAGoal() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dashboards", list(json("{'userId':'" + ALEX + "','totalLearnings':0,'totalGoals':1,"
                + "'summary':{'planTabs':['java.util.ArrayList',[]]},'learnings':['java.util.ArrayList',[]],'goals':['java.util.ArrayList',[]]}")));
        data.put("goals", list(json("{'id':'goal1','holderId':'" + ALEX + "','holderName':'Alex Sample','title':'Ship the release',"
                + "'description':'Release 4.2 goes out','status':'Active','statusId':'gstts000000000001000','percentage':40,"
                + "'startDate':'2026-01-01','dueDate':'2026-12-31','isActiveYear':true,'archived':false,'assignedBy':'Sam Manager',"
                + "'actions':['GOAL_TRACKPROGRESS','GOAL_MARKCOMPLETE'],'progress':[{'id':'gprog1','actor':'Alex Sample',"
                + "'percentCompleted':40,'comment':'Branch cut','commentDate':'2026-06-01','commentTime':'10:00'}]}")));
        return signedIn(data);
    }

    /** The home screen's goals card, clicked once the dashboard's answer has set its listener: the goal list. */
    private static void openGoalList(SPCActivity main) {
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.performance_label_layout) != null
                && main.findViewById(R.id.performance_label_layout).hasOnClickListeners()));
        main.findViewById(R.id.performance_label_layout).performClick();
        waitShown(main, "Ship the release");
    }

    /** The goal list's Add goal, with the sample data's goal settings and categories: the goal form, its first category chosen. */
    private SPCActivity goalForm() throws Exception {
        return goalForm(true);
    }

    /** The goal form with goal descriptions on or off in the goal settings. */
    @SuppressWarnings("unchecked")
    private SPCActivity goalForm(boolean descriptions) throws Exception {
        SPCActivity main = homeWithAGoal();
        ((Map<String, Object>) server.data().get("goalConfig")).put("description", descriptions);
        openGoalList(main);
        assertEquals("Add goal", String.valueOf(((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.topBarGoalList).getTitle()));
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.topBarGoalList);
        waitShown(main, "Delivery");
        return main;
    }

    /** The home screen's goals card opens the list of the person's goals. */
    @Test
    public void goalsCardListsThePersonsGoals() throws Exception {
        SPCActivity main = homeWithAGoal();
        openGoalList(main);
        assertTrue(shown(main).contains("Active"));
    }

    /** A goal of the list opens its detail with its progress entries. */
    @Test
    public void goalOfTheListShowsItsDetail() throws Exception {
        SPCActivity main = homeWithAGoal();
        openGoalList(main);
        click(main, "Ship the release");
        waitShown(main, "Branch cut");
        assertTrue(shown(main).contains("Release 4.2 goes out"));
        // The summary's heading reads Summary, and its toggle and the actions button beside Mark
        // complete show their arrow and dots, not the pink placeholder square.
        assertTrue(shown(main).contains(main.getString(R.string.res_summary)));
        for (int id : new int[] {R.id.imageViewSummary, R.id.btn_goal_detail_actions}) {
            assertNotSame(main.getDrawable(R.drawable.ic_down_arrow_selected).getConstantState(),
                    ((android.widget.ImageView) main.findViewById(id)).getDrawable().getConstantState());
        }
        assertTrue(shown(main).toString(), shown(main).stream().anyMatch(t -> t.matches("Due on .*2026.*")));
    }

    /** Each learning activity of a goal shows its own due date, the rows that scrolling reuses too. */
    @Test
    @SuppressWarnings("unchecked")
    public void goalActivitiesShowTheirOwnDueDates() throws Exception {
        SPCActivity main = homeWithAGoal();
        List<Object> learning = list();
        for (int day = 10; day < 22; day++) learning.add(json("{'type':'COURSE','id':'cours" + day + "','name':'Course " + day + "','dueDate':'2026-03-" + day + "'}"));
        ((Map<String, Object>) server.list("goals").get(0)).put("learning", learning);
        openGoalList(main);
        click(main, "Ship the release");
        waitShown(main, "Course 10");
        androidx.recyclerview.widget.RecyclerView activities = ProgramStart.waitForValue(() -> main.findViewById(R.id.goal_detail_activities));
        ProgramStart.row(activities, 0);
        for (int step = 0; step < 12; step++) activities.scrollBy(160, 0);
        View last = activities.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("Due on 2026-03-21", String.valueOf(((android.widget.TextView) last.findViewById(R.id.goal_activity_due_on)).getText()));
    }

    /** The list's filter sheet shows the tab of each filter, those at their default too. */
    @Test
    public void goalFilterSheetShowsEachTab() throws Exception {
        SPCActivity main = homeWithAGoal();
        openGoalList(main);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.topBarGoalListFilter);
        app.filter.ui.GenericFilterSheet sheet = ProgramStart.shown(main, app.filter.ui.GenericFilterSheet.class);
        for (int tab = 0; tab < 4; tab++) {
            assertTrue("tab " + tab, ProgramStart.row(sheet.requireView().findViewById(R.id.leftFilterRV), tab).getHeight() > 0);
        }
        View status = ProgramStart.row(sheet.requireView().findViewById(R.id.leftFilterRV), 1);
        assertEquals(main.getString(R.string.res_status), String.valueOf(((android.widget.TextView) status.findViewById(R.id.filterItemLeft)).getText()));
    }

    /** The list's Add goal, a title and Save create the goal, which the list then shows. */
    @Test
    public void goalCreatedFromTheListJoinsIt() throws Exception {
        SPCActivity main = goalForm();
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        main.findViewById(R.id.btnSaveCreateGoal).performClick();
        // The form's own title field shows the text too: the list is awaited once the form has closed on the server's answer.
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.edtGoalTitle) == null || !main.findViewById(R.id.edtGoalTitle).isShown()));
        waitShown(main, "Write the handbook");
        assertTrue(server.list("goals").stream().map(goal -> (Map<?, ?>) goal)
                .anyMatch(goal -> "Write the handbook".equals(goal.get("title")) && "gcatg000000000001001".equals(goal.get("categoryId"))));
    }

    /** With goal descriptions off: the form hides the description and its label, not the category that the goal is saved under. */
    @Test
    public void goalFormWithoutDescriptionsShowsTheCategory() throws Exception {
        SPCActivity main = goalForm(false);
        assertTrue(ProgramStart.waitFor(() -> !main.findViewById(R.id.edtGoalDescription).isShown()));
        assertTrue(!shown(main).contains(main.getString(R.string.res_description)) && main.findViewById(R.id.spinGoalCategory).isShown());
    }

    /** The goal form's custom field, scrolled into the window: its box spans its row under its label. */
    private static com.google.android.material.textfield.TextInputLayout customField(SPCActivity main) {
        androidx.recyclerview.widget.RecyclerView fields = main.findViewById(R.id.recycleViewCustomValues);
        com.google.android.material.textfield.TextInputLayout field = ProgramStart.waitForValue(() -> fields.getChildCount() == 1 ? (com.google.android.material.textfield.TextInputLayout) fields.getChildAt(0) : null);
        assertTrue(ProgramStart.scrolledAboveBottomBar(main, field));
        assertEquals("Cost centre", String.valueOf(field.getHint()));
        assertEquals(field.getWidth(), field.getEditText().getWidth());
        return field;
    }

    /**
     * From the sample data on a phone: the Dashboard goal ring's Add goal opens the form with the first category and
     * the custom field; SAVE with no name is refused and stores nothing; a name, the second category and a custom value
     * store the goal with both, and its detail shows the value under its label.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @SuppressWarnings("unchecked")
    public void goalAddedFromTheRingKeepsItsCategoryAndCustomValue() throws Exception {
        SPCActivity main = signedIn(new LinkedHashMap<>());
        com.garrinix.screens.dashboard.lgDashboard.customviews.CircularView ring = ProgramStart.waitForValue(() -> main.findViewById(R.id.outer_circle).isShown()
                && ((com.garrinix.screens.dashboard.lgDashboard.customviews.CircularView) main.findViewById(R.id.outer_circle)).getAdapter() != null ? main.findViewById(R.id.outer_circle) : null);
        // the screen draws the ring, which places its Add goal below it to the left, where a finger taps
        ProgramStart.settle();
        ring.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        float x = at[0] + ring.getWidth() / 2f - com.garrinix.screens.dashboard.lgDashboard.customviews.CircularView.middleRadius / 2;
        float y = at[1] + ring.getHeight() / 2f + com.garrinix.screens.dashboard.lgDashboard.customviews.CircularView.middleRadius * (float) Math.sin(Math.toRadians(120));
        main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ProgramStart.shown(main, app.customvalue.ui.CreateGoalFragment.class);
        waitShown(main, "Delivery");
        com.google.android.material.textfield.TextInputLayout field = customField(main);
        View save = main.findViewById(R.id.btnSaveCreateGoal);
        assertTrue(ProgramStart.scrolledAboveBottomBar(main, save));
        ProgramStart.tap(main, save);
        ProgramStart.settle();
        assertEquals("Please enter the goal name.", String.valueOf(((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).getError()));
        assertTrue(server.list("goals").isEmpty());

        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        main.findViewById(R.id.spinGoalCategory).performClick();
        ProgramStart.row(main.findViewById(R.id.rcyImpCategory), 1).performClick();
        field.getEditText().setText("CC-42");
        assertTrue(ProgramStart.scrolledAboveBottomBar(main, save));
        ProgramStart.tap(main, save);
        assertTrue(ProgramStart.waitFor(() -> server.list("goals").size() == 1));
        Map<String, Object> goal = (Map<String, Object>) server.list("goals").get(0);
        assertEquals("gcatg000000000001002", goal.get("categoryId"));
        assertEquals(list(json("{'label':'Cost centre','value':'CC-42'}")), goal.get("custom"));
        // Exclude from review left at No: the goal is pulled into reviews.
        assertEquals(false, goal.get("excludeFromReviews"));
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.edtGoalTitle) == null || !main.findViewById(R.id.edtGoalTitle).isShown()));
        main.findViewById(R.id.performance_label_layout).performClick();
        waitShown(main, "Write the handbook");
        click(main, "Write the handbook");
        waitShown(main, "CC-42");
        assertEquals("CC-42", shown(main).get(shown(main).indexOf("Cost centre") + 1));
    }

    /** A new goal with a review of the person to join opens the review picker; Add with no review checked is refused, with one it adds the goal to that review. */
    @Test
    public void newGoalAddedToTheCheckedReview() throws Exception {
        SPCActivity main = goalForm();
        server.list("reviews").add(json("{'id':'revw1','name':'Annual review 2026','revieweeId':'" + ALEX + "','status':'ACTIVE','goalWeight':20}"));
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        main.findViewById(R.id.btnSaveCreateGoal).performClick();
        androidx.recyclerview.widget.RecyclerView rows = opened(main.getSupportFragmentManager(), app.customvalue.ui.AddGoalToReviewFragment.class)
                .findViewById(R.id.reviewListRecyclerView);
        assertTrue(ProgramStart.waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.add_goal_to_review).hasOnClickListeners()));
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnAddReview);
        waitShown(main, main.getString(R.string.res_add_goal_to_review_error));
        rows.getChildAt(0).findViewById(R.id.add_goal_to_review).performClick();
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnAddReview);
        assertTrue(ProgramStart.waitFor(() -> storedReview().get("goals") != null));
        Map<?, ?> goal = (Map<?, ?>) server.list("goals").get(1);
        assertTrue(((List<?>) storedReview().get("goals")).equals(list(goal.get("id"))) && "Write the handbook".equals(goal.get("title")));
    }

    /** On a tablet held upright, re-created while the review picker is shown (as after a process restore): the main screen opens its home again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void recreatedOverTheReviewPickerTheMainScreenOpensItsHome() throws Exception {
        SPCActivity main = goalForm();
        server.list("reviews").add(json("{'id':'revw1','name':'Annual review 2026','revieweeId':'" + ALEX + "','status':'ACTIVE','goalWeight':20}"));
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnCreateGoal);
        opened(main.getSupportFragmentManager(), app.customvalue.ui.AddGoalToReviewFragment.class);
        // it threw as it restored the picker, which had no constructor without arguments
        mainScreen.recreate();
        opened(mainScreen.get().getSupportFragmentManager(), app.user.viewmodel.DashBoardFragment.class);
        assertEquals(main.getString(R.string.res_dashboard), String.valueOf(((android.widget.TextView) mainScreen.get().findViewById(R.id.toolbarTitle)).getText()));
    }

    /** On a tablet held upright: the form's DONE saves the goal with its custom value (the phone's SAVE and CANCEL don't show), the review picker spans its screen, and its Add brings back My goals listing the new goal. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void newGoalAddedToAReviewOnATablet() throws Exception {
        SPCActivity main = goalForm();
        assertTrue(!main.findViewById(R.id.btnSaveCreateGoal).isShown() && !main.findViewById(R.id.btnCancelCreateGoal).isShown());
        server.list("reviews").add(json("{'id':'revw1','name':'Annual review 2026','revieweeId':'" + ALEX + "','status':'ACTIVE','goalWeight':20}"));
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        customField(main).getEditText().setText("CC-42");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnCreateGoal);
        androidx.recyclerview.widget.RecyclerView rows = opened(main.getSupportFragmentManager(), app.customvalue.ui.AddGoalToReviewFragment.class)
                .findViewById(R.id.reviewListRecyclerView);
        assertTrue(ProgramStart.waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.add_goal_to_review).hasOnClickListeners()));
        ProgramStart.settle();
        assertEquals(((View) rows.getParent()).getWidth(), rows.getWidth());
        rows.getChildAt(0).findViewById(R.id.add_goal_to_review).performClick();
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnAddReview);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.edtGoalTitle) == null || !main.findViewById(R.id.edtGoalTitle).isShown()));
        waitShown(main, "Write the handbook");
        assertTrue(storedReview().get("goals") != null);
        assertEquals(list(json("{'label':'Cost centre','value':'CC-42'}")), ((Map<?, ?>) server.list("goals").get(1)).get("custom"));
    }

    /**
     * With a goal definition of an integer, a real, a date, a time and a choice-list field beside Cost centre: each
     * box spans its row under its label, the integer's and the real's boxes refuse the letters a keyboard types, one tap
     * on the date's or the time's box opens its picker and on the choice list's lists None and its choices, SAVE (a
     * tablet's DONE) stores each value as the value it stands for (a choice's name), and the goal's detail shows each
     * under its label.
     */
    @SuppressWarnings("unchecked")
    private void goalKeepsCustomValuesOfEachType(boolean tablet) throws Exception {
        SPCActivity main = homeWithAGoal();
        String[] labels = {"Cost centre", "Head count", "Budget", "Launch date", "Stand-up time", "Hull colour"}, types = {"", "integer", "real", "date", "time", "string"};
        String[] values = {"CC-42", "-12", "2.5", "2027-05-14", "09:30", "navy"};
        for (int i = 1; i < 6; i++) server.list("goalCustomFields").add(json("{'name':'custom" + i + "','displayName':'" + labels[i] + "','type':'" + types[i] + "','display':true"
                + (i == 5 ? ",'choices':[{'name':'navy','displayName':'Navy'},{'name':'red','displayName':'Red'}]}" : "}")));
        openGoalList(main);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.topBarGoalList);
        waitShown(main, "Delivery");
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        androidx.recyclerview.widget.RecyclerView fields = main.findViewById(R.id.recycleViewCustomValues);
        assertTrue(ProgramStart.waitFor(() -> fields.getChildCount() == 6));
        // the form lays its custom values out anew a second after they load (CreateGoalFragment.kt:574)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ProgramStart.settle();
        List<Object> stored = list();
        for (int i = 0; i < 6; i++) {
            com.google.android.material.textfield.TextInputLayout field = (com.google.android.material.textfield.TextInputLayout) fields.getChildAt(i);
            assertTrue(ProgramStart.scrolledAboveBottomBar(main, field));
            assertEquals(labels[i], String.valueOf(field.getHint()));
            assertEquals(field.getWidth(), field.getEditText().getWidth());
            if (i == 0) {
                field.getEditText().setText(values[i]);
            } else if (i < 3) {
                ProgramStart.tap(main, field.getEditText());
                ProgramStart.settle();
                android.view.KeyCharacterMap keys = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD);
                for (android.view.KeyEvent key : keys.getEvents(("x" + values[i] + "e").toCharArray())) main.dispatchKeyEvent(key);
                assertEquals(values[i], String.valueOf(field.getEditText().getText()));
            } else if (i == 5) {
                ProgramStart.tap(main, field.getEditText());
                assertTrue("no choices at one tap on " + labels[i], ProgramStart.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
                androidx.appcompat.app.AlertDialog choices = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
                ProgramStart.settle();
                assertEquals(list("None", "Navy", "Red"), ProgramStart.shownTexts(choices.getListView()));
                ProgramStart.tap(choices.getWindow().getDecorView(), choices.getListView().getChildAt(1));
                ProgramStart.waitAsTimePasses(() -> "Navy".equals(String.valueOf(field.getEditText().getText())) && !choices.isShowing());
            } else {
                ProgramStart.tap(main, field.getEditText());
                ProgramStart.settle();
                androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(i == 3 ? "dialogDate" : "dialogTime");
                assertTrue("no picker at one tap on " + labels[i], picker != null);
                if (i == 3) ((android.app.DatePickerDialog) picker.getDialog()).updateDate(2027, 4, 14);
                else ((android.app.TimePickerDialog) picker.getDialog()).updateTime(9, 30);
                ((android.app.AlertDialog) picker.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                ProgramStart.settle();
                assertEquals(values[i], String.valueOf(field.getEditText().getText()));
            }
            stored.add(json("{'label':'" + labels[i] + "','value':'" + values[i] + "'}"));
        }
        if (tablet) {
            org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnCreateGoal);
        } else {
            assertTrue(ProgramStart.scrolledAboveBottomBar(main, main.findViewById(R.id.btnSaveCreateGoal)));
            ProgramStart.tap(main, main.findViewById(R.id.btnSaveCreateGoal));
        }
        assertTrue(ProgramStart.waitFor(() -> server.list("goals").size() == 2));
        assertEquals(stored, ((Map<String, Object>) server.list("goals").get(1)).get("custom"));
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.edtGoalTitle) == null || !main.findViewById(R.id.edtGoalTitle).isShown()));
        waitShown(main, "Write the handbook");
        click(main, "Write the handbook");
        waitShown(main, "09:30");
        main.findViewById(R.id.imageViewSummary).performClick();
        ProgramStart.settle();
        for (int i = 0; i < 6; i++) assertEquals(values[i], shown(main).get(shown(main).indexOf(labels[i]) + 1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void goalKeepsCustomValuesOfEachTypeOnAPhone() throws Exception {
        goalKeepsCustomValuesOfEachType(false);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void goalKeepsCustomValuesOfEachTypeOnATablet() throws Exception {
        goalKeepsCustomValuesOfEachType(true);
    }

    /** On a phone: the form's CANCEL closes it, stores nothing and brings back the list. */
    @Test
    public void goalFormCancelledOnAPhone() throws Exception {
        SPCActivity main = goalForm();
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        main.findViewById(R.id.btnCancelCreateGoal).performClick();
        assertTrue("the goal form stays open after CANCEL", ProgramStart.waitFor(() -> main.findViewById(R.id.edtGoalTitle) == null || !main.findViewById(R.id.edtGoalTitle).isShown()));
        waitShown(main, "Ship the release");
        assertEquals(1, server.list("goals").size());
    }

    /** A start date picked after the due date shows the date error, and SAVE stores nothing. */
    @Test
    public void goalStartingAfterItsDueDateIsRefused() throws Exception {
        SPCActivity main = goalForm();
        ((android.widget.EditText) main.findViewById(R.id.edtGoalTitle)).setText("Write the handbook");
        main.findViewById(R.id.txtStartDate).performClick();
        ProgramStart.settle();
        android.app.DialogFragment picker = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("datePicker");
        java.util.Calendar nextYear = java.util.Calendar.getInstance();
        nextYear.add(java.util.Calendar.YEAR, 1);
        ((android.app.DatePickerDialog) picker.getDialog()).updateDate(nextYear.get(java.util.Calendar.YEAR), 0, 15);
        ((android.app.DatePickerDialog) picker.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.settle();
        waitShown(main, main.getString(R.string.res_due_date_error));
        main.findViewById(R.id.btnSaveCreateGoal).performClick();
        ProgramStart.settle();
        assertEquals("a goal due before its start was stored", 1, server.list("goals").size());
    }

    /** A goal's certification that has no status yet is listed among the goal's activities. */
    @Test
    @SuppressWarnings("unchecked")
    public void goalCertificationWithoutAStatusIsListed() throws Exception {
        SPCActivity main = homeWithAGoal();
        ((Map<String, Object>) server.list("goals").get(0)).put("learning", list(json("{'type':'Certification','id':'crtfy1','name':'Forklift licence','dueDate':'2026-09-30'}")));
        openGoalList(main);
        click(main, "Ship the release");
        waitShown(main, "Forklift licence");
    }

    /** Save with no title keeps the note editor open and sends nothing. */
    @Test
    public void noteWithoutATitleIsRefused() throws Exception {
        SPCActivity main = checkIns();
        View editor = addFromAgenda(main, 0, app.checkin.note.detail.NoteEditFragment.class);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isAttachedToWindow());
        assertTrue(String.valueOf(server.list("checkins").get(0)).split("type=note").length == 2);
    }

    /** More, Reviews: alex's review of himself. */
    private SPCActivity reviews() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        data.put("reviews", list(json("{'id':'revw1','name':'Annual review 2026','reviewerId':'" + ALEX + "','revieweeId':'" + ALEX
                + "','revieweeName':'Alex Sample','status':'ACTIVE','cycleState':'ACTIVE','totalRaters':2,'completedRaters':1,"
                + "'description':'The year in review','periodStart':" + (now - 100 * DAY) + ",'periodEnd':" + (now + 100 * DAY)
                + ",'dueDate':" + (now + 30 * DAY) + ",'raters':[{'id':'rvwrt1','personId':'" + ALEX + "','name':'Alex Sample','status':'DELIBERATE'}],"
                + "'roles':['Rater','Reviewee'],'actions':['SUBMIT_RATINGS'],'policies':{'rateSkillsByBI':false},'sections':[{'id':'rvsec1',"
                + "'name':'Objectives','type':'REVIEW_GOALS','description':'What was set','policies':{'EACH_ITEM_REQUIRED':true,'SHOW_OVERALL_COMMENT':true},"
                + "'items':[{'id':'pitem1','name':'Ship on time'}]}]}")));
        SPCActivity main = signedIn(data);
        ProgramStart.openFromMore(main, 19);
        waitShown(main, "Annual review 2026");
        return main;
    }

    /** The review's sections tab, once its sections have come. */
    private static void openSections(SPCActivity main) {
        main.findViewById(R.id.btnReviews).performClick();
        waitShown(main, "Objectives");
    }

    /** Runs the main looper until the condition holds, the server holding back meanwhile the requests that the looper's work sends. */
    private void stepUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            synchronized (server) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> storedReview() {
        return (Map<String, Object>) server.list("reviews").get(0);
    }

    /** More, Reviews lists the reviews of the signed-in person. */
    @Test
    public void reviewsListShowsThePersonsReviews() throws Exception {
        SPCActivity main = reviews();
        assertTrue(shown(main).contains("Alex Sample"));
        // the filters' arrows are arrows, not the pink placeholder square
        for (int id : new int[] {R.id.imgReviewTypeImage, R.id.imgReviewStatusImage, R.id.imgReviewSortImage}) {
            assertNotSame(main.getDrawable(R.drawable.ic_down_arrow_selected).getConstantState(),
                    ((android.widget.ImageView) main.findViewById(id)).getDrawable().getConstantState());
        }
    }

    /** A review of the list opens its details, whose sections tab lists the sections and, opened, their items. */
    @Test
    public void reviewOfTheListShowsItsDetailAndSections() throws Exception {
        SPCActivity main = reviews();
        // the user picks the sections tab while the server holds the review's loads
        synchronized (server) {
            shadowOf(ProgramStart.find(main.findViewById(R.id.container), android.widget.ListView.class)).performItemClick(0);
            ProgramStart.shown(main, app.review.detail.ReviewDetailFragment.class);
            main.findViewById(R.id.btnReviews).performClick();
        }
        // the details, drawn as they come (the sections that they ask for held back), stay off the chosen tab
        stepUntil(() -> ProgramStart.texts(main.findViewById(R.id.lytreviewDetails)).contains("The year in review"));
        assertTrue(main.findViewById(R.id.lytReviewItemsListParent).isShown() && !main.findViewById(R.id.lytreviewDetails).isShown());
        // both loads answered, the section opens on its item
        ProgramStart.settle();
        click(main, "Objectives");
        waitShown(main, "Ship on time");
        // the details tab: the review's dates and rating read with their labels
        main.findViewById(R.id.btnreviewDetail).performClick();
        assertTrue(shown(main).toString(), shown(main).containsAll(list(main.getString(R.string.res_startDate), main.getString(R.string.res_endDate),
                main.getString(R.string.res_dueDateWithColon), main.getString(R.string.res_ratingWithColon))));
    }

    /** Sections with one section lacking its reference fail as a failed request does: the review says so (it showed no sections, as if it had none). */
    @Test
    public void unreadableSectionsAreReported() throws Exception {
        SPCActivity main = reviews();
        shadowOf(ProgramStart.find(main.findViewById(R.id.container), android.widget.ListView.class)).performItemClick(0);
        waitShown(main, "The year in review");
        ProgramStart.settle();
        new com.garrinix.spc.response.ReviewResponseParser(ProgramStart.shown(main, app.review.detail.ReviewDetailFragment.class))
                .onResult("{\"Collection\":[\"list\",[{\"reviewSectionDetail\":{\"id\":\"rvsec1\"}}]]}");
        assertTrue(ProgramStart.waitFor(() -> main.getString(R.string.res_fetchDetailFailure).equals(ProgramStart.shownMessage())));
    }

    /** Start opens the first item to do; a comment on each item, Continue, Continue and Save on the last store them as the rater's, and the user is back on the review. */
    @Test
    @SuppressWarnings("unchecked")
    public void itemCommentSavedOnTheReview() throws Exception {
        SPCActivity main = reviews();
        List<Object> items = (List<Object>) ((Map<String, Object>) ((List<Object>) storedReview().get("sections")).get(0)).get("items");
        items.add(json("{'id':'pitem2','name':'Trained the team'}"));
        items.add(json("{'id':'pitem3','name':'Cut the costs'}"));
        // the review, opened on its details once both of its loads (its view's and its resume's) are answered
        shadowOf(ProgramStart.find(main.findViewById(R.id.container), android.widget.ListView.class)).performItemClick(0);
        waitShown(main, "The year in review");
        ProgramStart.settle();
        openSections(main);
        main.findViewById(R.id.btnreviewDetail).performClick();
        main.findViewById(R.id.btnStartReview).performClick();
        String[] names = {"Ship on time", "Trained the team", "Cut the costs"};
        for (int i = 0; i < 3; i++) {
            String name = names[i];
            assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.txtReviewItemDetailName) != null
                    && String.valueOf(((android.widget.TextView) main.findViewById(R.id.txtReviewItemDetailName)).getText()).contains(name)));
            ((android.widget.EditText) main.findViewById(R.id.txtRevItemDetailComment)).setText("Comment " + i);
            View button = main.findViewById(i < 2 ? R.id.btnRevItemNext : R.id.btnRevItemDone);
            assertTrue(button.isShown());
            button.performClick();
        }
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(storedReview().get("feedback")).contains("{itemId=pitem1, raterId=rvwrt1, comments=Comment 0}, "
                + "{itemId=pitem2, raterId=rvwrt1, comments=Comment 1}, {itemId=pitem3, raterId=rvwrt1, comments=Comment 2}")));
        // the save's own answer, once the looper runs it, finds the item still open; then the review shows again
        ProgramStart.settle();
        ProgramStart.inContainer(main, app.review.detail.ReviewDetailFragment.class);
    }

    /** Submit, once every required item has the rater's comments, and Yes: the rater has completed the review. */
    @Test
    public void reviewSubmittedByItsRater() throws Exception {
        SPCActivity main = reviews();
        storedReview().put("feedback", list(json("{'itemId':'pitem1','raterId':'rvwrt1','comments':'Shipped'}")));
        android.widget.ListView list = ProgramStart.find(main.findViewById(R.id.container), android.widget.ListView.class);
        org.robolectric.Shadows.shadowOf(list).performItemClick(0);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.btnSubmitReview) != null && main.findViewById(R.id.btnSubmitReview).isShown()));
        assertEquals(main.getString(R.string.res_submit), String.valueOf(((android.widget.Button) main.findViewById(R.id.btnSubmitReview)).getText()));
        main.findViewById(R.id.btnSubmitReview).performClick();
        assertTrue(ProgramStart.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && main.getString(R.string.SUBMIT_REVIEW_MESSAGE_CONFIRM).equals(String.valueOf(
                        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> "COMPLETE".equals(((Map<?, ?>) ((List<?>) storedReview().get("raters")).get(0)).get("status"))));
    }

    /** More, Notes: alex's board with two notes in one silo. */
    private SPCActivity board() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        data.put("silos", list(json("{'id':'silo1','siloname':'To do','type':1,'seqnum':1,'isenabled':true}")));
        String note = "','siloId':'silo1','ownerId':'" + ALEX + "','ownerName':'Alex Sample','isPrivate':false,'archived':false,"
                + "'createdOn':" + now + ",'updatedOn':" + now + "}";
        data.put("boardTasks", list(json("{'id':'brtsk1','subject':'Book the venue','note':'Seats for forty" + note),
                json("{'id':'brtsk2','subject':'Send invitations','note':'By mail" + note)));
        SPCActivity main = signedIn(data);
        ProgramStart.openFromMore(main, 20);
        waitShown(main, "Book the venue");
        return main;
    }

    private static android.widget.ListView notes(SPCActivity main) {
        return ProgramStart.find(main.findViewById(R.id.checkinPager), android.widget.ListView.class);
    }

    /** More, Notes shows the person's notes in their silos. */
    @Test
    public void notesBoardShowsTheNotesInTheirSilos() throws Exception {
        SPCActivity main = board();
        assertTrue(shown(main).contains("To do"));
        assertTrue(notes(main).getAdapter().getCount() == 2);
        // The next silo's page lies over the right part of this one (the pages overlap by their
        // negative margin), so the page's controls keep to the part left free.
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.checkinPager);
        View advanced = pager.findViewById(R.id.btnAdvancedNote);
        assertTrue(pager.getPageMargin() < 0 && advanced.getWidth() > 0);
        assertTrue(advanced.getRight() <= pager.getWidth() + pager.getPageMargin());
        // and its two add links stand one under the other (side by side they overlapped in a column's width)
        View add = pager.findViewById(R.id.btnAddNote);
        assertTrue(add.getBottom() <= advanced.getTop());
    }

    /** On a tablet turned upright: the board is built again for the new width, so a silo's notes keep a column of it (the pages kept the sideways overlap, leaving them a sliver), and so when a note's detail lay over it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void boardTurnedUprightOnATabletKeepsItsSilosRoom() throws Exception {
        SPCActivity main = board();
        turn("sw800dp-w800dp-h1280dp-port");
        assertEquals(main.getString(R.string.res_brilaLor), String.valueOf(((android.widget.TextView) main.findViewById(R.id.toolbarTitle)).getText()));
        assertTrue(notes(main).getWidth() > main.findViewById(R.id.checkinPager).getWidth() / 3);
        turn("sw800dp-w1280dp-h800dp-land");
        notes(main).performItemClick(null, 0, 0);
        ProgramStart.inContainer(main, app.brilalor.BrilalorDetailFragment.class);
        turn("sw800dp-w800dp-h1280dp-port");
        main.onBackPressed();
        ProgramStart.inContainer(main, app.brilalor.BrilaLorFragment.class);
        ProgramStart.settle();
        assertTrue(notes(main).getWidth() > main.findViewById(R.id.checkinPager).getWidth() / 3);
    }

    /** On a phone held sideways: a board with no silos ends its Loading dialog, which would stay over the next screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void boardWithoutSilosEndsItsLoading() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("silos", list());
        SPCActivity main = signedIn(data);
        ProgramStart.openFromMore(main, 20);
        ProgramStart.settle();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing() || !ProgramStart.shownTexts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.res_loading)));
        }
    }

    /** The board's filter on a subject leaves the notes that match. */
    @Test
    public void boardFilterKeepsTheMatchingNotes() throws Exception {
        SPCActivity main = board();
        main.findViewById(R.id.btnCheckinFilter).performClick();
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.edtCheckinFilterSubject) != null
                && main.findViewById(R.id.edtCheckinFilterSubject).isShown()));
        // its lists and date rows say what they filter
        assertTrue(shown(main).containsAll(java.util.Arrays.asList(main.getString(R.string.control_relatedTo), main.getString(R.string.control_private),
                main.getString(R.string.res_due_date), main.getString(R.string.res_created))));
        assertEquals(main.getString(R.string.control_title), String.valueOf(((android.widget.EditText) main.findViewById(R.id.edtCheckinFilterSubject)).getHint()));
        ((android.widget.EditText) main.findViewById(R.id.edtCheckinFilterSubject)).setText("venue");
        main.findViewById(R.id.btnApplylFilter).performClick();
        assertTrue(ProgramStart.waitFor(() -> notes(main) != null && notes(main).getAdapter().getCount() == 1));
        waitShown(main, "Book the venue");
    }

    /** A note of the board opens its detail over the board. */
    @Test
    public void noteOfTheBoardShowsItsDetail() throws Exception {
        SPCActivity main = board();
        org.robolectric.Shadows.shadowOf(notes(main)).performItemClick(0);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.checkInDetailTitle) != null
                && main.findViewById(R.id.checkInDetailTitle).isShown()
                && "Book the venue".equals(((android.widget.TextView) main.findViewById(R.id.checkInDetailTitle)).getText().toString())));
        // its buttons read their words: contributors, attachment, and the comment's Post (not a second Save)
        assertTrue(ProgramStart.shownTexts(main.findViewById(R.id.lytBrilaLorMainParent)).containsAll(java.util.Arrays.asList(
                main.getString(R.string.res_addContributors), main.getString(R.string.res_addAttachment), main.getString(R.string.res_post))));
    }

    /** A note's options, Change due date: the date picker opens over the board for the note's date. */
    @Test
    public void boardNoteOptionsChangeDueDateOpensTheDatePicker() throws Exception {
        SPCActivity main = board();
        android.widget.ListView notes = notes(main);
        notes.getChildAt(0).findViewById(R.id.checkinOptions).performClick();
        android.widget.PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(notes.getAdapter(), "popupWindow");
        android.widget.ListView options = ProgramStart.find(popup.getContentView(), android.widget.ListView.class);
        List<String> items = org.robolectric.util.ReflectionHelpers.getField(notes.getAdapter(), "menuItems");
        int changeDueDate = items.indexOf(main.getString(R.string.res_changeDueDate).toUpperCase());
        assertTrue(items.toString(), changeDueDate >= 0);
        shadowOf(options).performItemClick(changeDueDate);
        ProgramStart.settle();
        android.app.Fragment picker = main.getFragmentManager().findFragmentByTag("datePicker");
        assertTrue(picker instanceof com.garrinix.util.DatePickerFragment && ((android.app.DialogFragment) picker).getDialog().isShowing());
    }

    /** A board note's Edit opens the rich-text editor, whose Done hands its HTML back to the note, which Save stores. */
    @Test
    public void boardNoteEditedInTheRichTextEditor() throws Exception {
        SPCActivity main = board();
        org.robolectric.Shadows.shadowOf(notes(main)).performItemClick(0);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.checkInDetailTitle) != null && main.findViewById(R.id.checkInDetailTitle).isShown()
                && "Book the venue".equals(((android.widget.TextView) main.findViewById(R.id.checkInDetailTitle)).getText().toString())));
        main.findViewById(R.id.btnEditWebview).performClick();
        android.content.Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        com.garrinix.spc.RichTextRenderer editor = org.robolectric.Robolectric.buildActivity(com.garrinix.spc.RichTextRenderer.class, request).setup().get();
        assertTrue(((com.garrinix.util.richtext.RichEditText) editor.findViewById(R.id.richNote)).getHtml().contains("Seats for forty"));
        ((com.garrinix.util.richtext.RichEditText) editor.findViewById(R.id.richNote)).setHtml("<b>Forty seats, one stage</b>");
        editor.findViewById(R.id.btnNoteDone).performClick();
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        main.findViewById(R.id.btnApplylDetail).performClick();
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(server.list("boardTasks")).contains("note=<b>Forty seats, one stage</b>")));
    }

    /** The rich-text editor's image button inserts the address typed in its dialog as an image, not as a link. */
    @Test
    public void richTextImageButtonInsertsAnImage() throws Exception {
        SPCActivity main = board();
        org.robolectric.Shadows.shadowOf(notes(main)).performItemClick(0);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.checkInDetailTitle) != null && main.findViewById(R.id.checkInDetailTitle).isShown()
                && "Book the venue".equals(((android.widget.TextView) main.findViewById(R.id.checkInDetailTitle)).getText().toString())));
        main.findViewById(R.id.btnEditWebview).performClick();
        android.content.Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        com.garrinix.spc.RichTextRenderer editor = org.robolectric.Robolectric.buildActivity(com.garrinix.spc.RichTextRenderer.class, request).setup().get();
        android.webkit.WebView page = editor.findViewById(R.id.editor);
        // The editor takes commands once its page has loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor.html");
        page.requestFocus();
        editor.findViewById(R.id.action_image).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.link_url)).setText("https://example.org/stage.png");
        ((android.widget.EditText) dialog.findViewById(R.id.link_title)).setText("The stage");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(script, script.contains("RE.insertImage('https://example.org/stage.png'"));
    }

    /** alex's open check-in with Sam on a note, and an ended one with its summary comment; alex signed in on Check-ins. */
    private SPCActivity checkIns() throws Exception {
        SPCActivity main = signedIn(checkInData());
        ProgramStart.openFromMore(main, 22);
        waitShown(main, "Discuss roadmap");
        return main;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> checkInData() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("services")).put("CheckIns", true);
        long now = System.currentTimeMillis();
        String people = "'userId':'" + ALEX + "','userName':'Alex Sample','managerId':'" + SAM + "','managerName':'Sam Manager',";
        data.put("checkins", list(json("{'conversationId':'ccnvr1'," + people + "'status':200,'startDate':" + (now - DAY) + ","
                + "'actions':['can_end','can_add_topic','can_edit'],'topics':[{'topicId':'ctopc1','type':'note','createdOn':" + now
                + ",'item':{'id':'cnote1','title':'Discuss roadmap','description':'Q3 plans'}},{'topicId':'ctopc2','type':'task','createdOn':" + now
                + ",'item':{'id':'brtsk1','subject':'Book the venue','siloId':'silo1','ownerId':'" + ALEX + "','ownerName':'Alex Sample'}}]}"),
                json("{'conversationId':'ccnvr0'," + people + "'status':300,'startDate':" + (now - 40 * DAY) + ",'endDate':"
                + (now - 40 * DAY + 3600000) + ",'summaryComment':'A good quarter','actions':[],'topics':[{'topicId':'ctopc0','type':'note',"
                + "'createdOn':" + (now - 41 * DAY) + ",'topicComment':'On track','item':{'id':'cnote0','title':'Review the budget'}}]}")));
        data.put("silos", list(json("{'id':'silo1','siloname':'To do','type':1,'seqnum':1,'isenabled':true}")));
        data.put("boardTasks", list(json("{'id':'brtsk1','subject':'Book the venue','note':'Seats for forty','siloId':'silo1','ownerId':'"
                + ALEX + "','ownerName':'Alex Sample','coOwnerId':'" + SAM + "','isPrivate':false,'archived':false,'createdOn':" + now + ",'updatedOn':" + now + "}")));
        return data;
    }

    /** More, Check-ins shows the agenda of the open check-in with the manager. */
    @Test
    public void checkInsShowTheAgendaWithTheManager() throws Exception {
        SPCActivity main = checkIns();
        assertTrue(shown(main).contains("Sam Manager"));
        // the detail pane beside the open check-in's agenda doesn't say there is none
        assertTrue(shown(main).toString(), shown(main).stream().noneMatch(t -> t.startsWith("No check-in")));
        app.skill.SkillJobTest.assertTextsApart(main.getWindow().getDecorView());
    }

    /** A phone upright (360dp, the sideways phone's density, as a real turn keeps it) turned sideways on the agenda: the main screen handles the turn itself and keeps the agenda, with no throw. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void turningThePhoneOnTheCheckInsAgendaKeepsTheAgenda() throws Exception {
        SPCActivity main = checkIns();
        turn("w640dp-h360dp-land-xxhdpi");
        assertTrue(mainScreen.get() == main && shown(main).contains("Discuss roadmap"));
        assertEquals(main.getString(R.string.res_checkins_agenda), String.valueOf(((android.widget.TextView) main.findViewById(R.id.toolbarTitle)).getText()));
    }

    /** A phone turned sideways on My goals gets the toolbar of a phone started sideways, whose Downloads, its word on one line (text measured as a device does), opens the downloads list. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @SuppressWarnings("unchecked")
    public void aPhoneTurnedSidewaysOpensDownloadsFromItsToolbar() throws Exception {
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("services")).put("Downloads", true);
        SPCActivity main = homeWithAGoal();
        openGoalList(main);
        turn("w640dp-h360dp-land-xxhdpi");
        android.view.MenuItem downloads = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_downloadsTablet);
        assertTrue(downloads != null && downloads.getActionView().isShown());
        assertEquals(1, ((android.widget.TextView) ((android.view.ViewGroup) downloads.getActionView()).getChildAt(0)).getLineCount());
        downloads.getActionView().performClick();
        ProgramStart.shown(main, app.downloads.ui.DownloadsFragment.class);
    }

    /** Sam, signed in, on the check-in of alex: My team, the member, the Check-ins tile of the member's dashboard. */
    private SPCActivity employeeCheckIn() throws Exception {
        Map<String, Object> data = checkInData();
        server.data().putAll(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "sam");
        main.navigateToMenuItem(3);
        waitShown(main, "Alex Sample");
        click(main, "Alex Sample");
        String checkIns = main.getString(R.string.res_menu_checkins);
        waitShown(main, checkIns);
        click(main, checkIns);
        waitShown(main, "Discuss roadmap");
        return main;
    }

    /** A manager reaches an employee's check-in: My team, the member, the Check-ins tile of the member's dashboard. */
    @Test
    public void aManagerOpensTheCheckInOfAnEmployee() throws Exception {
        SPCActivity main = employeeCheckIn();
        // the agenda's header names the employee
        assertEquals("Alex Sample", String.valueOf(((android.widget.TextView) main.findViewById(R.id.checkInAgendaUserName)).getText()));
        // on a phone the agenda has the width: the name has its room and the topics their height
        View name = main.findViewById(R.id.checkInAgendaUserName), topics = main.findViewById(R.id.rcyViewCheckIns);
        assertTrue(ProgramStart.waitFor(() -> name.getWidth() > 0 && topics.getHeight() > 0));
        // a topic takes the agenda's place, and Back brings the agenda back
        click(main, "Discuss roadmap");
        assertTrue(ProgramStart.waitFor(() -> topics.getWidth() == 0));
        main.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> topics.isShown() && topics.getWidth() > 0));
    }

    /** The agenda's Add note menu, its entry at index, and the view of the screen it opens. */
    private static View addFromAgenda(SPCActivity main, int index, Class<?> screen) {
        main.findViewById(R.id.txtCheckInsAddNote).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        return opened(main.getSupportFragmentManager(), screen);
    }

    /** The view of the screen of that class, once it shows in this fragment manager or a child's. */
    private static View opened(androidx.fragment.app.FragmentManager manager, Class<?> screen) {
        androidx.fragment.app.Fragment[] opened = new androidx.fragment.app.Fragment[1];
        assertTrue(ProgramStart.waitFor(() -> (opened[0] = fragment(manager, screen)) != null && opened[0].getView() != null));
        return opened[0].requireView();
    }

    private static androidx.fragment.app.Fragment fragment(androidx.fragment.app.FragmentManager manager, Class<?> screen) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (screen.isInstance(fragment)) return fragment;
            androidx.fragment.app.Fragment child = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), screen) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** On a tablet the agenda's Add note offers a note or a task in a sheet, whose Add note opens the note editor. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void addNoteSheetOpensTheNoteEditor() throws Exception {
        SPCActivity main = checkIns();
        // a tablet keeps the agenda's pane beside the topic's
        View agenda = main.findViewById(R.id.lytCheckInsListHolder);
        assertTrue(agenda.getWidth() > 0 && agenda.getWidth() < main.findViewById(R.id.lytCheckInsDetailHolder).getWidth());
        main.findViewById(R.id.txtCheckInsAddNote).performClick();
        opened(main.getSupportFragmentManager(), app.checkin.note.ui.NoteBottomSheet.class).findViewById(R.id.addNote).performClick();
        opened(main.getSupportFragmentManager(), app.checkin.note.detail.NoteEditFragment.class);
    }

    /** The agenda's Add note, a title and Save put the note on the open check-in. */
    @Test
    public void noteAddedFromTheAgendaJoinsTheCheckIn() throws Exception {
        SPCActivity main = checkIns();
        View editor = addFromAgenda(main, 0, app.checkin.note.detail.NoteEditFragment.class);
        // the form laid over the agenda has its own background, and its fields their labels
        assertTrue(editor.getBackground() != null);
        assertEquals(main.getString(R.string.control_title), String.valueOf(ProgramStart.find(editor, android.widget.EditText.class).getHint()));
        com.google.android.material.textfield.TextInputLayout description = editor.findViewById(R.id.textInputLayout7);
        assertTrue(description.getEditText() != null && main.getString(R.string.res_description).contentEquals(description.getEditText().getHint()));
        ProgramStart.find(editor, android.widget.EditText.class).setText("Plan the offsite");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_save);
        waitShown(main, "Plan the offsite");
        assertTrue(String.valueOf(server.list("checkins").get(0)).contains("title=Plan the offsite"));
        // The agenda's title again, not the closed editor's, once the editor's view has gone.
        android.widget.TextView title = main.findViewById(R.id.toolbarTitle);
        assertTrue(ProgramStart.waitFor(() -> main.getString(R.string.res_checkins_agenda).contentEquals(title.getText())));
    }

    /** The agenda's Add task, a title and Save put a task on the check-in and on the notes board. */
    @Test
    public void taskAddedFromTheAgendaJoinsTheCheckIn() throws Exception {
        SPCActivity main = checkIns();
        View form = addFromAgenda(main, 1, app.checkin.note.ui.TaskAddFragment.class);
        // the title field says what it takes
        assertEquals(main.getString(R.string.control_title), String.valueOf(ProgramStart.find(form, android.widget.EditText.class).getHint()));
        ProgramStart.find(form, android.widget.EditText.class).setText("Order the catering");
        form.findViewById(R.id.save).performClick();
        waitShown(main, "Order the catering");
        assertTrue(String.valueOf(server.list("boardTasks")).contains("subject=Order the catering"));
    }

    /** A note of the agenda opens the check-in topic with the note's detail. */
    @Test
    public void noteOfTheAgendaShowsItsDetail() throws Exception {
        SPCActivity main = checkIns();
        click(main, "Discuss roadmap");
        waitShown(main, "Q3 plans");
        // The note deleted, its detail closes beside the agenda, whose title comes back.
        androidx.fragment.app.Fragment detail = fragment(main.getSupportFragmentManager(), app.checkin.note.detail.NoteDetailFragment.class);
        detail.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_delete));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> detail.getView() == null));
        assertEquals(main.getString(R.string.res_checkins_agenda), String.valueOf(((android.widget.TextView) main.findViewById(R.id.toolbarTitle)).getText()));
    }

    /** The agenda's task row, clicked: the task's detail from the notes board. */
    private static void openTask(SPCActivity main) {
        waitShown(main, "Book the venue");
        click(main, "Book the venue");
        waitShown(main, "Seats for forty");
    }

    /** A task of the agenda opens the task's detail from the notes board. */
    @Test
    public void taskOfTheAgendaShowsItsDetail() throws Exception {
        SPCActivity main = checkIns();
        openTask(main);
        // the detail shows the task's subject, not its id, and ends its contributors' spinner once loaded
        View detail = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(detail).contains("Book the venue")
                && !detail.findViewById(R.id.contributors_progress).isShown()));
        // and names its co-owner
        assertTrue(ProgramStart.shownTexts(detail).toString(), ProgramStart.shownTexts(detail).contains("Sam Manager"));
        // its contributor, attachment and comment controls read their words
        assertTrue(ProgramStart.shownTexts(detail).containsAll(java.util.Arrays.asList(main.getString(R.string.res_addContributors),
                main.getString(R.string.res_addAttachment), main.getString(R.string.res_post))));
    }

    /** On a phone held sideways: a finger drags each control below Private whole into the window, and the comment typed and Posted there is stored. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void aPhoneSidewaysDragsToTheTasksPostAndStoresTheComment() throws Exception {
        SPCActivity main = checkIns();
        openTask(main);
        View detail = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertTrue(ProgramStart.waitFor(() -> !detail.findViewById(R.id.contributors_progress).isShown()));
        for (int id : new int[]{R.id.textView30, R.id.textView33, R.id.textView35, R.id.editText, R.id.textView36}) {
            assertTrue(main.getResources().getResourceEntryName(id), ProgramStart.swipeUpTo(main, detail, detail.findViewById(id)));
        }
        ProgramStart.tap(main, detail.findViewById(R.id.editText));
        ((android.widget.EditText) detail.findViewById(R.id.editText)).setText("Forty chairs booked");
        ProgramStart.tap(main, detail.findViewById(R.id.textView36));
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(server.list("boardTasks")).contains("content=Forty chairs booked")));
    }

    /** The task detail's list of that id shows these rows (each row's texts joined), once it has laid them out. */
    private static void assertRows(View detail, int id, String... expected) {
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(id);
        java.util.function.Supplier<List<String>> shown = () -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; list.isShown() && i < list.getChildCount(); i++) rows.add(String.join(" ", ProgramStart.shownTexts(list.getChildAt(i))));
            return rows;
        };
        ProgramStart.waitFor(() -> shown.get().equals(java.util.Arrays.asList(expected)));
        assertEquals(java.util.Arrays.asList(expected), shown.get());
    }

    /** The comment typed in the task detail's box and Posted by finger; the detail then lists the comments given. */
    private static void post(SPCActivity main, View detail, String comment, String... listed) {
        assertTrue(ProgramStart.swipeUpTo(main, detail, detail.findViewById(R.id.textView36)));
        ((android.widget.EditText) detail.findViewById(R.id.editText)).setText(comment);
        ProgramStart.tap(main, detail.findViewById(R.id.textView36));
        ProgramStart.settle();
        assertRows(detail, R.id.recyclerView3, listed);
    }

    /** Two comments posted in the task's detail, and one of blanks that sends nothing: after each the detail lists what the stand-in holds. */
    private void postTwoComments(SPCActivity main, View detail) {
        java.util.function.Supplier<Object> held = () -> ((List<?>) ((Map<?, ?>) server.list("boardTasks").get(0)).get("comments")).stream()
                .map(comment -> ((Map<?, ?>) comment).get("content")).collect(java.util.stream.Collectors.toList());
        post(main, detail, "Forty chairs booked", "You: Forty chairs booked");
        assertEquals(list("Forty chairs booked"), held.get());
        post(main, detail, "The stage too", "You: Forty chairs booked", "You: The stage too");
        post(main, detail, "   ", "You: Forty chairs booked", "You: The stage too");
        assertEquals(list("Forty chairs booked", "The stage too"), held.get());
    }

    /** The task's detail opened again, a new one: it lists the contributors given and the two comments from the stand-in. */
    private static void reopenedListsThem(SPCActivity main, View detail, String... contributors) {
        openTask(main);
        View again = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertNotSame(detail, again);
        assertRows(again, R.id.recyclerView, contributors);
        assertRows(again, R.id.recyclerView3, "You: Forty chairs booked", "You: The stage too");
    }

    /** A finger picks Private, which stands with Public in their group: Public is no longer picked. */
    private static void picksPrivate(SPCActivity main, View detail) {
        android.widget.RadioButton publicButton = detail.findViewById(R.id.publicButton), privateButton = detail.findViewById(R.id.privateButton);
        assertTrue("Public and Private outside their group", publicButton.getParent() == detail.findViewById(R.id.radioGroup) && privateButton.getParent() == publicButton.getParent());
        ProgramStart.tap(main, privateButton);
        ProgramStart.settle();
        assertTrue(privateButton.isChecked() && !publicButton.isChecked());
    }

    /** The task's page starts right under the toolbar over it (the pane's on a tablet, the window's on a phone) and reads top to bottom: the task's header, its description, Public and Private, Add contributors and their list, Add attachment and its list, Comments and their list, the comment box and Post. */
    private static void readsInOrder(SPCActivity main, View detail) {
        View bar = detail.findViewById(R.id.toolbar).isShown() ? detail.findViewById(R.id.toolbar) : main.findViewById(R.id.toolbar);
        int[] barAt = new int[2], at = new int[2];
        bar.getLocationOnScreen(barAt);
        ProgramStart.find(detail, androidx.core.widget.NestedScrollView.class).getLocationOnScreen(at);
        assertEquals("the page's top under the toolbar", barAt[1] + bar.getHeight(), at[1]);
        String above = null;
        for (int id : new int[]{R.id.textView34, R.id.textView27, R.id.radioGroup, R.id.textView30, R.id.recyclerView, R.id.textView33,
                R.id.recyclerView2, R.id.textView35, R.id.recyclerView3, R.id.editText, R.id.textView36}) {
            int previous = at[1];
            detail.findViewById(id).getLocationOnScreen(at);
            String name = main.getResources().getResourceEntryName(id);
            assertTrue(name + " not under " + above, above == null || at[1] > previous);
            above = name;
        }
    }

    /** On a phone: two contributors picked in Add contributors and two comments posted are listed as the stand-in holds them, then and when the task opens again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTasksContributorsAndCommentsAreListedOnAPhone() throws Exception {
        SPCActivity main = checkIns();
        for (String[] person : new String[][]{{"emplo000000000001003", "Pat"}, {"emplo000000000001004", "Jo"}}) {
            ProgramStart.addPerson(server, person[0], person[1], "Kumar");
            server.list("searchIndex").add(json("{'id':'" + person[0] + "','name':'" + person[1] + " Kumar','resource_type':'PERSON'}"));
        }
        openTask(main);
        View detail = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertTrue(ProgramStart.waitFor(() -> !detail.findViewById(R.id.contributors_progress).isShown()));
        picksPrivate(main, detail);
        ProgramStart.tap(main, detail.findViewById(R.id.textView30));
        View search = opened(main.getSupportFragmentManager(), app.checklist.PeopleSearchDialog.class);
        ((android.widget.EditText) search.findViewById(R.id.txtSharePeople)).setText("Kumar");
        android.widget.ListView found = search.findViewById(R.id.lstShareList);
        assertTrue(ProgramStart.waitFor(() -> found.getAdapter().getCount() == 2));
        found.performItemClick(null, 0, 0);
        found.performItemClick(null, 1, 1);
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertRows(detail, R.id.recyclerView, "Pat Kumar", "Jo Kumar");
        assertEquals("[{userId=emplo000000000001003}, {userId=emplo000000000001004}]", String.valueOf(((Map<?, ?>) server.list("boardTasks").get(0)).get("contributors")));
        postTwoComments(main, detail);
        // the page reads in order (the comments under their label), and the attachments' list stays shown
        readsInOrder(main, detail);
        assertTrue("attachments' list hidden", detail.findViewById(R.id.recyclerView2).isShown());
        main.onBackPressed();
        reopenedListsThem(main, detail, "Pat Kumar", "Jo Kumar");
    }

    /** On a tablet: the two contributors that the stand-in holds and two comments posted are listed, then and when the task opens again after the note. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    @SuppressWarnings("unchecked")
    public void aTasksContributorsAndCommentsAreListedOnATablet() throws Exception {
        SPCActivity main = checkIns();
        ProgramStart.addPerson(server, "emplo000000000001003", "Pat", "Kumar");
        ((Map<String, Object>) server.list("boardTasks").get(0)).put("contributors", list(json("{'userId':'" + SAM + "'}"), json("{'userId':'emplo000000000001003'}")));
        openTask(main);
        View detail = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertRows(detail, R.id.recyclerView, "Sam Manager", "Pat Kumar");
        picksPrivate(main, detail);
        postTwoComments(main, detail);
        readsInOrder(main, detail);
        click(main, "Discuss roadmap");
        waitShown(main, "Q3 plans");
        reopenedListsThem(main, detail, "Sam Manager", "Pat Kumar");
    }

    /** Add attachment, Gallery, a picture and Yes: the stand-in holds the file, and the task's detail lists it, also opened again, where a finger on it opens it; its removal, confirmed, takes it from both. */
    @Test
    @SuppressWarnings("unchecked")
    public void attachmentFromTheGalleryListedAndRemoved() throws Exception {
        SPCActivity main = checkIns();
        View detail = attachedAndReopened(main);
        opensThePicture(main, detail);
        assertEquals("venue.jpg", attachmentRow(detail).getText().toString());
        Map<String, Object> task = (Map<String, Object>) server.list("boardTasks").get(0);
        // the row's remove icon (the detail's rows leave it gone) asks, and Yes takes the file from both
        ((View) attachmentRow(detail).getParent()).findViewById(R.id.imageView11).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> ((List<Object>) task.get("attachments")).isEmpty()
                && ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.recyclerView2)).getAdapter().getItemCount() == 0));
    }

    /** On a tablet: the task's attachment, the task opened again, opens by finger. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletOpensATasksAttachment() throws Exception {
        SPCActivity main = checkIns();
        opensThePicture(main, attachedAndReopened(main));
    }

    private byte[] picture;

    /** The task's detail, Add attachment, Gallery, a picture of the test's own and Yes; the detail lists it, then the task is opened again. */
    @SuppressWarnings("unchecked")
    private View attachedAndReopened(SPCActivity main) throws Exception {
        openTask(main);
        androidx.fragment.app.Fragment first = fragment(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertTrue(ProgramStart.waitFor(() -> !first.requireView().findViewById(R.id.contributors_progress).isShown()));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        first.requireView().findViewById(R.id.textView33).performClick();
        // a tablet offers Gallery in a popup by the label, a phone in a sheet
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null) {
            assertEquals(main.getString(R.string.res_gallery), String.valueOf(popup.getMenu().getItem(0).getTitle()));
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        } else {
            opened(main.getSupportFragmentManager(), app.checkin.taskdetail.PhotoBottomSheet.class).findViewById(R.id.gallery).performClick();
        }
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888);
        drawn.eraseColor(android.graphics.Color.rgb(40, 120, 200));
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        drawn.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture = jpeg.toByteArray();
        com.garrinix.screens.learning.AttachmentJobsTest.galleryPicks(main, "venue.jpg", picture);
        // the upload's Yes (it said "Something went wrong": the stand-in had no attachment routes)
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        Map<String, Object> task = (Map<String, Object>) server.list("boardTasks").get(0);
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(task.get("attachments")).contains("name=venue.jpg")));
        assertEquals("venue.jpg", attachmentRow(first.requireView()).getText().toString());
        // the gallery's copy lay in the app's files, where the download goes
        assertTrue(new java.io.File(main.getFilesDir(), "venue.jpg").delete());
        // the task opened again (from a phone's agenda through Back; on a tablet's, beside it, after another topic)
        if (popup == null) main.onBackPressed(); else click(main, "Discuss roadmap");
        assertTrue(ProgramStart.waitFor(() -> first.getView() == null));
        openTask(main);
        return opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
    }

    /** A finger on the attachment's name downloads it and offers it to a viewer ("Open with"), which reads the picture's bytes (it downloaded nothing: the stand-in listed no uRL). */
    private void opensThePicture(SPCActivity main, View detail) throws Exception {
        androidx.recyclerview.widget.RecyclerView attachments = detail.findViewById(R.id.recyclerView2);
        assertTrue(ProgramStart.waitFor(() -> attachments.getChildCount() == 1));
        View name = attachments.getChildAt(0).findViewById(R.id.textView37);
        assertTrue(ProgramStart.swipeUpTo(main, detail, name));
        shadowOf(main).clearNextStartedActivities();
        ProgramStart.tap(main, name);
        android.content.Intent chooser = ProgramStart.waitForValue(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.openWith), String.valueOf(chooser.getCharSequenceExtra(android.content.Intent.EXTRA_TITLE)));
        android.content.Intent view = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        try (java.io.InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            org.junit.Assert.assertArrayEquals(picture, okio.Okio.buffer(okio.Okio.source(in)).readByteArray());
        }
    }

    /** The name in the first row of the detail's attachments, once they are loaded. */
    private static android.widget.TextView attachmentRow(View detail) {
        return ProgramStart.row(detail.findViewById(R.id.recyclerView2), 0).findViewById(R.id.textView37);
    }

    /** On a tablet: Add contributors opens the people search over the task's detail (it threw: no view for the pane's container), and the person picked and saved is the task's contributor. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletsPeopleSearchOverTheTaskAddsAContributor() throws Exception {
        SPCActivity main = checkIns();
        server.list("searchIndex").add(json("{'id':'emplo000000000001003','name':'Kim Lee','resource_type':'PERSON'}"));
        openTask(main);
        View detail = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        assertTrue(ProgramStart.waitFor(() -> !detail.findViewById(R.id.contributors_progress).isShown()));
        ProgramStart.tap(main, detail.findViewById(R.id.textView30));
        View search = opened(main.getSupportFragmentManager(), app.checklist.PeopleSearchDialog.class);
        // in the detail's place, the agenda beside it, and the detail hidden under it
        ProgramStart.settle();
        int[] at = new int[2], pane = new int[2];
        search.getLocationOnScreen(at);
        detail.getLocationOnScreen(pane);
        assertTrue(java.util.Arrays.equals(at, pane) && search.getWidth() == detail.getWidth() && search.getHeight() == detail.getHeight());
        assertTrue(main.findViewById(R.id.rcyViewCheckIns).isShown());
        assertTrue(search.getBackground() != null && search.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE && search.isClickable());
        // its toolbar (its close and SAVE) and its title stand at its top, above its list (they stood at its foot)
        android.widget.TextView title = search.findViewById(R.id.toolbarTitle);
        int[] bar = new int[2], titled = new int[2], rows = new int[2];
        search.findViewById(R.id.toolbar).getLocationOnScreen(bar);
        title.getLocationOnScreen(titled);
        search.findViewById(R.id.lstShareList).getLocationOnScreen(rows);
        assertTrue("toolbar or title not above the list", bar[1] == at[1] && title.isShown() && main.getString(R.string.res_addContributors).equals(String.valueOf(title.getText()))
                && titled[1] + title.getHeight() <= rows[1]);
        ((android.widget.EditText) search.findViewById(R.id.txtSharePeople)).setText("Kim Lee");
        android.widget.ListView found = ProgramStart.waitForValue(() -> {
            android.widget.ListView list = search.findViewById(R.id.lstShareList);
            return list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null;
        });
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ((androidx.appcompat.widget.Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(server.list("boardTasks")).contains("userId=emplo000000000001003")));
        // the search closed, the detail lists the contributor
        assertTrue(ProgramStart.waitFor(() -> !search.isShown() && ProgramStart.shownTexts(detail.findViewById(R.id.recyclerView)).contains("Kim Lee")));
    }

    /** The agenda's task, its detail and the detail's Edit: the edit screen. */
    private SPCActivity editTask() throws Exception {
        SPCActivity main = checkIns();
        openTask(main);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_edit);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.titleEditText) != null && main.findViewById(R.id.titleEditText).isShown()));
        return main;
    }

    /** The task detail's Edit, a new title and Save change the task on the board. */
    @Test
    public void taskEditedFromItsDetailChangesOnTheBoard() throws Exception {
        SPCActivity main = editTask();
        // the task's choice of who sees it reads as words
        assertEquals(main.getString(R.string.control_public), String.valueOf(((android.widget.RadioButton) main.findViewById(R.id.publicButton)).getText()));
        // one choice at a time: Private chosen, Public no longer is
        ((android.widget.RadioButton) main.findViewById(R.id.privateButton)).setChecked(true);
        assertTrue(!((android.widget.RadioButton) main.findViewById(R.id.publicButton)).isChecked());
        ((android.widget.RadioButton) main.findViewById(R.id.publicButton)).setChecked(true);
        // the title and the note have their labels
        assertEquals(main.getString(R.string.control_title), String.valueOf(((android.widget.EditText) main.findViewById(R.id.titleEditText)).getHint()));
        assertEquals(main.getString(R.string.res_notes_withoutColon), String.valueOf(((android.widget.TextView) main.findViewById(R.id.textView27Label)).getText()));
        ((android.widget.EditText) main.findViewById(R.id.titleEditText)).setText("Book the hall");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_save);
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(server.list("boardTasks")).contains("subject=Book the hall")));
    }

    /** Back from the task's edit, a title typed, returns to the task's detail under its title. */
    @Test
    public void backFromTheTaskEditReturnsToTheTask() throws Exception {
        SPCActivity main = editTask();
        ((android.widget.EditText) main.findViewById(R.id.titleEditText)).setText("Book the hall");
        // the edit form lies on the topic's own stack, which Back pops (it showed the agenda under "Edit task")
        main.onBackPressed();
        waitShown(main, "Seats for forty");
        assertEquals(main.getString(R.string.resTask_details), String.valueOf(((android.widget.TextView) main.findViewById(R.id.toolbarTitle)).getText()));
        assertTrue(main.findViewById(R.id.titleEditText) == null || !main.findViewById(R.id.titleEditText).isShown());
    }

    /** On a tablet: a note topic and a task topic show their detail under their own toolbar, whose Edit opens the task's editor. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void topicsShowTheirToolbarOnATablet() throws Exception {
        SPCActivity main = checkIns();
        click(main, "Discuss roadmap");
        waitShown(main, "Q3 plans");
        // the pane's toolbar, found and shown, holds the topic's actions (a tablet has no others)
        androidx.appcompat.widget.Toolbar noteBar = opened(main.getSupportFragmentManager(), app.checkin.note.detail.NoteDetailFragment.class).findViewById(R.id.toolbar);
        assertTrue(noteBar.isShown() && noteBar.getMenu().findItem(R.id.action_edit) != null);
        openTask(main);
        androidx.appcompat.widget.Toolbar taskBar = opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class).findViewById(R.id.toolbar);
        assertTrue(taskBar.isShown());
        taskBar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        opened(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskEditFragment.class);
    }

    /** On a tablet: the check-in's message beside the agenda, a chosen topic in its place, and a note added from the sheet listed. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsTheTopicBesideTheAgenda() throws Exception {
        SPCActivity main = checkIns();
        // the pane beside the agenda holds the check-in's message, then the chosen topic, the agenda still shown
        View pane = main.findViewById(R.id.lytCheckInsDetailHolder);
        assertTrue(ProgramStart.waitFor(() -> !ProgramStart.shownTexts(pane).isEmpty()));
        click(main, "Discuss roadmap");
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(pane).contains("Q3 plans")));
        assertTrue(main.findViewById(R.id.rcyViewCheckIns).isShown());
        // a note added from the sheet: the editor takes the screen, and its Save brings back the agenda listing the note
        main.findViewById(R.id.txtCheckInsAddNote).performClick();
        opened(main.getSupportFragmentManager(), app.checkin.note.ui.NoteBottomSheet.class).findViewById(R.id.addNote).performClick();
        View editor = opened(main.getSupportFragmentManager(), app.checkin.note.detail.NoteEditFragment.class);
        ProgramStart.find(editor, android.widget.EditText.class).setText("Plan the offsite");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_save);
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.rcyViewCheckIns) != null && ProgramStart.shownTexts(main.findViewById(R.id.rcyViewCheckIns)).contains("Plan the offsite")));
    }

    /** On a tablet: back from the note's editor, the note's toolbar holds its Edit and its Delete once each (it held them twice). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void backFromTheNotesEditorOnATabletKeepsItsToolbar() throws Exception {
        SPCActivity main = checkIns();
        click(main, "Discuss roadmap");
        waitShown(main, "Q3 plans");
        androidx.fragment.app.Fragment note = fragment(main.getSupportFragmentManager(), app.checkin.note.detail.NoteDetailFragment.class);
        androidx.appcompat.widget.Toolbar noteBar = note.requireView().findViewById(R.id.toolbar);
        noteBar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        opened(main.getSupportFragmentManager(), app.checkin.note.detail.NoteEditFragment.class);
        main.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> note.getView() != null && noteBar.isShown()));
        assertEquals(2, noteBar.getMenu().size());
    }

    /** Back from a task topic shows the agenda under its own title, which a note opened and closed after it puts back too. */
    @Test
    public void backFromATaskTopicShowsTheAgendasTitle() throws Exception {
        SPCActivity main = checkIns();
        android.widget.TextView title = main.findViewById(R.id.toolbarTitle);
        openTask(main);
        androidx.fragment.app.Fragment task = fragment(main.getSupportFragmentManager(), app.checkin.taskdetail.TaskDetailFragment.class);
        main.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> task.getView() == null));
        assertEquals(main.getString(R.string.res_checkins_agenda), String.valueOf(title.getText()));
        click(main, "Discuss roadmap");
        waitShown(main, "Q3 plans");
        androidx.fragment.app.Fragment note = fragment(main.getSupportFragmentManager(), app.checkin.note.detail.NoteDetailFragment.class);
        main.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> note.getView() == null));
        assertEquals(main.getString(R.string.res_checkins_agenda), String.valueOf(title.getText()));
    }

    /** The edit screen's note opens the rich-text editor, whose Save hands the note back to the edit. */
    @Test
    public void taskNoteEditedInTheRichTextEditorReachesTheTask() throws Exception {
        SPCActivity main = editTask();
        main.findViewById(R.id.textView27).performClick();
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.richNote) != null && main.findViewById(R.id.richNote).isShown()));
        // The editor's web view takes no typing here; its content is set as the page's script would.
        ((com.garrinix.util.richtext.RichEditText) main.findViewById(R.id.richNote)).setHtml("<b>Forty seats, one stage</b>");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_save);
        waitShown(main, "Forty seats, one stage");
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_save);
        assertTrue(ProgramStart.waitFor(() -> String.valueOf(server.list("boardTasks")).contains("note=<b>Forty seats, one stage</b>")));
    }

    /** A manager's Stop check-in lays the summary, with its own background, over the agenda; each topic's comment and End check-in store them with the end. */
    @Test
    @SuppressWarnings("unchecked")
    public void endingACheckInStoresItsTopicsComments() throws Exception {
        SPCActivity main = employeeCheckIn();
        main.findViewById(R.id.btnCheckInStartStop).performClick();
        View summary = opened(main.getSupportFragmentManager(), app.checkin.ui.PastCheckInsSummaryFragment.class);
        assertTrue(summary.getBackground() != null);
        // the rows under the header: the two topics
        for (int i = 1; i <= 2; i++) {
            ((android.widget.EditText) ProgramStart.row(summary.findViewById(R.id.rcyPastCheckInsSummaryList), i)
                    .findViewById(R.id.edtCheckInSummaryItemComment)).setText("Said at " + i);
        }
        summary.findViewById(R.id.cnsLytCheckInMgrSummaryEndCheckIn).performClick();
        Map<String, Object> ended = (Map<String, Object>) server.list("checkins").get(0);
        assertTrue(ProgramStart.waitFor(() -> Integer.valueOf(300).equals(ended.get("status"))));
        assertEquals("[Said at 1, Said at 2]", String.valueOf(((List<Object>) ended.get("topics")).stream()
                .map(topic -> ((Map<?, ?>) topic).get("topicComment")).sorted().collect(java.util.stream.Collectors.toList())));
    }

    /** On a tablet: Stop check-in shows the summary as a dialog at the centre of the screen, and its End check-in ends the check-in. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void endingACheckInOnATabletInItsCentredDialog() throws Exception {
        SPCActivity main = employeeCheckIn();
        main.findViewById(R.id.btnCheckInStartStop).performClick();
        View mask = opened(main.getSupportFragmentManager(), app.checkin.ui.PastCheckInsSummaryFragment.class);
        View dialog = mask.findViewById(R.id.coLytPastCheckInSummaryHolder), close = mask.findViewById(R.id.cnsLytCheckInMgrFlowTabTitle);
        ProgramStart.settle();
        // as far from the mask's left as from its right, and from its top (less the close bar above it) as from its bottom
        assertTrue(dialog.getLeft() + " " + dialog.getRight() + " of " + mask.getWidth(), dialog.getLeft() > 10 && Math.abs(dialog.getLeft() - (mask.getWidth() - dialog.getRight())) <= 1);
        assertTrue(dialog.getTop() + " " + dialog.getBottom() + " of " + mask.getHeight(), Math.abs(dialog.getTop() - close.getHeight() - (mask.getHeight() - dialog.getBottom())) <= 1);
        assertEquals(dialog.getLeft(), close.getLeft());
        dialog.findViewById(R.id.cnsLytCheckInMgrSummaryEndCheckIn).performClick();
        assertTrue(ProgramStart.waitFor(() -> Integer.valueOf(300).equals(((Map<?, ?>) server.list("checkins").get(0)).get("status"))));
    }

    /** The agenda's Past check-ins lists the ended check-ins, with their topics' comments counted. */
    @Test
    public void pastCheckInsListTheEndedOnes() throws Exception {
        SPCActivity main = checkIns();
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.past_Check_ins);
        waitShown(main, "1 hour");
        waitShown(main, "1 comment");
        androidx.recyclerview.widget.RecyclerView past = ProgramStart.find(main.findViewById(R.id.container), androidx.recyclerview.widget.RecyclerView.class);
        assertTrue(past.getAdapter().getItemCount() == 1);
    }

    /** A past check-in opens its summary with the overall comment. */
    @Test
    public void pastCheckInOpensItsSummary() throws Exception {
        SPCActivity main = checkIns();
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.past_Check_ins);
        androidx.recyclerview.widget.RecyclerView[] past = new androidx.recyclerview.widget.RecyclerView[1];
        assertTrue(ProgramStart.waitFor(() -> (past[0] = ProgramStart.find(main.findViewById(R.id.container), androidx.recyclerview.widget.RecyclerView.class)) != null
                && past[0].getChildCount() > 0));
        View row = past[0].getChildAt(0);
        if (!row.isClickable()) row = ProgramStart.find(row, android.view.ViewGroup.class);
        row.performClick();
        waitShown(main, "A good quarter");
        // on a phone too the summary has its width beside the list
        assertTrue(ProgramStart.waitFor(() -> main.findViewById(R.id.rcyPastCheckInsSummaryList).getWidth() > 0 && past[0].getWidth() > 0));
        // the summary spans its pane, not a column a few words wide, whatever the pane's width
        View summary = main.findViewById(R.id.rcyPastCheckInsSummaryList);
        View pane = (View) summary.getParent();
        pane.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pane.layout(0, 0, 1000, 1000);
        assertEquals(1000, summary.getWidth());
    }

    /** On a tablet held upright: the past check-ins' rows keep a margin, a past check-in's summary takes the screen, and Back brings back the past check-ins. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void backFromAPastCheckInOnAnUprightTablet() throws Exception {
        SPCActivity main = checkIns();
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.past_Check_ins);
        waitShown(main, "1 hour");
        // the row's text stands off the list's left edge
        ProgramStart.settle();
        int[] text = new int[2], list = new int[2];
        textView(main.getWindow().getDecorView(), "1 hour").getLocationOnScreen(text);
        ProgramStart.find(main.findViewById(R.id.container), androidx.recyclerview.widget.RecyclerView.class).getLocationOnScreen(list);
        assertTrue(text[0] + " in a list at " + list[0], text[0] > list[0]);
        click(main, "1 hour");
        waitShown(main, "A good quarter");
        main.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> shown(main).stream().anyMatch(t -> t.contains("1 hour")) && !shown(main).contains("A good quarter")));
    }

    /** With twelve topics, the comments typed on the 1st, 6th and 12th outlast the scroll that gives their rows to other topics, show again as the list comes back, and End check-in stores them. */
    @Test
    @SuppressWarnings("unchecked")
    public void endingALongCheckInStoresTheCommentsTypedBeforeAScroll() throws Exception {
        SPCActivity main = employeeCheckIn();
        Map<String, Object> checkIn = (Map<String, Object>) server.list("checkins").get(0);
        for (int i = 3; i <= 12; i++) {
            ((List<Object>) checkIn.get("topics")).add(json("{'topicId':'ctopc" + (i + 10) + "','type':'note','createdOn':" + System.currentTimeMillis()
                    + ",'item':{'id':'cnote" + (i + 10) + "','title':'Topic " + i + "'}}"));
        }
        main.findViewById(R.id.btnCheckInStartStop).performClick();
        View summary = opened(main.getSupportFragmentManager(), app.checkin.ui.PastCheckInsSummaryFragment.class);
        androidx.recyclerview.widget.RecyclerView topics = summary.findViewById(R.id.rcyPastCheckInsSummaryList);
        for (int i : new int[]{1, 6, 12}) {
            ((android.widget.EditText) ProgramStart.row(topics, i).findViewById(R.id.edtCheckInSummaryItemComment)).setText("Said at " + i);
        }
        // back up, the first topic's row shows its comment still
        assertEquals("Said at 1", String.valueOf(((android.widget.EditText) ProgramStart.row(topics, 1).findViewById(R.id.edtCheckInSummaryItemComment)).getText()));
        summary.findViewById(R.id.cnsLytCheckInMgrSummaryEndCheckIn).performClick();
        assertTrue(ProgramStart.waitFor(() -> Integer.valueOf(300).equals(checkIn.get("status"))));
        assertEquals("[Said at 1, Said at 12, Said at 6]", String.valueOf(((List<Object>) checkIn.get("topics")).stream()
                .map(topic -> ((Map<?, ?>) topic).get("topicComment")).filter(java.util.Objects::nonNull).sorted().collect(java.util.stream.Collectors.toList())));
    }

    /** Ending a check-in sends each topic's revisit status as the server gave it (revisit in the next check-in), whatever the topic's type. */
    @Test
    @SuppressWarnings("unchecked")
    public void endingACheckInKeepsEachTopicsRevisitStatus() throws Exception {
        SPCActivity main = employeeCheckIn();
        main.findViewById(R.id.btnCheckInStartStop).performClick();
        View summary = opened(main.getSupportFragmentManager(), app.checkin.ui.PastCheckInsSummaryFragment.class);
        for (int i = 1; i <= 2; i++) {
            ((android.widget.EditText) ProgramStart.row(summary.findViewById(R.id.rcyPastCheckInsSummaryList), i)
                    .findViewById(R.id.edtCheckInSummaryItemComment)).setText("Said at " + i);
        }
        summary.findViewById(R.id.cnsLytCheckInMgrSummaryEndCheckIn).performClick();
        Map<String, Object> ended = (Map<String, Object>) server.list("checkins").get(0);
        assertTrue(ProgramStart.waitFor(() -> Integer.valueOf(300).equals(ended.get("status"))));
        assertEquals("[REVISIT_IN_NEXT_CHECKIN, REVISIT_IN_NEXT_CHECKIN]", String.valueOf(((List<Object>) ended.get("topics")).stream()
                .map(topic -> ((Map<?, ?>) topic).get("revisitStatus")).collect(java.util.stream.Collectors.toList())));
    }
}
