package social;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.opengraph.VideoChannelListFragment;
import app.opengraph.VideoListFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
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

/** The video channels (menu id 8); a channel opened lists its videos, and its toggle subscribes, then unsubscribes. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelsTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> video(String id, String channel, String name) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("id", id);
        video.put("channel", channel);
        video.put("name", name);
        video.put("description", "<iframe src=\"https://videos.invalid/" + id + "\"></iframe>");
        video.put("owner", SAM);
        video.put("createdOn", 1700000200000L);
        return video;
    }

    /** The Safety channel, which Sam owns. */
    private static Map<String, Object> safety() {
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("id", SAM);
        owner.put("name", "Sam Manager");
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("id", "chnl1");
        channel.put("name", "Safety");
        channel.put("visibility", "PUBLIC");
        channel.put("owner", owner);
        channel.put("createdOn", 1700000100000L);
        channel.put("members", new ArrayList<>(Arrays.asList(SAM)));
        channel.put("averageRating", 4);
        return channel;
    }

    /** Signs alex in on the video channels (menu id 8) and opens the first by finger (its stars, then after Back its name); returns its videos' list once filled. */
    private ListView openFirstChannel(SPCActivity[] main) {
        main[0] = ProgramStart.openMainScreen(server, "alex", 8);
        VideoChannelListFragment channels = ProgramStart.shown(main[0], VideoChannelListFragment.class);
        AbsListView shown = ProgramStart.waitForValue(() -> {
            for (int id : new int[]{R.id.channels_list, R.id.channels_grid}) {
                AbsListView view = channels.requireView().findViewById(id);
                if (view != null && view.getAdapter() != null && view.getAdapter().getCount() > 0) return view;
            }
            return null;
        });
        // a channel's row is as tall as its texts (the list's own grid and list, 300dp each, stood above them)
        View row = shown.getAdapter().getView(0, null, shown);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(row.getMeasuredHeight() + " px", row.getMeasuredHeight() < 300 * row.getResources().getDisplayMetrics().density);
        // its five stars take their own width (a tablet's grid cell drew some 13, cut at its edge)
        assertTrue(row.findViewById(R.id.video_channel_rating).getMeasuredWidth() < row.getMeasuredWidth());
        // the filter button shows what it is (it was a grey pill with no icon)
        ImageButton filter = channels.requireView().findViewById(R.id.videoChannelFilter);
        assertTrue(filter.getDrawable() != null && main[0].getString(R.string.control_filter).contentEquals(filter.getContentDescription()));
        // a finger on the first row's stars, then (after Back) on its name, opens the channel; the
        // stars show its rating (they took the finger, set 3 and opened nothing)
        for (int part : new int[]{R.id.video_channel_rating, R.id.video_channel_name}) {
            ProgramStart.settle(); // before the row is taken: a list still loading replaces its rows
            View first = ProgramStart.waitForValue(() -> {
                AbsListView view = ProgramStart.shown(main[0], VideoChannelListFragment.class).requireView().findViewById(shown.getId());
                return view.isShown() && view.getChildCount() > 0 ? view.getChildAt(0) : null;
            });
            RatingBar stars = first.findViewById(R.id.video_channel_rating);
            assertEquals(4f, stars.getRating(), 0f);
            ProgramStart.tap(main[0], first.findViewById(part));
            ProgramStart.waitAsTimePasses(() -> main[0].getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideoListFragment);
            assertEquals(4f, stars.getRating(), 0f);
            if (part == R.id.video_channel_rating) main[0].onBackPressed();
        }
        VideoListFragment videos = ProgramStart.shown(main[0], VideoListFragment.class);
        return ProgramStart.waitForValue(() -> {
            ListView view = videos.requireView().findViewById(R.id.video_list);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChannelListsItsVideosAndItsToggleSubscribes() throws Exception {
        Map<String, Object> channel = safety();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channels", new ArrayList<>(Arrays.asList(channel)));
        data.put("videos", new ArrayList<>(Arrays.asList(video("video1", "chnl1", "Forklift basics"), video("video2", "chnl2", "Other"))));
        server = ProgramStart.startStandIn(data);
        SPCActivity[] opened = new SPCActivity[1];
        ListView list = openFirstChannel(opened);
        SPCActivity main = opened[0];
        VideoListFragment videos = ProgramStart.shown(main, VideoListFragment.class);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.video_name);
        assertEquals("Forklift basics", name.getText().toString());
        // on a phone the first video's row and picture begin on the page's first screen, under the
        // channel's details and the player (they lay below it, under a 300dp player and an empty line)
        ScrollView page = videos.requireView().findViewById(R.id.scroll_container);
        ProgramStart.waitAsTimePasses(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        int pictureTop = list.getTop() + list.getChildAt(0).getTop() + list.getChildAt(0).findViewById(R.id.video_icon).getTop();
        assertTrue(pictureTop + " px", pictureTop < page.getHeight());
        // and its name and owner read above the bottom bar (they stood under it, below the picture)
        int[] bar = new int[2];
        main.findViewById(R.id.bottomNavigationView).getLocationInWindow(bar);
        for (int id : new int[]{R.id.video_name, R.id.video_owner_name}) {
            TextView text = list.getChildAt(0).findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            assertTrue(at[1] + text.getHeight() + " px, bar at " + bar[1], text.length() > 0 && at[1] + text.getHeight() <= bar[1]);
        }

        // The channel's header reads the date it was created, as the user's locale writes it.
        String created = new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(new java.util.Date(1700000100000L));
        assertEquals(main.getString(R.string.res_created) + " " + created,
                ((TextView) videos.requireView().findViewById(R.id.createdOn)).getText().toString());

        // the page's stars show the channel's rating, which a finger leaves as it is (it set 3)
        RatingBar stars = videos.requireView().findViewById(R.id.video_channel_rating);
        ProgramStart.tap(main, stars);
        assertEquals(4f, stars.getRating(), 0f);

        // a video's own parts (its comment box, its actions) stay hidden on the channel's page
        assertFalse(videos.requireView().findViewById(R.id.btnVideoDetailCommentActDetPost).isShown());
        assertFalse(videos.requireView().findViewById(R.id.videoLike).isShown());
        ToggleButton subscribed = videos.requireView().findViewById(R.id.toggleSubscribe);
        subscribed.performClick();
        List<?> members = (List<?>) channel.get("members");
        ProgramStart.waitForValue(() -> members.contains(ALEX));

        // The channel opens again as a new screen, with the subscription state the server gives;
        // its toggle now unsubscribes, and the channel stays open on its videos, with no error.
        ToggleButton unsubscribe = ProgramStart.waitForValue(() -> {
            VideoListFragment again = ProgramStart.shown(main, VideoListFragment.class);
            ToggleButton toggle = again == videos ? null : again.requireView().findViewById(R.id.toggleSubscribe);
            return toggle != null && toggle.isShown() && toggle.isChecked() ? toggle : null;
        });
        // it reads that the user is subscribed (it read Subscribe, as before)
        assertEquals(main.getString(R.string.control_subscribed), unsubscribe.getText().toString());
        unsubscribe.performClick();
        ProgramStart.waitForValue(() -> !members.contains(ALEX));
        ProgramStart.waitForValue(() -> {
            android.view.View screen = ProgramStart.shown(main, VideoListFragment.class).requireView();
            ListView view = screen.findViewById(R.id.video_list);
            return screen.findViewById(R.id.toggleSubscribe) != unsubscribe && view.getAdapter() != null && view.getAdapter().getCount() == 1
                    && !((ToggleButton) screen.findViewById(R.id.toggleSubscribe)).isChecked();
        });
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals("", dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog) && message != null ? String.valueOf(message.getText()) : "");
        }
    }

    /** A video opened from its channel takes a comment, which its Post sends to the server (resource feedback); on a tablet, whose channels stand in a grid. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aCommentPostedOnAVideoReachesTheServer() throws Exception {
        Map<String, Object> video = video("video1", "chnl1", "Forklift basics");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channels", new ArrayList<>(Arrays.asList(safety())));
        data.put("videos", new ArrayList<>(Arrays.asList(video)));
        server = ProgramStart.startStandIn(data);
        SPCActivity[] opened = new SPCActivity[1];
        ListView list = openFirstChannel(opened);
        VideoListFragment channel = ProgramStart.shown(opened[0], VideoListFragment.class);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The video's page sets its Post once the video's comments have come.
        View post = ProgramStart.waitForValue(() -> {
            VideoListFragment page = ProgramStart.shown(opened[0], VideoListFragment.class);
            View button = page == channel ? null : page.requireView().findViewById(R.id.btnVideoDetailCommentActDetPost);
            return button != null && button.isShown() && button.hasOnClickListeners() ? button : null;
        });
        TextView field = ((View) post.getParent()).findViewById(R.id.txtVideoDetailCommentActivityDetText);
        // the field says what it takes (it was an empty line beside Post)
        assertEquals(opened[0].getString(R.string.res_writeComment), String.valueOf(field.getHint()));
        field.setText("Wear the vest");
        post.performClick();
        List<?> comments = ProgramStart.waitForValue(() -> video.get("comments") instanceof List && !((List<?>) video.get("comments")).isEmpty() ? (List<?>) video.get("comments") : null);
        assertEquals("Wear the vest", ((Map<?, ?>) comments.get(0)).get("content"));
    }
}
