package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrinix.mdm.SabaFactory;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileOutputStream;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.PickedMedia;
import com.garrinix.util.VideoUploader;
import com.google.android.material.textfield.TextInputLayout;

import app.group.detail.GroupDetailFragment;
import app.groups.ui.MyGroupsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import social.GroupsTest;

import standin.StandInServer;

/**
 * What the launcher is opened with from outside reaches the main screen, which routes it: a tap
 * on a download notification, a link of the site, a link shared from another app.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    /**
     * The values seen here are "INTENT_TOP_OPEN_DOWNLOAD" for a download tap,
     * "INTENT_TO_SHARE_LINK" for a shared link, and the URL itself for a site link.
     */
    private static final String ENTRY = "com.garrinix.screens.login.comingFromLogOutPage";
    /**
     * User id of "alex", used as the owner of the groups seeded below.
     */
    private static final String ALEX = "emplo000000000001001";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
    }

    /** A posted link's upload progress (100) would reload every stream opened later in this process. */
    @After
    public void stopServer() {
        // Idling the main looper runs the main-thread work that the reset posts. The finally block
        // still stops the server if the reset throws.
        try {
            VideoUploader.getInstance().progressBar.updateProgress(0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadNotificationOpensDownloads() {
        // A download_open action with a downloadId extra of -1 stands for a tap on a download
        // notification.
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent("download_open").putExtra("downloadId", -1));
        // signIn forwards the outside intent to the main screen rather than opening the target
        // itself.
        assertEquals(SPCActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("INTENT_TOP_OPEN_DOWNLOAD", main.getStringExtra(ENTRY));
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof app.downloads.ui.DownloadsFragment));
    }

    @Test
    public void siteLinkIsHandedOn() {
        String link = "https://localhost.localdomain/Saba/Web_spf/common/ledetail/cours000000000001001";
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // For a view intent, the routing extra holds the link unchanged instead of a marker
        // string.
        assertEquals(link, main.getStringExtra(ENTRY));
        // The main screen opens the link's course as its own screen.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The controller is kept so that the activity's lifecycle can be ended at the close of the
        // test.
        org.robolectric.android.controller.ActivityController<SPCActivity> controller = Robolectric.buildActivity(SPCActivity.class, main).setup();
        SPCActivity activity = controller.get();
        // DeepLinkWebViewClient.handleUrl opens the screen 100 ms after the main screen resumes: the clock moves on while waiting.
        ProgramStart.waitAsTimePasses(() -> {
            androidx.fragment.app.Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // The fragment is matched by its simple class name, so this file needs no reference to
            // its class.
            return shown != null && shown.getClass().getSimpleName().equals("CourseDetailFragment");
        });
        // The screen ends as the system ends it: answers still on their way reach none of its observers.
        controller.pause().stop().destroy();
    }

    /** The site name the device's management gives is offered at the next sign-in. */
    @Test
    public void managedSiteNameIsOfferedAtTheNextSignIn() {
        // Sign-in comes first. The restriction is set only afterwards, so it can reach only the
        // next sign-in.
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        Bundle managed = new Bundle();
        managed.putString("sitename", "managed.example");
        // The shadow makes the RestrictionsManager return the bundle as this app's managed
        // configuration, with the site under the "sitename" key.
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(managed);
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();

        // Menu item 14 is sign-out, the same entry MpinTest uses. Its confirmation dialog is
        // accepted on the next line.
        activity.navigateToMenuItem(14);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The login screen is built from the exact intent the main screen started, so it sees
        // whatever that intent carries.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextInputLayout site = ProgramStart.loginForm(login).findViewById(R.id.txtLoginServerNameWrapper);
        assertEquals("managed.example", site.getEditText().getText().toString());
    }

    @Test
    public void sharedLinkGoesToTheShareScreen() {
        // The user's two groups, neither of them the default one
        server.list("groups").add(GroupsTest.group("grp1", "Hikers", ALEX));
        // Two groups owned by alex; the picker below has to list both.
        server.list("groups").add(GroupsTest.group("grp2", "Book club", ALEX));
        // A plain-text ACTION_SEND intent, as another app sends when it shares a link.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/a");
        Intent main = ProgramStart.signIn(server, "alex", "secret", share);
        assertEquals("INTENT_TO_SHARE_LINK", main.getStringExtra(ENTRY));
        // The shared text is also kept as the caption in the PickedMedia singleton before the main
        // screen is built.
        assertEquals("https://example.org/a", PickedMedia.getInstance().getCaption());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        // The main screen does not handle the share itself: it starts ShareActivity.
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garrinix.screens.share.ShareActivity", started.getComponent().getClassName());
        // The share screen opens on the shared link.
        androidx.fragment.app.FragmentActivity screen = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(
                com.garrinix.screens.share.ShareActivity.class, started).setup().get();
        // waitForValue repeats the lambda until it returns something non-null. The lambda returns
        // null until the share fragment's link field is visible and holds the shared URL, then
        // returns the fragment's view.
        View shown = ProgramStart.waitForValue(() -> {
            androidx.fragment.app.Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("ShareFragment");
            TextView link = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.edtlinkUrl);
            return link != null && link.isShown() && "https://example.org/a".equals(link.getText().toString()) ? fragment.getView() : null;
        });
        // The group picker lists both groups (it was empty); the link goes to the one picked, and its stream shows it.
        ProgramStart.settle();
        shown.findViewById(R.id.btnShareWithGroup).performClick();
        // The picker appears after the tap, so it is waited for.
        ListView groups = ProgramStart.waitForValue(() -> screen.findViewById(R.id.lstGroupPicker));
        assertEquals(2, groups.getCount());
        groups.performItemClick(null, 1, 1);
        screen.findViewById(R.id.btnGroupPickerDone).performClick();
        ((TextView) shown.findViewById(R.id.edtLinkTitle)).setText("Trail map");
        shown.findViewById(R.id.btnPostConversation).performClick();
        // The post is found in the server's stream list by its url field.
        Map<String, Object> posted = ProgramStart.waitForValue(() -> StandInServer.findBy(server.list("stream"), "url", "https://example.org/a"));
        // The post must land in the group picked at position 1, not in a default group.
        assertEquals("grp2", posted.get("groupId"));
        // Menu item 6 opens the user's groups, which the wait below finds as MyGroupsFragment.
        activity.navigateToMenuItem(6);
        ListView mine = ProgramStart.waitForValue(() -> {
            ListView list = ProgramStart.shown(activity, MyGroupsFragment.class).requireView().findViewById(R.id.lstGenericFragment);
            // The list counts only once its adapter is set and both groups are loaded; until then
            // null keeps the wait going.
            return list.getAdapter() != null && list.getCount() == 2 ? list : null;
        });
        // Position 1 opens the same group the link was posted to, whose stream must show the post.
        mine.performItemClick(null, 1, 1);
        GroupDetailFragment group = ProgramStart.shown(activity, GroupDetailFragment.class);
        // Texts are trimmed because the shown line may carry surrounding whitespace.
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(group.requireView()).stream().anyMatch(text -> text.trim().equals("You posted Trail map"))));
    }

    /**
     * The device's file factory, which the manifest names (mdmFactory), writes a file and opens
     * it in the device's viewer; back on the main screen, the viewer's file is removed.
     */
    @Test
    public void fileOpenedThroughTheDevicesFactoryIsRemovedOnReturn() throws Exception {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        org.robolectric.android.controller.ActivityController<SPCActivity> controller = Robolectric.buildActivity(SPCActivity.class, main).setup();
        // The factory comes from the AppshellConfiguration singleton, so it is the one the running
        // app uses.
        SabaFactory files = AppshellConfiguration.getInstance().getSabaFactory();
        SabaFile handout = files.createSabaFile(files.getBaseDir(), "handout.txt");
        SabaFileOutputStream out = files.createSabaFileOutputStream(handout);
        // Writes "Notes" and flushes before closing, so the file exists with content before it is
        // opened.
        out.getOutputStreamWriter().append("Notes").flush();
        out.close();
        // openFile returns true when a viewer was started for the file.
        assertTrue(files.createSabaFileViewer(controller.get()).openFile(handout, null, "text/plain"));
        assertTrue(handout.exists());
        // Pausing and resuming makes the main screen come back to the front, and that is the point
        // where the opened file is deleted.
        controller.pause().resume();
        assertFalse(handout.exists());
        // The activity is ended so that it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
