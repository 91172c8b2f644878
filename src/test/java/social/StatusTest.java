package social;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activity.detail.StreamTabsFragment;

import com.garrinix.screens.share.ShareActivity;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.TagView;
import com.garrinix.util.VideoUploader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I6: the share screen that the stream's start-conversation item opens. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    /** The finished upload's progress (100) would reload every stream opened later in this process. */
    @After
    public void stop() {
        VideoUploader.getInstance().progressBar.updateProgress(0);
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) server.stop();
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

    /** A status written in the share screen is posted to the user's default group. */
    @Test
    public void aStatusIsPostedToTheDefaultGroup() throws Exception {
        View screen = openShareScreen();
        ((TextView) screen.findViewById(R.id.edtStartConversation)).setText("Run on Saturday");
        screen.findViewById(R.id.btnPostConversation).performClick();
        Map<String, Object> posted = ProgramStart.waitForValue(() -> StandInServer.findBy(server.list("stream"), "displayName", "Run on Saturday"));
        assertEquals("grp1", posted.get("groupId"));
        assertTrue(ProgramStart.waitForValue(share::isFinishing));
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
}
