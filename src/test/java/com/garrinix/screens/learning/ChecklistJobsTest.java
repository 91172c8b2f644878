package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A held checklist of the learner, opened from the learning list; its evaluation. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ChecklistJobsTest {

    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    private static String item(int sequence, String name) {
        return "{'id':'hcitm00000000000050" + sequence + "','status':'NOT_EVALUATED','sequence':" + sequence + ",'canRequestEvaluation':false,"
                + "'section':{'id':'sectn00000000000050" + sequence + "','displayName':'Part " + sequence + "'},"
                + "'heldChecklist':{'id':'hldcl000000000000501'},'checklistItem':{'id':'chkit00000000000050" + sequence + "',"
                + "'parent':{'id':'chklt000000000000501'},'item':{'name':'" + name + "','id':'task00000000000050" + sequence + "','taskNo':'"
                + sequence + "','isURL':false},'sequence':" + sequence + ",'itemType':'TASK'}}";
    }

    /** A level of the checklist's rating scale, as the server writes it. */
    private static String level(int value, String name) {
        String locale = "'locale':{'id':'local000000000000001','displayName':'English'}";
        return "{'id':'rtlvl00000000000000" + value + "','name':'" + name + "','displayName':'" + name + "','integerValue':" + value
                + ",'value':" + value + ",'minimumScore':'1','maximumScore':'2','integerPercentage':'" + value * 50 + "','percentage':"
                + value * 50 + ",'auditReason':'','ratingLevelList':{'primaryKey':{'id':'rtlst000000000000001','prefix':'rtlst'},"
                + "'id':'rtlst000000000000001','displayName':'Skill'," + locale + "},"
                + "'reference':{'id':'rtlst000000000000001','displayName':'Skill','locale':'en_US'}," + locale + "}";
    }

    /** The held checklist, evaluated by the learner, with a two-level rating scale. */
    static Map<String, Object> evaluatedChecklist() {
        Map<String, Object> checklist = heldChecklist();
        Object evaluators = LearningListJobsTest.json("{'l':['list',[{'id':'emplo000000000001001','fullName':'Alex Sample',"
                + "'email':'alex@localhost','evaluatorType':'Person','evaluatorId':'emplo000000000001001'}]]}").get("l");
        checklist.put("evaluators", evaluators);
        item(checklist, 0).put("taskEvaluators", evaluators);
        ((Map<String, Object>) checklist.get("checklist")).put("rating", LearningListJobsTest.json("{'componentName':'Rating',"
                + "'isDefault':true,'name':'Skill','id':'rtlst000000000000001','displayName':'Skill','auditReason':'',"
                + "'ratingLevels':['list',[" + level(1, "Needs work") + "," + level(2, "Good") + "]]}"));
        return checklist;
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
    private SPCActivity openChecklist(Map<String, Object> checklist) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        Map<String, Object> entry = LearningListJobsTest.enrollment("hldcl000000000000501", "Forklift checklist", "INPROGRESS", "INPROGRESS");
        entry.put("itemType", "CHECKLISTS");
        data.put("enrollments", new ArrayList<>(Arrays.asList(entry)));
        data.put("heldChecklists", new ArrayList<>(Arrays.asList(checklist)));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        RecyclerView list = LearningListJobsTest.openLearningList(activity);
        list.getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytchecklistDetailsContent) != null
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
        Map<String, Object> checklist = evaluatedChecklist();
        ((List<Object>) ((List<Object>) checklist.get("evaluators")).get(1)).add(LearningListJobsTest.json("{'id':'emplo000000000001002','fullName':'Jordan Lee','email':'jordan@localhost','evaluatorType':'Person','evaluatorId':'emplo000000000001002'}"));
        SPCActivity activity = openChecklist(checklist);
        // the pane's links read their words (blank strips)
        assertEquals("Attachments", shown(activity.findViewById(R.id.checklistAttachment)));
        assertEquals("Notify all evaluators", shown(activity.findViewById(R.id.btnNotifyAllEvaluators)));
        assertEquals("Forklift checklist", ((TextView) activity.findViewById(R.id.checklistDetailCourseName)).getText().toString());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.percentProgress)).getText().toString());
        List<String> shown = texts(activity.findViewById(R.id.lytchecklistDetailsContent), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Check the brakes") && shown.contains("Check the forks"));
        // an item's description is as tall as what it shows (it took a fixed 300dp of every row)
        View row = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.findViewById(R.id.checklistItemDesc).getLayoutParams().height);
        // the section's name heads its first item (it stood at the row's foot, over the next item)
        assertTrue(ProgramStart.waitFor(() -> row.getHeight() > 0));
        assertTrue(row.findViewById(R.id.txtSection).getBottom() <= row.findViewById(R.id.checklistContentName).getTop());
    }

    /** The page scrolls, so the third item, below the window of an upright phone, is reached and opened, and its mark reaches the server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aPhoneScrollsThePageToTheThirdItemAndEvaluatesIt() throws Exception {
        Map<String, Object> checklist = withThreeItems();
        SPCActivity activity = openChecklist(checklist);
        View row = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(2);
        assertTrue(ProgramStart.waitFor(() -> row.hasOnClickListeners()));
        assertTrue(ProgramStart.swipeUpTo(activity, activity.findViewById(R.id.itemPanelParent), row));
        ProgramStart.tap(activity, row.findViewById(R.id.checklistContentName));
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.markSuccessItem))));
        assertEquals("Check the mast", ((TextView) activity.findViewById(R.id.checklistItemName)).getText().toString());
        activity.findViewById(R.id.markSuccessItem).performClick();
        assertTrue(ProgramStart.waitFor(() -> "SUCCESSFUL".equals(item(checklist, 2).get("status"))));
    }

    /** On a tablet the checklist is a pane beside the list, and an item is marked on its row: the pane scrolls to the third row's mark. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletScrollsThePaneToTheThirdItemsMark() throws Exception {
        Map<String, Object> checklist = withThreeItems();
        SPCActivity activity = openChecklist(checklist);
        View mark = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(2).findViewById(R.id.markSuccess);
        assertTrue(ProgramStart.swipeUpTo(activity, activity.findViewById(R.id.itemPanelParent), mark));
        ProgramStart.tap(activity, mark);
        assertTrue(ProgramStart.waitFor(() -> "SUCCESSFUL".equals(item(checklist, 2).get("status"))));
    }

    private static Map<String, Object> withThreeItems() {
        Map<String, Object> checklist = evaluatedChecklist();
        ((List<Object>) ((List<Object>) checklist.get("itemDetails")).get(1)).add(LearningListJobsTest.json(item(3, "Check the mast")));
        return checklist;
    }

    private static Map<String, Object> item(Map<String, Object> checklist, int index) {
        return (Map<String, Object>) ((List<Object>) ((List<Object>) checklist.get("itemDetails")).get(1)).get(index);
    }

    private static String firstComment(Map<String, Object> holder) {
        Object comments = holder.get("comments");
        if (!(comments instanceof List) || ((List<Object>) ((List<Object>) comments).get(1)).isEmpty()) return null;
        return (String) ((Map<String, Object>) ((List<Object>) ((List<Object>) comments).get(1)).get(0)).get("comment");
    }

    /** Picks Submit in the main toolbar's menu, once it shows. */
    private static void pickSubmit(SPCActivity activity) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(ProgramStart.waitFor(() -> menu.findItem(R.id.btnPulseSubmit) != null && menu.findItem(R.id.btnPulseSubmit).isVisible()));
        menu.performIdentifierAction(R.id.btnPulseSubmit, 0);
    }

    private static boolean clickable(View view) {
        return view != null && view.isShown() && view.hasOnClickListeners();
    }

    @Test
    public void anItemIsMarkedRatedAndCommented() throws Exception {
        Map<String, Object> checklist = evaluatedChecklist();
        SPCActivity activity = openChecklist(checklist);
        String title = ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
        View row = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0);
        assertEquals("Evaluators: Alex Sample", rowText(activity, R.id.txtItemEvaluators));
        // a phone's row shows its attachment link in words, and none of a tablet's comment links
        assertEquals("Attachments", shown(row.findViewById(R.id.checklistItemAttachment)));
        assertEquals(null, shown(row.findViewById(R.id.checklistItemAddCommentTablet)));
        assertEquals(null, shown(activity.findViewById(R.id.addOverallCmnt)));
        assertEquals("Add overall comment", shown(activity.findViewById(R.id.checklistAddOveralCommentPhone)));
        assertTrue(ProgramStart.waitFor(() -> row.hasOnClickListeners()));
        row.performClick();
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.markSuccessItem))));
        assertEquals("Check the brakes", ((TextView) activity.findViewById(R.id.checklistItemName)).getText().toString());
        assertEquals("Evaluators: Alex Sample", ((TextView) activity.findViewById(R.id.txtItemDetailEvaluators)).getText().toString());

        activity.findViewById(R.id.markSuccessItem).performClick();
        assertTrue(ProgramStart.waitFor(() -> "SUCCESSFUL".equals(item(checklist, 0).get("status"))));
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(198))));
        // each rating label has its part of the row
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(198).getWidth() > 0));
        activity.findViewById(198).performClick();
        assertTrue(ProgramStart.waitFor(() -> item(checklist, 0).get("rating") != null));
        assertEquals("Good", ((Map<String, Object>) item(checklist, 0).get("rating")).get("name"));

        ((TextView) activity.findViewById(R.id.writeComment)).setText("Brakes fine");
        activity.findViewById(R.id.saveComment).performClick();
        assertTrue(ProgramStart.waitFor(() -> "Brakes fine".equals(firstComment(item(checklist, 0)))));

        // one Back returns to the checklist, under its title, and the item counts: the mark's answer
        // refreshed it behind the item page (it stopped at the menu, whose Submit the item page had
        // replaced) and put a fresh item page in place of the shown one (it stacked one over it)
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.completionStatus) != null));
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("1 of 2 items evaluated", ((TextView) activity.findViewById(R.id.completionStatus)).getText().toString());
        // and the item's row shows the rating and the comment: the item page's Back reloads the checklist
        assertTrue(ProgramStart.waitFor(() -> "Good".equals(rowText(activity, R.id.checklistDescText))));
        assertEquals("Brakes fine", rowText(activity, R.id.checklistCommentsPhone));
        View evaluated = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0);
        // under the item's name (it stood above it)
        assertTrue(evaluated.findViewById(R.id.checklistContentName).getBottom() <= evaluated.findViewById(R.id.checklistCommentsPhone).getTop());
        // reopened, the item page shows its comment, and saving a new text edits that comment
        ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0).performClick();
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.saveComment))));
        assertEquals("Brakes fine", ((TextView) activity.findViewById(R.id.checklistItemComment)).getText().toString());
        ((TextView) activity.findViewById(R.id.writeComment)).setText("Brakes worn");
        activity.findViewById(R.id.saveComment).performClick();
        assertTrue(ProgramStart.waitFor(() -> "Brakes worn".equals(firstComment(item(checklist, 0)))));
        assertEquals(1, ((List<Object>) ((List<Object>) item(checklist, 0).get("comments")).get(1)).size());
    }

    /** The view's words, or null while it doesn't show. */
    private static String shown(View view) {
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    private static String rowText(SPCActivity activity, int id) {
        View row = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theChecklistIsSubmittedWithAStatusAndGetsAnOverallComment() throws Exception {
        Map<String, Object> checklist = evaluatedChecklist();
        SPCActivity activity = openChecklist(checklist);
        // a phone's pane shows none of the tablet's buttons, which did nothing there: its menu submits
        assertEquals(null, shown(activity.findViewById(R.id.submitButtonTablet)));
        assertEquals(null, shown(activity.findViewById(R.id.notifyButtonTablet)));
        pickSubmit(activity);
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.unsucessfulMark) != null && activity.findViewById(R.id.unsucessfulMark).isShown()));
        activity.findViewById(R.id.unsucessfulMark).performClick();
        pickSubmit(activity);
        assertTrue(ProgramStart.waitFor(() -> "UNSUCCESSFUL".equals(checklist.get("status"))));

        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.checklistAddOveralCommentPhone))));
        activity.findViewById(R.id.checklistAddOveralCommentPhone).performClick();
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.saveCommentPhone))));
        ((TextView) activity.findViewById(R.id.writeOverallComment)).setText("Well done");
        activity.findViewById(R.id.saveCommentPhone).performClick();
        assertTrue(ProgramStart.waitFor(() -> "Well done".equals(firstComment(checklist))));
    }

    /** A phone's Submit form, a page in the checklist's place, is left with Back to the checklist under its title, and one more Back shows the list; nothing is submitted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aPhoneLeavesTheSubmitFormWithBack() throws Exception {
        Map<String, Object> checklist = evaluatedChecklist();
        SPCActivity activity = openChecklist(checklist);
        pickSubmit(activity);
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.unsucessfulMark) != null && activity.findViewById(R.id.unsucessfulMark).isShown()));
        // no tablet's CANCEL (it only removed the page: the list showed under the checklist's title)
        assertEquals(null, activity.findViewById(R.id.cancelTablet));
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.checklistAddOveralCommentPhone))));
        assertEquals("Forklift checklist", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytchecklistDetailsContent) == null && activity.findViewById(R.id.learningListRecycler).isShown()));
        assertEquals("INPROGRESS", checklist.get("status"));
    }

    private static final String PRIYA = "{'id':'emplo000000000001003','fullName':'Priya Natarajan','email':'priya@localhost','evaluatorType':'Person','evaluatorId':'emplo000000000001003'}";
    private static final String JORDAN = "{'id':'emplo000000000001004','fullName':'Jordan Lee','email':'jordan@localhost','evaluatorType':'Person','evaluatorId':'emplo000000000001004'}";

    /** The held checklist, evaluated by others: Priya Natarajan the first item, she and Jordan Lee the second. */
    private static Map<String, Object> othersChecklist() {
        Map<String, Object> checklist = heldChecklist();
        checklist.put("evaluators", LearningListJobsTest.json("{'l':['list',[" + PRIYA + "]]}").get("l"));
        item(checklist, 0).put("taskEvaluators", LearningListJobsTest.json("{'l':['list',[" + PRIYA + "]]}").get("l"));
        item(checklist, 0).put("canRequestEvaluation", true);
        item(checklist, 1).put("taskEvaluators", LearningListJobsTest.json("{'l':['list',[" + PRIYA + "," + JORDAN + "]]}").get("l"));
        return checklist;
    }

    /** The notify's box gives way to the message alone, which OK closes; the server holds the ids the last notify sent. */
    private void assertNotified(String message, String... ids) {
        assertTrue(ProgramStart.waitFor(() -> message.equals(ProgramStart.shownMessage()) && showing().count() == 1));
        List<Object> sent = app.server.list("evaluatorNotifications");
        assertEquals("hldcl000000000000501", ((Map<String, Object>) sent.get(sent.size() - 1)).get("heldChecklistId"));
        assertEquals(Arrays.asList(ids), ((Map<String, Object>) sent.get(sent.size() - 1)).get("evaluatorIds"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(ProgramStart.waitFor(() -> showing().count() == 0));
    }

    /** The dialogs on the screen. */
    private static java.util.stream.Stream<android.app.Dialog> showing() {
        return ShadowDialog.getShownDialogs().stream().distinct().filter(android.app.Dialog::isShowing);
    }

    /** A row's Notify, the pane's Notify all evaluators and the toolbar's NOTIFY each say who was notified (their box stayed up for good), and the server holds the ids sent. */
    @Test
    public void aPhoneNotifiesTheEvaluators() throws Exception {
        SPCActivity activity = openChecklist(othersChecklist());
        View notify = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0).findViewById(R.id.btnNotifyChecklistitem);
        assertEquals("Notify", shown(notify));
        notify.performClick();
        assertNotified("Priya Natarajan has been notified.", "emplo000000000001003");
        activity.findViewById(R.id.btnNotifyAllEvaluators).performClick();
        assertNotified("Priya Natarajan, Jordan Lee have been notified.", "emplo000000000001003", "emplo000000000001004");
        pickSubmit(activity);
        assertEquals("Notify", String.valueOf(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btnPulseSubmit).getTitle()));
        assertNotified("Priya Natarajan, Jordan Lee have been notified.", "emplo000000000001003", "emplo000000000001004");
        assertEquals(3, app.server.list("evaluatorNotifications").size());
    }

    /** On a tablet, the pane's NOTIFY says so too. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletNotifiesTheEvaluators() throws Exception {
        SPCActivity activity = openChecklist(othersChecklist());
        assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.notifyButtonTablet))));
        activity.findViewById(R.id.notifyButtonTablet).performClick();
        assertNotified("Priya Natarajan, Jordan Lee have been notified.", "emplo000000000001003", "emplo000000000001004");
    }

    /** On a tablet, a rating picked on an item's row is stored, and the row keeps it once the answer refreshes the checklist; so is the row's comment. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aRatingPickedOnATabletsRowIsStored() throws Exception {
        Map<String, Object> checklist = evaluatedChecklist();
        SPCActivity activity = openChecklist(checklist);
        View row = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0);
        assertTrue(ProgramStart.waitFor(() -> clickable(row.findViewById(198))));
        row.findViewById(198).performClick();
        assertTrue(ProgramStart.waitFor(() -> item(checklist, 0).get("rating") != null));
        assertEquals("Good", ((Map<String, Object>) item(checklist, 0).get("rating")).get("name"));
        assertTrue(ProgramStart.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0) != row));
        assertTrue(ProgramStart.waitFor(() -> "Good".equals(rowText(activity, R.id.checklistDescText))));
        // the row's and the pane's comment links read their words (blank strips), and the row's Edit waits for a comment
        View links = ((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0);
        assertEquals("Add comment", shown(links.findViewById(R.id.checklistItemAddCommentTablet)));
        assertEquals(null, shown(links.findViewById(R.id.editCmnt)));
        assertEquals("Add overall comment", shown(activity.findViewById(R.id.addOverallCmnt)));
        assertEquals(null, shown(activity.findViewById(R.id.checklistAddOveralCommentPhone)));
        // the tablet shows the one button its rules pick: SUBMIT for the checklist's evaluator (both showed)
        assertEquals("Submit", shown(activity.findViewById(R.id.submitButtonTablet)));
        assertEquals(null, shown(activity.findViewById(R.id.notifyButtonTablet)));
        // the row's comment opens as a dialog, and is stored on the item (it went to the checklist's overall comment)
        links.findViewById(R.id.checklistItemAddCommentTablet).performClick();
        assertTrue(ProgramStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.writeOverallComment)).setText("Brakes fine");
        dialog.findViewById(R.id.saveCommentPhone).performClick();
        assertTrue(ProgramStart.waitFor(() -> "Brakes fine".equals(firstComment(item(checklist, 0)))));
        assertTrue(ProgramStart.waitFor(() -> "Brakes fine".equals(rowText(activity, R.id.checklistItemComment))));
        assertEquals("Edit", shown(((ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildAt(0).findViewById(R.id.editCmnt)));
        assertEquals(null, firstComment(checklist));
        // the comment screen titles the toolbar with the checklist's name (it showed its id)
        assertEquals("Forklift checklist", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // the pane's overall comment opens as a dialog, which SAVE COMMENT closes (it stayed over the pane until Back)
        activity.findViewById(R.id.addOverallCmnt).performClick();
        assertTrue(ProgramStart.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog overall = ShadowDialog.getLatestDialog();
        ((TextView) overall.findViewById(R.id.writeOverallComment)).setText("Well kept");
        overall.findViewById(R.id.saveCommentPhone).performClick();
        assertTrue(ProgramStart.waitFor(() -> "Well kept".equals(firstComment(checklist)) && !overall.isShowing()));
        assertTrue(ProgramStart.waitFor(() -> "Well kept".equals(shown(activity.findViewById(R.id.checklistOvralCmnt)))));
        // SUBMIT's form opens as a dialog too, which CANCEL closes, and whose SAVE submits the status picked (it stayed over the pane and sent nothing)
        activity.findViewById(R.id.submitButtonTablet).performClick();
        assertTrue(ProgramStart.waitFor(() -> ShadowDialog.getLatestDialog() != overall && ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.cancelTablet).performClick();
        assertTrue(ProgramStart.waitFor(() -> !cancelled.isShowing()));
        activity.findViewById(R.id.submitButtonTablet).performClick();
        assertTrue(ProgramStart.waitFor(() -> ShadowDialog.getLatestDialog() != cancelled && ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog submit = ShadowDialog.getLatestDialog();
        submit.findViewById(R.id.unsucessfulMark).performClick();
        submit.findViewById(R.id.saveCommentPhone).performClick();
        assertTrue(ProgramStart.waitFor(() -> "UNSUCCESSFUL".equals(checklist.get("status")) && !submit.isShowing()));
    }

    /** On a phone the attachments of a row and of the pane each take a picture and are left, by Back and by Up, for the checklist with its toolbar actions (Back threw "already has a parent" and the actions were gone); one more Back shows the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aPhoneAddsAttachmentsAndLeavesThemWithBackAndUp() throws Exception {
        SPCActivity activity = openChecklist(evaluatedChecklist());
        String title = ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
        List<String> actions = actions(activity);
        assertTrue(actions.toString(), actions.contains("Submit"));
        for (String owner : new String[] {"hcitm000000000000501", "hldcl000000000000501"}) {
            View rows = activity.findViewById(R.id.lytchecklistDetailsContent);
            boolean row = owner.startsWith("hcitm");
            (row ? ((ViewGroup) rows).getChildAt(0).findViewById(R.id.checklistItemAttachment) : activity.findViewById(R.id.checklistAttachment)).performClick();
            assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lstAttachList) != null && activity.findViewById(R.id.lstAttachList).isShown()));
            addPicture(activity, activity.getWindow().getDecorView(), owner);
            if (row) activity.onBackPressed();
            else ProgramStart.find(activity.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
            assertTrue(ProgramStart.waitFor(() -> clickable(activity.findViewById(R.id.checklistAttachment)) && actions(activity).equals(actions)));
            assertEquals(title, ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        }
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytchecklistDetailsContent) == null && activity.findViewById(R.id.learningListRecycler).isShown()));
    }

    /** On a tablet the attachments of a row and of the pane each open as a dialog (it threw at getDialog() and lay over the list), take a picture, and close with Back on the pane as it was. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletAddsAttachmentsInADialog() throws Exception {
        SPCActivity activity = openChecklist(evaluatedChecklist());
        ProgramStart.settle();
        List<String> pane = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        for (String owner : new String[] {"hcitm000000000000501", "hldcl000000000000501"}) {
            View rows = activity.findViewById(R.id.lytchecklistDetailsContent);
            (owner.startsWith("hcitm") ? ((ViewGroup) rows).getChildAt(0).findViewById(R.id.checklistItemAttachment) : activity.findViewById(R.id.checklistAttachment)).performClick();
            assertTrue(ProgramStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.lstAttachList) != null));
            android.app.Dialog attachments = ShadowDialog.getLatestDialog();
            addPicture(activity, attachments.getWindow().getDecorView(), owner);
            attachments.onBackPressed();
            assertTrue(ProgramStart.waitFor(() -> !attachments.isShowing()));
            ProgramStart.settle();
            assertEquals(pane, texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        }
    }

    /** The titles of the toolbar's actions that show. */
    private static List<String> actions(SPCActivity activity) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles;
    }

    /** Picks a picture named after its owner in the gallery of the attachments shown in the view, confirms the upload, and waits until the list shows it and the stand-in holds it for that owner. */
    private void addPicture(SPCActivity activity, View attachments, String owner) throws Exception {
        AttachmentJobsTest.pickFromGallery(activity, attachments, owner + ".jpg", owner.getBytes());
        RecyclerView list = attachments.findViewById(R.id.lstAttachList);
        assertTrue(ProgramStart.waitFor(() -> list.getAdapter().getItemCount() == 1));
        Map<String, Object> stored = (Map<String, Object>) app.server.list("attachments").get(app.server.list("attachments").size() - 1);
        assertEquals(Arrays.asList(owner, owner + ".jpg"), Arrays.asList(stored.get("ownerId"), stored.get("name")));
    }
}
