/*
 * Tests the activity detail opened from a one-row stream: a comment posted to the server and
 * shown, a blog post's VIEW opening its text in a web page, the likers list, video usage recorded
 * from the player's script interface, and sharing with a person picked by name. Each test puts its
 * entries into the server's data, opens the main screen on menu id 1, and calls openOnlyItem,
 * which waits for the single stream row, clicks it and returns the detail's header row. Checks
 * then read the server's lists or the shown fragments' views, waiting on lambdas that return null
 * until ready.
 */
package social;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.detail.ActivityDetailFragment;
import app.activity.detail.ActivityListFragment;
import app.checklist.PeopleSearchFragment;
import app.checklist.PersonListFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.VideoJavascriptInterface;
import com.garrinix.spc.page.renderer.ShareResourcesFragment;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity stream item opened from the stream (menu id 1): its comments, its likers, its video. */
@RunWith(RobolectricTestRunner.class)
public class StreamDetailTest {

    /**
     * Poster id used by every stream entry these tests build.
     */
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    /**
     * Only the server is stopped here; the main activities the tests open are not torn down.
     */
    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Waits for the stream's one row and opens it; returns the detail's header row. */
    private static View openOnlyItem(SPCActivity main) {
        ActivityListFragment stream = ProgramStart.shown(main, ActivityListFragment.class);
        // The lambda returns null until the stream's adapter holds exactly one item and that row
        // has a click listener, so the click lands on a bound row.
        View row = ProgramStart.waitForValue(() -> {
            RecyclerView list = stream.requireView().findViewById(R.id.activityRecyclerview);
            RecyclerView.ViewHolder holder = list.getAdapter() == null || list.getAdapter().getItemCount() != 1 ? null : list.findViewHolderForAdapterPosition(0);
            return holder != null && holder.itemView.hasOnClickListeners() ? holder.itemView : null;
        });
        row.performClick();
        ActivityDetailFragment detail = ProgramStart.shown(main, ActivityDetailFragment.class);
        // Row 0 of the ListView that the detail adds to its holder is the item's header; comments
        // follow from row 1.
        return ProgramStart.waitForValue(() -> {
            LinearLayout holder = detail.requireView().findViewById(R.id.lytActivityDetailList);
            ListView comments = holder.getChildCount() > 0 ? (ListView) holder.getChildAt(0) : null;
            return comments != null && comments.getAdapter() != null ? comments.getAdapter().getView(0, null, comments) : null;
        });
    }

    @Test
    public void aCommentPostedOnAnItemReachesTheServerAndShows() throws Exception {
        // The entry is dated a minute before now and is the only one in the server's stream list,
        // so it is the stream's single row.
        Map<String, Object> post = StreamTest.post("dscus1", SAM, "Lunch at noon", System.currentTimeMillis() - 60000L);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", new ArrayList<>(Arrays.asList(post)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        openOnlyItem(main);
        ActivityDetailFragment detail = ProgramStart.shown(main, ActivityDetailFragment.class);
        // A user can't post past the detail's loading dialog (not cancellable); a post before the discussion
        // has loaded clears the flag by which its answer is read.
        Dialog loading = ShadowDialog.getLatestDialog();
        // getLatestDialog is read right after the detail shows, so the wait watches the detail's
        // loading dialog.
        ProgramStart.waitForValue(() -> !loading.isShowing());
        ((EditText) detail.requireView().findViewById(R.id.txtActivityDetText)).setText("See you there");
        detail.requireView().findViewById(R.id.btnActDetPost).performClick();
        // The post map is the same object placed in the server's stream, so the stored comment
        // appears in its comments list; the lambda yields null until that list exists and is not
        // empty.
        List<?> comments = ProgramStart.waitForValue(() -> post.get("comments") instanceof List && !((List<?>) post.get("comments")).isEmpty() ? (List<?>) post.get("comments") : null);
        assertEquals("See you there", ((Map<?, ?>) comments.get(0)).get("content"));
        ListView list = (ListView) ((LinearLayout) detail.requireView().findViewById(R.id.lytActivityDetailList)).getChildAt(0);
        // A count of two means the header plus the new comment at position 1.
        TextView shown = ProgramStart.waitForValue(() -> list.getAdapter().getCount() == 2
                ? (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.commentText) : null);
        assertEquals("See you there", shown.getText().toString());
    }

    /** A blog post's VIEW shows once the server gives its text (it answered 404), and opens that text. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aBlogPostsViewOpensItsText() throws Exception {
        Map<String, Object> post = StreamTest.post("blgpt1", SAM, "Notes from the fair", System.currentTimeMillis() - 60000L);
        // Setting objectType turns the entry built by StreamTest.post into a blog post; it is
        // added after the server starts, to its live stream list.
        post.put("objectType", "BLOGPOST");
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        server.list("stream").add(post);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        View view = openOnlyItem(main).findViewById(R.id.btnDetailsView);
        // Settling first lets pending answers and dialogs arrive before the checks that no dialog
        // shows and VIEW is visible.
        ProgramStart.settle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        WebView text = ProgramStart.shown(main, SmartWebViewFragment.class).requireView().findViewById(R.id.smartWebview);
        // The blog text reaches the WebView through loadDataWithBaseURL, whose last call the
        // shadow records.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Notes from the fair"));
        // the page's end, as the WebView reports it, dims back and forward (no history); it threw, as the buttons had no image
        shadowOf(text).getWebViewClient().onPageFinished(text, shadowOf(text).getLastLoadDataWithBaseURL().baseUrl);
        View page = ProgramStart.shown(main, SmartWebViewFragment.class).requireView();
        // Each navigation button must be disabled and its image drawn at alpha 100 of 255, the
        // dimmed look.
        for (int id : new int[]{R.id.btnNavtigateBack, R.id.btnNavigateForward}) {
            assertFalse(page.findViewById(id).isEnabled());
            assertEquals(100, ((ImageButton) page.findViewById(id)).getDrawable().getAlpha());
        }
        page.findViewById(R.id.btnClose).performClick();
        // Closing the page must bring the item's detail back into the activity's container.
        ProgramStart.inContainer(main, ActivityDetailFragment.class);
    }

    /** "and 2 others" opens the list of the people who liked the item. */
    @Test
    public void theOthersWhoLikedAnItemAreListed() throws Exception {
        Map<String, Object> post = StreamTest.post("dscus1", SAM, "Lunch at noon", System.currentTimeMillis() - 60000L);
        // Three likers: the poster and two other ids, each of the two added as a named person so
        // the list can show them.
        post.put("likes", new ArrayList<>(Arrays.asList(SAM, "emplo000000000001003", "emplo000000000001004")));
        server = ProgramStart.startStandIn(new LinkedHashMap<>());
        server.list("stream").add(post);
        ProgramStart.addPerson(server, "emplo000000000001003", "Kim", "Lee");
        ProgramStart.addPerson(server, "emplo000000000001004", "Ray", "Diaz");
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        View header = openOnlyItem(main);
        TextView likedBy = header.findViewById(R.id.likedBy);
        Spanned text = (Spanned) likedBy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The last clickable span in the likedBy text is taken as the "and 2 others" link that
        // opens the list.
        links[links.length - 1].onClick(likedBy);

        PersonListFragment people = ProgramStart.shown(main, PersonListFragment.class);
        RecyclerView list = ProgramStart.waitForValue(() -> {
            RecyclerView view = people.requireView().findViewById(R.id.peopleLikedList);
            // The list counts as ready only once its adapter holds all three likers.
            return view.getAdapter() != null && view.getAdapter().getItemCount() == 3 ? view : null;
        });
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // A holder is created and bound by hand at position 1, the second liker id, whose added
        // person's full name is then checked.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Kim Lee", ((TextView) row.itemView.findViewById(R.id.person_name)).getText().toString());
    }

    /** The detail's Kaltura player reports a play through android.videoCallback, and the usage reaches the server. */
    @Test
    public void aVideoPlayedInTheDetailIsRecordedOnTheServer() throws Exception {
        Map<String, Object> post = StreamTest.post("video1", SAM, "Safety walk", System.currentTimeMillis() - 60000L);
        // VIDEOCONTENT plus a video map of vendor type, upload type and both content ids gives the
        // detail its player; the videoService map adds account and player ids.
        post.put("objectType", "VIDEOCONTENT");
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("vendorType", "KALTURA");
        video.put("uploadType", "UPLOADED");
        video.put("videoContentId", "1_kaltura1");
        video.put("videoContentSabaId", "vdcnt000000000000001");
        post.put("video", video);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("accountId", "1001");
        service.put("playerId", "2002");
        service.put("metricStatus", "NO_METRIC_ERROR");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", new ArrayList<>(Arrays.asList(post)));
        data.put("videoService", service);
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        // Before the item opens, the test waits for the configuration's tenant id to equal the
        // metricStatus string set in the service map.
        ProgramStart.waitForValue(() -> "NO_METRIC_ERROR".equals(AppshellConfiguration.getInstance().getTenantId()));
        View header = openOnlyItem(main);
        WebView player = header.findViewById(R.id.webViewVideoDetail);
        // The player's WebView exposes a JavaScript interface under the name android; the lambda
        // returns null until it is registered.
        Object android = ProgramStart.waitForValue(() -> shadowOf(player).getJavascriptInterface("android"));
        ((VideoJavascriptInterface) android).videoCallback("video1", "1_kaltura1", "vdcnt000000000000001", "played", "INSERT", "0", 0);
        // The server keeps each usage in its videoUsage list, found here by a source_id equal to
        // the entry id.
        Map<String, Object> usage = ProgramStart.waitForValue(() -> StandInServer.findBy(server.list("videoUsage"), "source_id", "video1"));
        assertEquals("1_kaltura1", usage.get("videocontent_id"));
        assertEquals("INSERT", usage.get("action"));
    }

    /** The item is shared with a person found by name in the people picker. */
    @Test
    public void anItemSharedWithAPickedPersonReachesTheServer() throws Exception {
        // The search index entry the picker's name search should find: a PERSON whose id is the
        // poster's.
        Map<String, Object> sam = new LinkedHashMap<>();
        sam.put("id", SAM);
        sam.put("name", "Sam Manager");
        sam.put("resource_type", "PERSON");
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> post = StreamTest.post("dscus1", SAM, "Lunch at noon", System.currentTimeMillis() - 60000L);
        // group1 refers to the group listed below, whose name must end the share header.
        post.put("groupId", "group1");
        // an item that may be shared and commented on, not liked
        post.put("actions", new ArrayList<>(Arrays.asList("SHARE", "COMMENT")));
        data.put("stream", new ArrayList<>(Arrays.asList(post)));
        data.put("groups", new ArrayList<>(Arrays.asList(ProgramStart.json("{'id':'group1','name':'Sales team','members':[]}"))));
        data.put("searchIndex", new ArrayList<>(Arrays.asList(sam)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        View item = openOnlyItem(main);
        ProgramStart.settle();
        // each action follows its own rule: Share and Comment show, Like doesn't (none showed)
        for (int id : new int[]{R.id.toggleASDetailShare, R.id.toggleASDetailsComment, R.id.toggleASDetailsLike}) assertEquals(id != R.id.toggleASDetailsLike, item.findViewById(id).isShown());
        item.findViewById(R.id.toggleASDetailShare).performClick();
        ShareResourcesFragment share = ProgramStart.shown(main, ShareResourcesFragment.class);
        // the header names the poster (it read "null posted"), the post once and the group it went to
        // (it read "... Lunch at noon Lunch at noon to"); the detail's own view, video and actions stay hidden
        String header = ((TextView) share.requireView().findViewById(R.id.txtDetailsDesc)).getText().toString();
        // Whitespace runs are collapsed before comparing, so line breaks and spacing inside the
        // header do not matter.
        assertEquals("Sam Manager posted Lunch at noon to Sales team", header.trim().replaceAll("\\s+", " "));
        for (int id : new int[]{R.id.btnDetailsView, R.id.lytImageVideoDetail, R.id.toggleASDetailShare}) assertFalse(share.requireView().findViewById(id).isShown());
        // its send button is named for what it does (it was named Share, as the page's title)
        assertEquals(main.getString(R.string.res_send), String.valueOf(share.requireView().findViewById(R.id.btnShare).getContentDescription()));
        // the message field shows on the phone's screen with its hint (the item's header pushed it below)
        ProgramStart.settle();
        EditText message = share.requireView().findViewById(R.id.txtShareMessage);
        // getGlobalVisibleRect is true only when part of the field lies on screen; the hint must
        // equal the message string.
        assertTrue(message.getGlobalVisibleRect(new Rect()) && main.getString(R.string.res_message).contentEquals(message.getHint()));
        // The add button counts as usable only once it has a click listener, so the lambda returns
        // null until then.
        View add = ProgramStart.waitForValue(() -> share.requireView().findViewById(R.id.imageViewAdd).hasOnClickListeners() ? share.requireView().findViewById(R.id.imageViewAdd) : null);
        add.performClick();
        PeopleSearchFragment picker = ProgramStart.shown(main, PeopleSearchFragment.class);
        // the picker's own title, not the activity detail's beneath it
        assertEquals(main.getString(R.string.res_addPeople), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        ((EditText) picker.requireView().findViewById(R.id.txtSharePeople)).setText("Sam Manager");
        // The typed name must give exactly one search result before that row is clicked.
        ListView found = ProgramStart.waitForValue(() -> {
            ListView list = picker.requireView().findViewById(R.id.lstShareList);
            return list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null;
        });
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The picker's btnCreateGoal menu item is selected to confirm the pick; the share
        // fragment's send button is then awaited.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.btnCreateGoal));
        View send = ProgramStart.waitForValue(() -> share.getView() != null && share.requireView().findViewById(R.id.btnShare).isShown() ? share.requireView().findViewById(R.id.btnShare) : null);
        send.performClick();
        Map<String, Object> shared = ProgramStart.waitForValue(() -> StandInServer.findBy(server.list("shares"), "itemId", "dscus1"));
        // sharingTo must hold just the picked person's id.
        assertEquals(Arrays.asList(SAM), shared.get("sharingTo"));
    }
}
