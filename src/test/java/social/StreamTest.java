/*
 * Robolectric tests drive the activity stream screen against a StandInServer seeded with plain
 * maps. Each test builds its data, starts the server into the shared field so the After method can
 * stop it, and opens the main screen signed in as "alex" on menu id 1. It then polls through
 * ProgramStart.waitForValue until the fragment's views are filled before asserting on layout or
 * clicking. Effects on the server are checked by reading the server's own maps back.
 */
package social;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.detail.ActivityDetailFragment;
import app.activity.detail.ActivityListFragment;
import app.activity.detail.AnnouncementFragment;
import app.activity.detail.FilterFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Setting;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

/** The activity stream (menu id 1) tells what was posted, newest first; a like reaches the server; its filter; the announcements. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {

    /**
     * The id the like must add to the post's likes once the user has signed in as "alex".
     */
    private static final String ALEX = "emplo000000000001001";
    /**
     * The actor of every seeded post; the rows must show it as "Sam Manager".
     */
    private static final String SAM = "emplo000000000001002";

    /**
     * Stays null if a test fails before starting the server, which is why stop checks it.
     */
    private StandInServer server;

    @After
    public void stop() {
        // Runs after each test, so every test starts its own server.
        if (server != null) server.stop();
    }

    /**
     * Builds a POST activity on a DISCUSSION whose objectId is its own id and whose title and
     * content are both the text; postedOn is in epoch milliseconds. The map is mutable and keeps
     * insertion order, so callers add likes, comments or actions, or change objectType.
     */
    static Map<String, Object> post(String id, String actor, String text, long postedOn) {
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", id);
        activity.put("verb", "POST");
        activity.put("actor", actor);
        activity.put("objectType", "DISCUSSION");
        activity.put("objectId", id);
        activity.put("displayName", text);
        activity.put("content", text);
        activity.put("postedOn", postedOn);
        return activity;
    }

    @Test
    public void theStreamTellsThePostsNewestFirstAndALikeReachesTheServer() throws Exception {
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        // Lunch is one hour old and Welcome two hours old, so newest-first puts Lunch at position
        // 0 even though it is seeded second.
        Map<String, Object> lunch = post("dscus2", SAM, "Lunch at noon", now - 3600000L);
        lunch.put("likes", new ArrayList<>(Arrays.asList(SAM)));
        // The single like and single comment make the row read "1 like" and "1 comment".
        lunch.put("comments", new ArrayList<>(Arrays.asList(ProgramStart.json("{'id':'cmmnt1','author':'" + SAM + "','content':'Count me in','postedOn':" + now + "}"))));
        data.put("stream", new ArrayList<>(Arrays.asList(post("dscus1", SAM, "Welcome aboard", now - 7200000L), lunch)));
        server = ProgramStart.startStandIn(data);
        // Menu id 1 opens the activity stream.
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        ActivityListFragment stream = ProgramStart.shown(main, ActivityListFragment.class);
        // The list is only taken once its adapter holds both seeded posts.
        RecyclerView list = ProgramStart.waitForValue(() -> {
            RecyclerView view = stream.requireView().findViewById(R.id.activityRecyclerview);
            return view.getAdapter() != null && view.getAdapter().getItemCount() == 2 ? view : null;
        });
        // Waits until the like holder has a click listener, so the later click does not land on a
        // row that is not yet bound.
        View first = ProgramStart.waitForValue(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.lytLikeActHolder).hasOnClickListeners() ? row.itemView : null;
        });
        // Position 0 holding Lunch proves the newest-first order.
        assertEquals("Sam Manager posted Lunch at noon", ((TextView) first.findViewById(R.id.txtActivityDetails)).getText().toString().trim());
        // The entries fill the screen below its top bar (a list 300dp high cut the second), and an entry shows
        // no empty video button (a wordless bar over each).
        assertTrue(ProgramStart.waitFor(() -> list.getHeight() > 0 && list.getBottom() == ((View) list.getParent()).getHeight()));
        // No seeded post has a video, so the channel button must stay hidden.
        assertFalse(first.findViewById(R.id.visitChannel).isShown());
        // "1 like" and "1 comment" stand apart (they read "1 like1 comment")
        assertTrue(first.findViewById(R.id.txtCommentCount).getLeft() > first.findViewById(R.id.txtLikeCount).getRight());
        // The field at the top says what it is for (it was an empty line).
        assertEquals(main.getString(R.string.res_startAConversation), String.valueOf(((TextView) stream.requireView().findViewById(R.id.txtPostStatus)).getHint()));
        // This click alone must send the like.
        first.findViewById(R.id.lytLikeActHolder).performClick();
        // The map is looked up once and then polled, so the check depends on the server updating
        // that same map in place.
        Map<String, Object> liked = StandInServer.findBy(server.list("stream"), "id", "dscus2");
        // Lunch already held SAM's like, so only ALEX's id proves the request arrived.
        ProgramStart.waitForValue(() -> liked.get("likes") instanceof List && ((List<?>) liked.get("likes")).contains(ALEX));
    }

    /** An entry whose actions start with one it does not show still shows its like button (it was hidden). */
    @Test
    public void anEntryWhoseActionsStartWithAnotherShowsItsButtons() throws Exception {
        // Posted one minute ago.
        Map<String, Object> post = post("dscus1", SAM, "Lunch at noon", System.currentTimeMillis() - 60000L);
        // LIKE comes second, after an action the row does not show.
        post.put("actions", new ArrayList<>(Arrays.asList("DELETE", "LIKE")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", new ArrayList<>(Arrays.asList(post)));
        server = ProgramStart.startStandIn(data);
        ActivityListFragment stream = ProgramStart.shown(ProgramStart.openMainScreen(server, "alex", 1), ActivityListFragment.class);
        View row = ProgramStart.waitForValue(() -> {
            RecyclerView list = stream.requireView().findViewById(R.id.activityRecyclerview);
            // A holder is only sought once exactly one item is bound.
            RecyclerView.ViewHolder holder = list.getAdapter() != null && list.getAdapter().getItemCount() == 1 ? list.findViewHolderForAdapterPosition(0) : null;
            return holder == null ? null : holder.itemView;
        });
        // isShown needs this view and all its ancestors to be visible.
        assertTrue(row.findViewById(R.id.lytActivityActionButton).isShown());
    }

    /** The resource type filter (filter, Resource type, Discussion, Done) keeps the discussions only. */
    @Test
    public void theResourceTypeFilterKeepsTheChosenType() throws Exception {
        long now = System.currentTimeMillis();
        // The link is one minute old, newer than the discussion, so unfiltered it comes first and
        // the filter has to drop it.
        Map<String, Object> link = post("url1", SAM, "Handbook", now - 60000L);
        link.put("objectType", "URL");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", new ArrayList<>(Arrays.asList(post("dscus1", SAM, "Lunch at noon", now - 7200000L), link)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        ActivityListFragment stream = ProgramStart.shown(main, ActivityListFragment.class);
        RecyclerView list = ProgramStart.waitForValue(() -> {
            RecyclerView view = stream.requireView().findViewById(R.id.activityRecyclerview);
            return view.getAdapter() != null && view.getAdapter().getItemCount() == 2 ? view : null;
        });
        // Opens the filter screen; choosing row 3 there leads to the Resource type list.
        stream.requireView().findViewById(R.id.lytFilterBy).performClick();
        ((ListView) filterScreen(main, R.string.res_filterLowerCase).findViewById(R.id.lstFilters)).performItemClick(null, 3, 3);
        // Waits for the screen whose heading reads Resource type and whose list has rows.
        View resourceTypes = filterScreen(main, R.string.res_resourceType);
        ListView types = resourceTypes.findViewById(R.id.lstFilters);
        // The rows are matched by value, not position, so the order of the types does not matter.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("DISCUSSION".equals(((Setting) types.getAdapter().getItem(i)).getValue())) types.performItemClick(null, i, i);
        }
        // Done applies the selection to the stream.
        resourceTypes.findViewById(R.id.btnFilterDone).performClick();
        // The count must fall from 2 to 1.
        ProgramStart.waitForValue(() -> list.getAdapter().getItemCount() == 1);
        View row = ProgramStart.waitForValue(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        });
        // The row that survives is the discussion.
        assertEquals("Sam Manager posted Lunch at noon", ((TextView) row.findViewById(R.id.txtActivityDetails)).getText().toString().trim());
    }

    /** The shown filter screen whose heading is that text, once its list has rows. */
    private static View filterScreen(SPCActivity main, int heading) {
        // The heading is resolved once, outside the poll.
        String text = main.getString(heading);
        return ProgramStart.waitForValue(() -> {
            // Both filter screens are FilterFragments, so the heading text tells them apart.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                View view = fragment instanceof FilterFragment ? fragment.getView() : null;
                if (view != null && text.equals(((TextView) view.findViewById(R.id.txtWhichFilter)).getText().toString())) {
                    ListView filters = view.findViewById(R.id.lstFilters);
                    // A matching screen whose list is still empty yields null, and polling goes
                    // on.
                    return filters.getAdapter() != null && filters.getAdapter().getCount() > 0 ? view : null;
                }
            }
            // No matching screen yet, so polling continues.
            return null;
        });
    }

    /** The site's announcement shows in its tab beside the stream. */
    @Test
    @SuppressWarnings("unchecked")
    public void theSiteAnnouncementIsShown() throws Exception {
        // The description is HTML; the test later looks only for its text.
        Map<String, Object> announcement = new LinkedHashMap<>();
        announcement.put("description", "<p>Office closed on Friday</p>");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("announcements", new ArrayList<>(Arrays.asList(announcement)));
        server = ProgramStart.startStandIn(data);
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("services")).put("Announcements", true);
        // Just before this, the common Announcements service flag was switched on in the server's
        // data, which the tab needs.
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        AnnouncementFragment announcements = ProgramStart.shown(main, AnnouncementFragment.class);
        WebView web = announcements.requireView().findViewById(R.id.webViewAnn);
        // A substring check, so any HTML the fragment wraps around the description still passes.
        ProgramStart.waitForValue(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Office closed on Friday"));
    }

    /** On a tablet: the stream and the site's announcement stand side by side (it threw: the layout held only the phone's tabs). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    @SuppressWarnings("unchecked")
    public void onATabletTheStreamAndTheAnnouncementStandSideBySide() throws Exception {
        Map<String, Object> announcement = new LinkedHashMap<>();
        announcement.put("description", "<p>Office closed on Friday</p>");
        Map<String, Object> data = new LinkedHashMap<>();
        // A single one-minute-old post, so the stream shows exactly one row.
        data.put("stream", new ArrayList<>(Arrays.asList(post("dscus1", SAM, "Lunch at noon", System.currentTimeMillis() - 60000L))));
        data.put("announcements", new ArrayList<>(Arrays.asList(announcement)));
        // The server starts before the services flag is edited in its data.
        server = ProgramStart.startStandIn(data);
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("services")).put("Announcements", true);
        // Opened with the tablet qualifiers from the Config annotation.
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        ActivityListFragment stream = ProgramStart.shown(main, ActivityListFragment.class);
        View row = ProgramStart.waitForValue(() -> {
            RecyclerView list = stream.requireView().findViewById(R.id.activityRecyclerview);
            RecyclerView.ViewHolder holder = list.getAdapter() == null || list.getAdapter().getItemCount() != 1 ? null : list.findViewHolderForAdapterPosition(0);
            // A row is only taken once it is clickable, because it is tapped later.
            return holder != null && holder.itemView.hasOnClickListeners() ? holder.itemView : null;
        });
        View announcements = ProgramStart.shown(main, AnnouncementFragment.class).requireView();
        // Both fragments must be shown at once and laid out beside each other.
        assertTrue(ProgramStart.sideBySide(stream.requireView(), announcements));
        // the item's detail shows its page (an empty placeholder above it took the whole height)
        row.performClick();
        // Tapping the row opens the detail fragment alongside the others.
        View detail = ProgramStart.shown(main, ActivityDetailFragment.class).requireView();
        // Lets layout finish so that heights are real before they are read.
        ProgramStart.settle();
        // The detail list must have height and the post area must be visible.
        assertTrue(detail.findViewById(R.id.lytActivityDetailList).getHeight() > 0 && detail.findViewById(R.id.lytPost).isShown());
    }
}
