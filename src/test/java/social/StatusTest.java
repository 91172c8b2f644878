package social;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activity.detail.ActivityDetailFragment;
import app.activity.detail.StreamTabsFragment;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.share.ShareActivity;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.FileUploadManager;
import com.garrinix.util.PickedMedia;
import com.garrinix.util.TagView;
import com.garrinix.util.VideoUploader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen that the stream's start-conversation item opens; the link of a status posted there. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    /** The finished upload's progress (100) would reload every stream opened later in this process. */
    @After
    public void stop() {
        try {
            VideoUploader.getInstance().progressBar.updateProgress(0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            if (server != null) server.stop();
        }
    }

    private ShareActivity share;

    /** Signs in, opens the share screen from the stream's start-conversation item, and waits for its groups (Runners, the default). */
    private View openShareScreen() throws Exception {
        Map<String, Object> runners = GroupsTest.group("grp1", "Runners", ALEX, SAM);
        runners.put("personDefaultGroup", true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", new ArrayList<>(Arrays.asList(runners)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 1);
        ProgramStart.shown(main, StreamTabsFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.topBarStartConversation));
        share = Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return ProgramStart.waitForValue(() -> {
            Fragment fragment = share.getSupportFragmentManager().findFragmentByTag("ShareFragment");
            View view = fragment == null ? null : fragment.getView();
            // The tag row stands visible before the groups come; a post needs the default group's tag in it.
            TagView groups = view == null ? null : view.findViewById(R.id.lytShareWithTags);
            return groups != null && groups.getVisibility() == View.VISIBLE && groups.getChildCount() > 0 ? view : null;
        });
    }

    /** Posts a status from the share screen and returns the stand-in's stream entry of it. */
    private Map<String, Object> postStatus(String text) throws Exception {
        View screen = openShareScreen();
        ((TextView) screen.findViewById(R.id.edtStartConversation)).setText(text);
        screen.findViewById(R.id.btnPostConversation).performClick();
        return ProgramStart.waitForValue(() -> StandInServer.findBy(server.list("stream"), "displayName", text));
    }

    /** A status written in the share screen is posted to the user's default group. */
    @Test
    public void aStatusIsPostedToTheDefaultGroup() throws Exception {
        Map<String, Object> posted = postStatus("Run on Saturday");
        assertEquals("grp1", posted.get("groupId"));
        assertTrue(ProgramStart.waitForValue(share::isFinishing));
    }

    /** Offline, a status written in the share screen is not posted: the screen says the network is unavailable. */
    @Test
    public void offlineAStatusIsNotPosted() throws Exception {
        View screen = openShareScreen();
        shadowOf(share.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((TextView) screen.findViewById(R.id.edtStartConversation)).setText("Run on Sunday");
        screen.findViewById(R.id.btnPostConversation).performClick();
        assertEquals(share.getString(R.string.res_networkUnavailable), ProgramStart.shownMessage());
        ProgramStart.settle();
        assertNull(StandInServer.findBy(server.list("stream"), "displayName", "Run on Sunday"));
    }

    /** The link of a status posted to a group opens its detail (its "Loading…" stayed up), where a comment is stored on it. */
    @Test
    public void aPostedStatusOpensByItsLink() throws Exception {
        Map<String, Object> posted = postStatus("Run on Saturday");
        String link = "https://localhost.localdomain/Saba/Web_spf/common/messagehometreeview/" + posted.get("id");
        // The share screen goes back to the main screen as it closes. Then the link is tapped: the user is
        // still signed in, and the launcher signs in again with the stored credentials.
        ProgramStart.waitForValue(() -> shadowOf(share).getNextStartedActivity());
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ActivityController<SPCActivity> main = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.waitForValue(() -> shadowOf(launcher).getNextStartedActivity())).setup();
        // The link is opened 100 ms after the main screen resumes: the clock moves on while waiting.
        ProgramStart.waitAsTimePasses(() -> main.get().getSupportFragmentManager().getFragments().stream().anyMatch(ActivityDetailFragment.class::isInstance));
        ActivityDetailFragment detail = ProgramStart.shown(main.get(), ActivityDetailFragment.class);
        ListView rows = ProgramStart.waitForValue(() -> {
            LinearLayout holder = detail.requireView().findViewById(R.id.lytActivityDetailList);
            return holder.getChildCount() > 0 && ((ListView) holder.getChildAt(0)).getAdapter() != null ? (ListView) holder.getChildAt(0) : null;
        });
        ProgramStart.settle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        assertEquals("Run on Saturday", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtDetailContent)).getText().toString());
        ((EditText) detail.requireView().findViewById(R.id.txtActivityDetText)).setText("Count me in");
        detail.requireView().findViewById(R.id.btnActDetPost).performClick();
        List<?> comments = ProgramStart.waitForValue(() -> posted.get("comments") instanceof List && !((List<?>) posted.get("comments")).isEmpty() ? (List<?>) posted.get("comments") : null);
        assertEquals("Count me in", ((Map<?, ?>) comments.get(0)).get("content"));
        main.pause().stop().destroy();
    }

    /** A status of blanks is refused with the screen's alert, and nothing is posted. */
    @Test
    public void aBlankStatusIsRefused() throws Exception {
        View screen = openShareScreen();
        ((TextView) screen.findViewById(R.id.edtStartConversation)).setText("   ");
        screen.findViewById(R.id.btnPostConversation).performClick();
        String refusal = share.getString(R.string.res_plsEnterConvText);
        ProgramStart.waitForValue(() -> {
            Dialog alert = ShadowDialog.getLatestDialog();
            TextView message = alert == null ? null : alert.findViewById(android.R.id.message);
            return alert != null && alert.isShowing() && message != null && refusal.contentEquals(message.getText());
        });
        assertTrue(server.list("stream").isEmpty());
    }

    /** A video shared to a group as a Saba video is recommended to that group. */
    @Test
    public void aSharedVideoIsRecommendedToItsGroup() throws Exception {
        List<String> contributions = videoContributions();
        assertTrue(shareVideo(contributions, "grp1").contains("\"grp1\""));
    }

    private SPCActivity videoScreen;

    /** Signs in, the stand-in taking the video service's calls; returns the bodies of the video contributions as they come. */
    private List<String> videoContributions() throws Exception {
        server = ProgramStart.startStandIn();
        videoScreen = ProgramStart.openMainScreen(server, "alex");
        List<String> contributions = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.route("POST", "/Saba/api/content/marketplace/videovendor/createVideo", request ->
                ProgramStart.json("{'id':'video1','uploadTokenId':'token1','uploadURL':'https://localhost.localdomain/kaltura/upload'}"));
        server.openRoute("POST", "/kaltura/upload", request -> "{}");
        server.route("POST", "/Saba/api/learning/socialWeb20Service/videocontentcontribution/", request -> {
            contributions.add(request.bodyText);
            return "{}";
        });
        return contributions;
    }

    /** Shares a short video with the group of this id as the share screen's Saba video does; returns the body of its contribution. */
    private String shareVideo(List<String> contributions, String groupId) throws Exception {
        return shareVideo(contributions, groupId, "");
    }

    /** shareVideo, with the description typed on the share screen. */
    private String shareVideo(List<String> contributions, String groupId, String description) throws Exception {
        File clip = new File(videoScreen.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {1, 2, 3});
        PickedMedia.getInstance().setPath(clip.getAbsolutePath());
        PickedMedia.getInstance().setName("clip.mp4");
        LearningItem group = new LearningItem();
        group.setKey(groupId);
        int before = contributions.size();
        FileUploadManager.getInstance().startUpload(videoScreen, new ArrayList<>(Arrays.asList(group)), "Clip", description, videoScreen.getFilesDir().getAbsolutePath(), null, 179);
        ProgramStart.waitUntil(() -> contributions.size() > before);
        return contributions.get(before);
    }

    /** A second video shared in the same session is recommended to its own group only, not again to the first one's. */
    @Test
    public void aSecondVideoIsRecommendedOnlyToItsOwnGroup() throws Exception {
        List<String> contributions = videoContributions();
        shareVideo(contributions, "grp1");
        String second = shareVideo(contributions, "grp2");
        assertTrue(second.contains("\"grp2\""));
        assertFalse(second.contains("grp1"));
    }

    /** A video's description with quotes reaches its contribution as typed. */
    @Test
    public void aSharedVideoKeepsTheQuotesOfItsDescription() throws Exception {
        List<String> contributions = videoContributions();
        Map<?, ?> body = (Map<?, ?>) standin.Json.parse(shareVideo(contributions, "grp1", "Our \"best\" clip"));
        assertEquals("Our \"best\" clip", body.get("description"));
    }

    /** A video compressed on the share screen and then removed is not what goes up for the photo picked next: the photo is. */
    @Test
    public void aPhotoPickedAfterARemovedCompressedVideoIsTheOneSent() throws Exception {
        View screen = openShareScreen();
        List<String> files = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.route("POST", "/Saba/api/learning/socialWeb20Service/filecontribution/", request -> {
            files.add(request.bodyText);
            return "{}";
        });
        Fragment fragment = share.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        shadowOf(share.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ListView types = screen.findViewById(R.id.lstShareType);
        shadowOf(types).performItemClick(0);
        File compressed = new File(share.getFilesDir(), "compressed_clip.mp4");
        Files.write(compressed.toPath(), "the old clip".getBytes());
        android.os.Bundle result = new android.os.Bundle();
        result.putParcelable("JARVIS", new com.garrinix.util.compression.CompressionBean(303, "/sdcard/clip.mp4", compressed.getPath(), 60,
                "clip.mp4", Uri.parse("content://media/external/video/media/6"), 40000000L));
        fragment.onActivityResult(10, 12, new Intent().putExtra("JARVIS", result));
        screen.findViewById(R.id.btnRemoveUpload).performClick();

        shadowOf(types).performItemClick(0);
        Uri photo = Uri.parse("content://gallery.example/images/7");
        org.robolectric.fakes.RoboCursor row = new org.robolectric.fakes.RoboCursor();
        row.setColumnNames(Arrays.asList("_data", "_display_name", "_size"));
        row.setResults(new Object[][] {{"/sdcard/DCIM/photo.jpg", "photo.jpg", 9}});
        shadowOf(share.getContentResolver()).setCursor(photo, row);
        shadowOf(share.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream("the new photo".getBytes()));
        fragment.onActivityResult(303, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        screen.findViewById(R.id.btnPostConversation).performClick();
        String sent = ProgramStart.waitForValue(() -> files.isEmpty() ? null : files.get(0));
        assertTrue(sent, sent.contains("the new photo"));
    }
}
