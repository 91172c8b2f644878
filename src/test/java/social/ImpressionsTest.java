package social;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.impression.adapter.ImpressionAcknowledgeFragment;
import app.impression.adapter.ImpressionBadgeFragment;
import app.impression.adapter.ImpressionDetailFragment;
import app.impression.adapter.ImpressionListAdapter;
import app.impression.adapter.ImpressionListFragment;
import app.impression.adapter.ImpressionEmptyFragment;
import app.impression.adapter.ImpressionNpsFragment;
import app.impression.adapter.ImpressionPrivacyFragment;
import app.impression.adapter.ImpressionRewardFragment;
import app.network.resource.AppDatabaseHolder;

import com.garrinix.screens.impression.ui.LeaveImpressionFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.listeners.OfflineImpressionSyncService;
import com.garrinix.spc.offline.OfflineImpressionDao;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The impressions screen (menu id 18) opens on the impressions the user received; a row opens its detail and its thank-you note; the empty state leaves one, online or offline. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionsTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    /**
     * Set by each test before the screen opens; formFor reads its users list, so a test must start
     * the server before calling formFor.
     */
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> impression(String id, String text, String by, String forWhom, long on) {
        Map<String, Object> impression = new LinkedHashMap<>();
        impression.put("imprId", id);
        impression.put("comments", text);
        impression.put("submittedBy", by);
        impression.put("submittedFor", forWhom);
        impression.put("submittedOn", on);
        impression.put("impressionScope", "public");
        return impression;
    }

    @Test
    public void receivedImpressionsAreListedAndOpenTheirDetail() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        // Two records in opposite directions: imprs1 goes from SAM to ALEX and imprs2 from ALEX to
        // SAM.
        data.put("impressions", new ArrayList<>(Arrays.asList(
                impression("imprs1", "Great demo", SAM, ALEX, 1700000000000L),
                impression("imprs2", "Thanks for the help", ALEX, SAM, 1700000100000L))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        ImpressionListFragment received = ProgramStart.shown(main, ImpressionListFragment.class);
        // The lambda hands back the adapter only once it holds at least one row, and null before
        // that; the cast assumes the list's adapter is an ImpressionListAdapter.
        ImpressionListAdapter adapter = ProgramStart.waitForValue(() -> {
            RecyclerView list = received.requireView().findViewById(R.id.rcyImpressionList);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? (ImpressionListAdapter) list.getAdapter() : null;
        });
        // One row, not two: signed in as alex, only imprs1 was received, since imprs2 is one alex
        // sent.
        assertEquals(1, adapter.getItemCount());
        assertEquals("Great demo", adapter.getItems().get(0).getImpressionText());

        // The row opens the impression's detail.
        RecyclerView.ViewHolder row = ProgramStart.waitForValue(() ->
                ((RecyclerView) received.requireView().findViewById(R.id.rcyImpressionList)).findViewHolderForAdapterPosition(0));
        // Clicking the row's itemView is the same path a tap takes, so it relies on the adapter
        // having set a click listener on it.
        row.itemView.performClick();
        ImpressionDetailFragment detail = ProgramStart.shown(main, ImpressionDetailFragment.class);
        // The detail text may be filled after the fragment appears, so the view is taken only once
        // its text is non-empty.
        TextView text = ProgramStart.waitForValue(() -> {
            TextView view = detail.requireView().findViewById(R.id.txtImpressionDetailText);
            return view != null && view.getText().length() > 0 ? view : null;
        });
        assertEquals("Great demo", text.getText().toString());
        // the detail's own title, not the one of the screen beneath
        assertEquals(main.getString(R.string.res_impression_title), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    /** On a tablet: a received impression's row shows its detail in the pane beside the list (no layout held the pane: it threw, and the screen was 0x0); leaving gives the bottom bar back. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletAnImpressionShowsBesideTheList() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("impressions", new ArrayList<>(Arrays.asList(impression("imprs1", "Great demo", SAM, ALEX, 1700000000000L))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        ImpressionListFragment received = ProgramStart.shown(main, ImpressionListFragment.class);
        RecyclerView list = received.requireView().findViewById(R.id.rcyImpressionList);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out row 0,
        // which is why it is wrapped in the wait.
        ProgramStart.waitForValue(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        View detail = ProgramStart.shown(main, ImpressionDetailFragment.class).requireView();
        // Waiting for the exact text, not just any text, shows that this pane holds the clicked
        // impression.
        ProgramStart.waitForValue(() -> "Great demo".equals(((TextView) detail.findViewById(R.id.txtImpressionDetailText)).getText().toString()));
        // The list and the detail must both be on screen together in the wide landscape layout,
        // rather than the detail taking the list's place.
        assertTrue(ProgramStart.sideBySide(list, detail));
        // another screen shows the bottom bar that the detail hid (the detail stayed on, after the list went)
        View bar = main.findViewById(R.id.bottomNavigationView);
        ((com.google.android.material.bottomnavigation.BottomNavigationView) bar).setSelectedItemId(15);
        // Item 15 of the bottom bar is expected to bring MoreMenuFragment into the main container,
        // replacing the impressions list.
        ProgramStart.inContainer(main, app.core.screens.more.MoreMenuFragment.class);
        // Pending fragment work and layout run before the check, since isShown reads the view tree
        // as it stands at that moment.
        ProgramStart.settle();
        assertTrue(bar.isShown());
    }

    /** With no impressions the screen's empty state opens the form; a person picked by name and a text post an impression the server keeps. */
    @Test
    public void anImpressionLeftForAPersonReachesTheServer() throws Exception {
        // An empty data map leaves no impressions, so the screen opens on its empty state, which
        // formFor needs.
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        LeaveImpressionFragment form = formFor(main, "Sam");
        ((EditText) form.requireView().findViewById(R.id.impEditText)).setText("Great demo today");
        // the Post button lies inside the form (in a row of buttons it was pushed past the form's edge)
        View post = form.requireView().findViewById(R.id.imgImpTabPostImpr);
        // getRight is measured from the parent's left edge, so comparing it with the parent's
        // width tells whether the button ends inside its row; the width check makes sure layout
        // has happened first.
        assertTrue(ProgramStart.waitFor(() -> post.getWidth() > 0 && post.getRight() <= ((View) post.getParent()).getWidth()));
        // the form dims the list behind it, its fields have hints and its buttons whole words
        assertNotNull(form.requireView().getBackground());
        assertEquals(main.getString(R.string.prompt_impressionText), ((EditText) form.requireView().findViewById(R.id.impEditText)).getHint().toString());
        assertEquals(main.getString(R.string.res_post), ((TextView) post).getText().toString());
        // A line count of one means the button's label fits without wrapping.
        assertEquals(1, ((TextView) form.requireView().findViewById(R.id.btnImpSuggestedImpressions)).getLineCount());
        post.performClick();

        // Yields the first stored impression once the server holds one, and null while the list is
        // still empty.
        Map<?, ?> left = ProgramStart.waitForValue(() -> server.list("impressions").isEmpty() ? null : (Map<?, ?>) server.list("impressions").get(0));
        assertEquals(SAM, left.get("submittedFor"));
        assertEquals(ALEX, left.get("submittedBy"));
        assertEquals("Great demo today", left.get("comments"));
    }

    /** On an upright tablet: with nothing received the list says so, and once an impression is sent the pane shows its empty state once (the old one stayed beneath, and the list area was blank). */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void onATabletTheEmptyStateShowsOnceAfterAnImpressionIsSent() throws Exception {
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        // Picking Sam by name goes through formFor, which needs the empty state this empty server
        // gives.
        LeaveImpressionFragment form = formFor(main, "Sam");
        ((EditText) form.requireView().findViewById(R.id.impEditText)).setText("Great demo today");
        form.requireView().findViewById(R.id.imgImpTabPostImpr).performClick();
        // The post goes out before the pane is checked, so what follows is the screen as it stands
        // after the send.
        ProgramStart.waitForValue(() -> !server.list("impressions").isEmpty());
        ProgramStart.settle();
        // Gathers the visible text of the whole window. With the empty state shown twice, the
        // leave-impression label would count 2 and the assertion below would fail.
        List<String> shown = ProgramStart.shownTexts(main.getWindow().getDecorView());
        assertEquals(1, Collections.frequency(shown, main.getString(R.string.res_leaveImpression)));
        assertTrue(shown.contains(main.getString(R.string.res_noData)));
    }

    /**
     * With the site's badge, reward and NPS rules (fetched at the program's start), the form's badge, reward
     * and privacy screens and the rating sheet that posting opens each put their choice into the posted impression.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aBadgeRewardPrivacyAndRatingGoWithTheImpression() throws Exception {
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("services")).put("Badge", true);
        // The NPS and reward switches, with the rating question, are stored under impressionRules
        // for the program to fetch at its start.
        Map<String, Object> rules = new LinkedHashMap<>();
        rules.put("nps", true);
        rules.put("reward", true);
        // The rating sheet below expects @Name@ replaced by the picked person's full name, giving
        // "How likely are you to recommend Sam Manager?".
        rules.put("question", "How likely are you to recommend @Name@?");
        server.data().put("impressionRules", rules);
        Map<String, Object> badge = new LinkedHashMap<>();
        badge.put("id", "badge1");
        badge.put("name", "star");
        badge.put("displayName", "Star");
        badge.put("iconURL", "https://localhost.localdomain/star.png");
        badge.put("description", "For a star turn");
        // A single badge is added to the server's badges list; its id is what the posted
        // impression must carry.
        server.list("badges").add(badge);
        // Users index 0 is alex. The final assertion reads this same map, so the server must lower
        // the balance here in place when the impression transfers points.
        Map<String, Object> alex = (Map<String, Object>) ((Map<?, ?>) server.list("users").get(0)).get("person");
        alex.put("rewardPoints", 100);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        // The rules arrive after the program starts, so the test waits for the stored NPS flag
        // before opening the form that reads them.
        ProgramStart.waitForValue(() -> AppPreferences.getInstance().getBoolean("NPS"));
        LeaveImpressionFragment form = formFor(main, "Sam");
        View root = form.requireView();

        root.findViewById(R.id.btnImpBadge).performClick();
        ImpressionBadgeFragment badges = ProgramStart.shown(main, ImpressionBadgeFragment.class);
        // Row 1 is clicked, and the Star label checked after going back shows that the seeded
        // badge sits at that position.
        ProgramStart.waitForValue(() -> ((RecyclerView) badges.requireView().findViewById(R.id.rcyImpBadgeList)).findViewHolderForAdapterPosition(1))
                .itemView.performClick();
        badges.requireView().findViewById(R.id.imgImpBadgeTabBack).performClick();
        ProgramStart.waitForValue(() -> ((TextView) root.findViewById(R.id.txtImpBadge)).isShown());
        assertEquals("Star", ((TextView) root.findViewById(R.id.txtImpBadge)).getText().toString());

        root.findViewById(R.id.btnImpRewardPoints).performClick();
        ImpressionRewardFragment reward = ProgramStart.shown(main, ImpressionRewardFragment.class);
        ((EditText) reward.requireView().findViewById(R.id.edtImpRewardPoint)).setText("30");
        reward.requireView().findViewById(R.id.btnImpRewardGivePoint).performClick();
        // The form shows the points given as plain text, and the wait ends only when it reads
        // exactly "30".
        ProgramStart.waitForValue(() -> "30".contentEquals(((TextView) root.findViewById(R.id.txtImpRewardGiven)).getText()));

        root.findViewById(R.id.txtImpVisibility).performClick();
        ImpressionPrivacyFragment privacy = ProgramStart.shown(main, ImpressionPrivacyFragment.class);
        // Choosing private is what turns the scope "public" used elsewhere into "PRIVATE_FEEDBACK"
        // in the posted record.
        privacy.requireView().findViewById(R.id.rBtnImpPrivacyPrivate).performClick();
        privacy.requireView().findViewById(R.id.imgImpPrivacyTabBack).performClick();

        ((EditText) root.findViewById(R.id.impEditText)).setText("Great demo today");
        // With NPS on, posting opens the rating sheet first; the impression reaches the server
        // only after the sheet's own Post button.
        root.findViewById(R.id.imgImpTabPostImpr).performClick();
        ImpressionNpsFragment rating = ProgramStart.shown(main, ImpressionNpsFragment.class);
        assertEquals("How likely are you to recommend Sam Manager?",
                ((TextView) rating.requireView().findViewById(R.id.howLikeLyAreYouImpressionTV)).getText().toString());
        ((ViewGroup) rating.requireView().findViewById(R.id.impressionRating)).getChildAt(0).performClick();
        rating.requireView().findViewById(R.id.btnNpsPost).performClick();

        Map<?, ?> left = ProgramStart.waitForValue(() -> server.list("impressions").isEmpty() ? null : (Map<?, ?>) server.list("impressions").get(0));
        assertEquals(SAM, left.get("submittedFor"));
        assertEquals("badge1", left.get("badge"));
        assertEquals(30, ((Number) left.get("transferPoints")).intValue());
        assertEquals("PRIVATE_FEEDBACK", left.get("impressionScope"));
        assertEquals("HPY", left.get("value"));
        // Worked balance: 100 seeded points minus the 30 given leaves 70.
        assertEquals(70, alex.get("rewardPoints"));
    }

    /**
     * An impression left while offline waits in the device's queue; back online, the program's start enqueues
     * the sync, whose work (run here as the job scheduler would, for the service the program named) posts it and
     * empties the queue.
     */
    @Test
    public void anImpressionLeftOfflineIsUploadedOnceBackOnline() throws Exception {
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        LeaveImpressionFragment form = formFor(main, "Sam");
        // The live network info is saved before it is cleared so that it can be restored; with no
        // active network, posting goes to the local queue instead of the server.
        ShadowConnectivityManager connectivity = shadowOf(main.getSystemService(ConnectivityManager.class));
        NetworkInfo network = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        ((EditText) form.requireView().findViewById(R.id.impEditText)).setText("Written on the train");
        form.requireView().findViewById(R.id.imgImpTabPostImpr).performClick();
        OfflineImpressionDao queue = AppDatabaseHolder.getInstance().getDatabase().impressionDao();
        // The offline DAO's count2 must show exactly one queued row, while the next line checks
        // that the server received nothing.
        ProgramStart.waitForValue(() -> queue.count2() == 1);
        assertTrue(server.list("impressions").isEmpty());

        // Restoring the saved network alone does not send the queue; the sync is started by the
        // program's start on the next line.
        connectivity.setActiveNetworkInfo(network);
        // Building a new activity from the same intent runs the program's start again, which now
        // sees a network and schedules the sync job.
        Robolectric.buildActivity(SPCActivity.class, main.getIntent()).setup();
        // Job id 1000 is the one the program schedules. The shadow scheduler only records pending
        // jobs, so the test takes the job and runs its work itself.
        JobInfo job = ProgramStart.waitForValue(() -> shadowOf(main.getApplicationContext().getSystemService(JobScheduler.class)).getPendingJob(1000));
        // The work intent is addressed to the service component named in the scheduled job, as the
        // scheduler would address it.
        Intent work = new Intent().setComponent(job.getService());
        OfflineImpressionSyncService service = Robolectric.buildService(OfflineImpressionSyncService.class, work).create().get();
        // onHandleWork is not called from outside the service, so reflection invokes it directly
        // on the test thread with the job's intent.
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, work));

        Map<?, ?> left = ProgramStart.waitForValue(() -> server.list("impressions").isEmpty() ? null : (Map<?, ?>) server.list("impressions").get(0));
        assertEquals(SAM, left.get("submittedFor"));
        assertEquals("Written on the train", left.get("comments"));
        // The queued row must be removed once the upload succeeds, leaving the queue at zero.
        ProgramStart.waitForValue(() -> queue.count2() == 0);
    }

    /** The form refuses an impression for nobody with its message, and sends nothing. */
    @Test
    public void anImpressionForNobodyIsRefused() throws Exception {
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        // The plain form helper picks no person, so the post has no recipient.
        LeaveImpressionFragment form = form(main);
        ((EditText) form.requireView().findViewById(R.id.impEditText)).setText("Great demo today");
        form.requireView().findViewById(R.id.imgImpTabPostImpr).performClick();
        String refusal = main.getString(R.string.res_choose_from_list);
        // The refusal is searched for among the visible views, so hidden text does not count.
        ProgramStart.waitForValue(() -> shows(main.getWindow().getDecorView(), refusal));
        assertTrue(server.list("impressions").isEmpty());
    }

    /** Text that reaches the form's 2000-character limit brings the limit's message. */
    @Test
    public void textReachingTheLimitBringsItsMessage() throws Exception {
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        LeaveImpressionFragment form = form(main);
        ((EditText) form.requireView().findViewById(R.id.impEditText)).setText(new String(new char[2000]).replace('\0', 'a'));
        String limit = main.getString(R.string.res_maximum_text_limit);
        ProgramStart.waitForValue(() -> shows(main.getWindow().getDecorView(), limit));
    }

    /**
     * A depth-first search for a visible TextView whose text equals the given one. isShown also
     * requires every ancestor to be visible, and a leaf view fails the loop's instanceof test, so
     * the loop body never runs for it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The form, from the impressions screen's empty state. */
    private static LeaveImpressionFragment form(SPCActivity main) {
        // The helper expects no impressions on screen, because only then is the empty fragment
        // shown.
        ImpressionEmptyFragment empty = ProgramStart.shown(main, ImpressionEmptyFragment.class);
        // The click waits until the button has a listener, since a click made before that would do
        // nothing.
        ProgramStart.waitForValue(() -> empty.requireView().findViewById(R.id.btnLeaveImpEmpty).hasOnClickListeners());
        empty.requireView().findViewById(R.id.btnLeaveImpEmpty).performClick();
        return ProgramStart.shown(main, LeaveImpressionFragment.class);
    }

    /** The form, with a person picked from the suggestions for a name. */
    @SuppressWarnings("unchecked")
    private LeaveImpressionFragment formFor(SPCActivity main, String name) {
        // A chip shows the person's picture (AppshellConfiguration.loadChipIcon takes no empty path).
        ((Map<String, Object>) ((Map<?, ?>) server.list("users").get(1)).get("person")).put("pictureURL", "https://localhost.localdomain/sam.png");
        // The picture URL was set before the form opens, so the chip made for Sam has an image
        // path to load.
        LeaveImpressionFragment form = form(main);
        AutoCompleteTextView person = form.requireView().findViewById(R.id.searchForPerson);
        person.requestFocus();
        // The name is inserted at the cursor of the focused field, and the suggestions are then
        // fetched from it.
        person.getText().insert(person.getSelectionStart(), name);
        // Suggestions come from the server, so the drop-down is opened only once the adapter holds
        // at least one.
        ProgramStart.waitForValue(() -> person.getAdapter() != null && person.getAdapter().getCount() > 0);
        person.showDropDown();
        android.widget.ListView suggestions = ProgramStart.waitForValue(() -> {
            // mPopup is the ListPopupWindow that AutoCompleteTextView keeps privately, so
            // reflection is the way to reach the suggestion list; the list is taken only once it
            // has child rows.
            android.widget.ListView view = ((android.widget.ListPopupWindow) ReflectionHelpers.getField(person, "mPopup")).getListView();
            return view != null && view.getChildCount() > 0 ? view : null;
        });
        // The first suggestion is picked, which the posting tests expect to be Sam, since they
        // assert SAM as submittedFor.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // A Chip span in the field's text shows that the pick became a chip, so the form is
        // returned only once a person is actually chosen.
        ProgramStart.waitForValue(() -> person.getText().getSpans(0, person.length(), com.hootsuite.nachos.chip.Chip.class).length > 0);
        return form;
    }

    /** On a tablet: a posted thank-you note closes and gives back the impressions screen with its detail (the note stayed, drawn over the screen before it). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletAPostedThankYouNoteGivesBackTheImpression() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("impressions", new ArrayList<>(Arrays.asList(impression("imprs1", "Great demo", SAM, ALEX, 1700000000000L))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        RecyclerView list = ProgramStart.shown(main, ImpressionListFragment.class).requireView().findViewById(R.id.rcyImpressionList);
        ProgramStart.waitForValue(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        ImpressionDetailFragment detail = ProgramStart.shown(main, ImpressionDetailFragment.class);
        // The thank-you button is clicked only once it is on screen and has a listener.
        ProgramStart.waitForValue(() -> {
            View view = detail.requireView().findViewById(R.id.btnImpDetThankYou);
            return view.isShown() && view.hasOnClickListeners() ? view : null;
        }).performClick();
        ImpressionAcknowledgeFragment note = ProgramStart.shown(main, ImpressionAcknowledgeFragment.class);
        ((EditText) note.requireView().findViewById(R.id.edt_impression_ack_note)).setText("Thank you, Sam");
        ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_post_impression_acknowledge, 0);
        // findBy returns the stored record for imprs1, and the wait lasts until its ackMessage key
        // is set.
        ProgramStart.waitForValue(() -> StandInServer.findBy(server.list("impressions"), "imprId", "imprs1").get("ackMessage"));
        ProgramStart.settle();
        // After settling, the note fragment must be removed rather than left over the screen.
        assertFalse(note.isAdded());
        // The detail for the same impression must still sit beside the list once the note is gone.
        assertTrue(ProgramStart.sideBySide(list, detail.requireView()));
    }

    /** The detail of an impression received opens the thank-you note, which the server keeps. */
    @Test
    public void aReceivedImpressionIsAcknowledged() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("impressions", new ArrayList<>(Arrays.asList(impression("imprs1", "Great demo", SAM, ALEX, 1700000000000L))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 18);
        ImpressionListFragment received = ProgramStart.shown(main, ImpressionListFragment.class);
        RecyclerView.ViewHolder row = ProgramStart.waitForValue(() ->
                ((RecyclerView) received.requireView().findViewById(R.id.rcyImpressionList)).findViewHolderForAdapterPosition(0));
        row.itemView.performClick();
        ImpressionDetailFragment detail = ProgramStart.shown(main, ImpressionDetailFragment.class);
        View thanks = ProgramStart.waitForValue(() -> {
            View view = detail.requireView().findViewById(R.id.btnImpDetThankYou);
            // The visibility check waits for the detail to reveal the button, which it does for an
            // impression alex received.
            return view.getVisibility() == View.VISIBLE && view.hasOnClickListeners() ? view : null;
        });
        thanks.performClick();
        ImpressionAcknowledgeFragment note = ProgramStart.shown(main, ImpressionAcknowledgeFragment.class);
        // the note's screen lies under the toolbar, which shows its Up arrow and its Post
        androidx.appcompat.widget.Toolbar bar = main.findViewById(R.id.toolbar);
        // getLocationInWindow writes the x and y coordinates into this two-slot array, reused on
        // each poll.
        int[] at = new int[2];
        assertTrue(ProgramStart.waitFor(() -> {
            note.requireView().getLocationInWindow(at);
            android.view.MenuItem post = bar.getMenu().findItem(R.id.action_post_impression_acknowledge);
            // at[1] is the note's top edge in window coordinates, so being at least the toolbar's
            // bottom means the note starts below the bar. The Post title must also be drawn inside
            // the bar.
            return note.requireView().findViewById(R.id.edt_impression_ack_note).isShown() && at[1] >= bar.getBottom()
                    && bar.getNavigationIcon() != null && post != null && shows(bar, post.getTitle().toString());
        }));
        ((EditText) note.requireView().findViewById(R.id.edt_impression_ack_note)).setText("Thank you, Sam");
        bar.getMenu().performIdentifierAction(R.id.action_post_impression_acknowledge, 0);
        // The test holds the server's own map, so the wait and the assertion read the ackMessage
        // the server writes into it.
        Map<String, Object> stored = StandInServer.findBy(server.list("impressions"), "imprId", "imprs1");
        ProgramStart.waitForValue(() -> stored.get("ackMessage"));
        assertEquals("Thank you, Sam", stored.get("ackMessage"));
        // the note gone, the screens after it have their bottom bar again (the note hid it for good)
        ProgramStart.settle();
        // Checked after settling, once the note has been removed and the screens beneath it have
        // been laid out again.
        assertTrue(main.findViewById(R.id.bottomNavigationView).isShown());
    }
}
