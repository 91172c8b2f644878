/*
 * Drives the real screens through ProgramStart, which is built from seeded records and exposes
 * what the app sent in app.server's lists. openVideo seeds one channel and one Kaltura video and
 * signs in. It opens menu item 8, clicks the first channel and then the first video, and returns
 * the JavaScript bridge that the player's WebView registered. Each test then calls the bridge's
 * callbacks directly and reads the server lists to see what was recorded. The app field lets
 * stop() shut the program down after each test, including one that failed partway.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import app.kaltura.KalturaPlayerFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Kaltura video of a channel (menu id 8, as VideoChannelsTest opens it) plays in the Kaltura
 * player; its page's callbacks, called here as the page calls them, track the usage on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KalturaPlayerTest {

    private ProgramStart app;
    private SPCActivity activity;

    @After
    public void stop() {
        // The null check skips stopping when openVideo failed before ProgramStart was built.
        if (app != null) app.stop();
    }

    /** Signs in, opens the channel's one video (a Kaltura video) and answers its page's bridge. */
    private KalturaPlayerFragment.KalturaJsBridge openVideo(String videoService) throws Exception {
        Map<String, Object> data = new HashMap<>();
        // The channel is PUBLIC and its only member is the video's owner; it is the single row the
        // channel view shows.
        data.put("channels", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'chnl1','name':'Safety','visibility':'PUBLIC',"
                + "'owner':{'id':'emplo000000000001002','name':'Sam Manager'},'createdOn':1700000100000,'members':['emplo000000000001002']}"))));
        // The metadata's videoContentId kvc1 is what the player page must carry as its entry_id,
        // and its id vcmta1 is what the callbacks hand back.
        data.put("videos", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'video1','channel':'chnl1','name':'Forklift basics',"
                + "'type':'VIDEOCONTENT','videoContentMetadata':{'videoContentId':'kvc1','vendorType':'kaltura','id':'vcmta1'},"
                + "'description':'','owner':'emplo000000000001002','createdOn':1700000200000}"))));
        // The videoService record is the one part each test varies: accountId matches the first
        // callback argument, and adding metricStatus changes what the first play does.
        data.put("videoService", LearningListJobsTest.json(videoService));
        app = new ProgramStart(data);
        activity = app.signIn("alex");
        activity.navigateToMenuItem(8);

        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the view it found.
        AbsListView[] channels = new AbsListView[1];
        assertTrue(ProgramStart.waitFor(() -> {
            // Either a list or a grid may show the channels, so both ids are checked; if both have
            // rows, the grid, checked last, is kept.
            for (int id : new int[]{R.id.channels_list, R.id.channels_grid}) {
                AbsListView view = activity.findViewById(id);
                if (view != null && view.getAdapter() != null && view.getAdapter().getCount() > 0) channels[0] = view;
            }
            return channels[0] != null;
        }));
        // Clicks position 0 with a freshly built row view, as a tap on the first channel would.
        channels[0].performItemClick(channels[0].getAdapter().getView(0, null, channels[0]), 0, 0);
        // Waiting for the click listener as well as the rows avoids clicking a video list that is
        // not wired yet.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.video_list) != null
                && ((ListView) activity.findViewById(R.id.video_list)).getAdapter().getCount() > 0
                && ((ListView) activity.findViewById(R.id.video_list)).getOnItemClickListener() != null));
        ListView videos = activity.findViewById(R.id.video_list);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);

        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.KalturaWebview) != null
                && shadowOf((WebView) activity.findViewById(R.id.KalturaWebview)).getJavascriptInterface("kaltura_javascript_obj") != null));
        WebView player = activity.findViewById(R.id.KalturaWebview);
        // The loaded HTML names kvc1, the content id, not the video's own id video1.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("'entry_id': 'kvc1'"));
        return (KalturaPlayerFragment.KalturaJsBridge) shadowOf(player).getJavascriptInterface("kaltura_javascript_obj");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aKalturaVideosPlayAndPauseAreTrackedOnTheServer() throws Exception {
        KalturaPlayerFragment.KalturaJsBridge page = openVideo("{'accountId':'2011','playerId':'4401'}");
        page.firstPlayCallBack("2011", "video1", "vcmta1", "0", 0);
        // One first play must leave a record in each of three server lists: usage, views and
        // tracked activities.
        assertTrue(ProgramStart.waitFor(() -> !app.server.list("videoUsage").isEmpty() && !app.server.list("videoViews").isEmpty()
                && !app.server.list("trackedActivities").isEmpty()));
        assertEquals("kvc1", ((Map<String, Object>) app.server.list("videoViews").get(0)).get("videoContentId"));
        assertEquals("PLAY", ((Map<String, Object>) app.server.list("trackedActivities").get(0)).get("action"));
        // The server's own map is held, and the waits below read it again without fetching, so the
        // app's updates must change this same record.
        Map<String, Object> usage = (Map<String, Object>) app.server.list("videoUsage").get(0);
        assertEquals("video1", usage.get("source_id"));

        // The player keeps the record's id from the server's answer for its updates.
        java.lang.reflect.Field kept = page.getClass().getDeclaredField("videoContentMetaId");
        // The field is private, so reflection reads it; the wait spins until the id in the
        // server's answer reaches the bridge.
        kept.setAccessible(true);
        assertTrue(ProgramStart.waitFor(() -> {
            try {
                return usage.get("id").equals(kept.get(page));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // Pausing at 42.5 updates the same usage record: action becomes UPDATE, watch_duration
        // takes the position string, and no second record is added.
        page.playerPausedCallBack("2011", "video1", "vcmta1", "42.5", 0);
        assertTrue(ProgramStart.waitFor(() -> "UPDATE".equals(usage.get("action"))));
        assertEquals("42.5", usage.get("watch_duration"));
        assertEquals(1, app.server.list("videoUsage").size());
    }

    /** A server that allows no view metric: the first play shows its message in place of the player and tracks nothing. */
    @Test
    public void aPlayWithoutMetricsShowsTheServersMessageAndTracksNothing() throws Exception {
        KalturaPlayerFragment.KalturaJsBridge page = openVideo("{'accountId':'2011','playerId':'4401','metricStatus':'Video metrics are off.'}");
        page.firstPlayCallBack("2011", "video1", "vcmta1", "0", 0);
        WebView player = activity.findViewById(R.id.KalturaWebview);
        // The server's message replaces the page loaded into the player WebView.
        assertTrue(ProgramStart.waitFor(() -> shadowOf(player).getLastLoadDataWithBaseURL().data.contains("Video metrics are off.")));
        // The first play wrote no usage record.
        assertTrue(app.server.list("videoUsage").isEmpty());
    }
}
