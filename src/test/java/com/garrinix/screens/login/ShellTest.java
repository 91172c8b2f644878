/*
 * Checks SPCActivity after a ProgramStart.signIn against a StandInServer: the bottom bar and
 * landing page, the exit question on back, and the More list with its entries and unread count.
 * The private signIn builds and sets up SPCActivity from the Intent sign-in returns; container
 * reads the fragment in the main container, and entry finds a More item by its name. The
 * unread-count test orders events by hand: it sends the count request itself, calls settle, then
 * starts the activity while holding the server's lock.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.core.screens.more.MoreMenuFragment;
import app.settings.SettingsFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.request.UnreadInboxCountRequest;
import com.garrinix.spcvems.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The main screen opens on the site's landing page, with its bottom bar; back from the
 * first screen asks before leaving; the More entry lists the other screens and opens them, and
 * shows the unread messages' count.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Created before each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mainScreenOpensTheLandingPageAndAsksBeforeLeaving() {
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig"))
                .put("landingPage", "syslv000000000002272");
        // The landing page is set in common's siteConfig before sign-in, so the main screen reads
        // it as it starts.
        SPCActivity activity = signIn();
        Menu bar = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu();
        // Bar item 2 carries the Home title, and an item with id 15 must exist.
        assertEquals(activity.getString(R.string.res_menuHome), bar.findItem(2).getTitle().toString());
        assertTrue(bar.findItem(15) != null);
        // The container's tag is compared as a string; 4 is the tag expected for the landing page
        // set above.
        assertTrue(ProgramStart.waitFor(() -> "4".equals(String.valueOf(container(activity).getTag()))));

        // Backs out until one back-stack entry remains, so the next back press comes from the
        // first screen.
        while (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            activity.onBackPressed();
            // The condition never holds, so this waitFor only serves as a pause between back
            // presses; its result is ignored.
            ProgramStart.waitFor(() -> false, 50);
        }
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be the exit message; its positive button then finishes the
        // activity.
        assertEquals(activity.getString(R.string.res_exitMessage), org.robolectric.Shadows.shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(activity::isFinishing));
    }

    @Test
    public void moreListsTheOtherScreensAndOpensThem() {
        SPCActivity activity = signIn();
        // View id 15 is the bar's More item, which opens MoreMenuFragment in the container.
        activity.findViewById(15).performClick();
        assertTrue(ProgramStart.waitFor(() -> container(activity) instanceof MoreMenuFragment));
        // The fragment's root view is the ListView itself; its adapter fills later, hence the wait
        // for entries.
        ListView list = (ListView) container(activity).requireView();
        assertTrue(ProgramStart.waitFor(() -> list.getAdapter().getCount() > 0));
        // More shows its own title, not the landing page's
        assertEquals(activity.getString(R.string.res_menuMore), ((android.widget.TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // entry throws if Messages or Profile is missing, so these calls are the checks.
        entry(list, activity.getString(R.string.res_menuMessages));
        entry(list, activity.getString(R.string.res_menuProfile));

        // The second-to-last item is the one expected to open Settings.
        list.performItemClick(null, list.getAdapter().getCount() - 2, 0);
        assertTrue(ProgramStart.waitFor(() -> container(activity) instanceof SettingsFragment));
    }

    /**
     * From sign-in, the unread messages' count shows on the Messages entry of More, also when
     * the count's answer reaches the main screen on its request's thread before onCreate has made
     * the menu.
     */
    @Test
    public void moreShowsTheUnreadMessagesCount() {
        // The inbox is emptied first, so the count comes only from the two unread items added.
        server.list("inbox").clear();
        server.list("inbox").add(standin.Json.parse("{\"id\":\"msg3\",\"type\":\"PRIVATEMESSAGE\",\"unread\":true,\"subject\":\"Lunch?\"}"));
        server.list("inbox").add(standin.Json.parse("{\"id\":\"msg4\",\"type\":\"REQUESTS\",\"unread\":true,\"subject\":\"Approve\"}"));
        // Built but not yet set up, so onCreate has not run when the count's answer arrives.
        ActivityController<SPCActivity> controller = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.signIn(server, "alex", "secret", new Intent()));
        SPCActivity activity = controller.get();
        // The count's answer comes first, as initSpcServices asks for it; then the server holds
        // its answers while the main screen starts, so the badge shows what that answer brought.
        new UnreadInboxCountRequest(null, activity);
        // settle runs before the lock is taken, while the server can still answer the count
        // request.
        ProgramStart.settle();
        // The lock on server is held until the assertions finish and is released as the block
        // ends, even when one fails.
        synchronized (server) {
            controller.setup();
            activity.findViewById(15).performClick();
            assertTrue(ProgramStart.waitFor(() -> container(activity) instanceof MoreMenuFragment));
            ListView list = (ListView) container(activity).requireView();
            String messages = activity.getString(R.string.res_menuMessages);
            // The Messages entry's message must read 2, one for each unread item added.
            assertTrue(ProgramStart.waitFor(() -> list.getAdapter().getCount() > 0 && "2".equals(entry(list, messages).getMessage())));
        }
    }

    /**
     * Signs alex in and returns the set-up main screen.
     */
    private SPCActivity signIn() {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        return Robolectric.buildActivity(SPCActivity.class, main).setup().get();
    }

    /**
     * The fragment now in R.id.container, or null when there is none.
     */
    private static Fragment container(SPCActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Linear search of the adapter by exact name; items are cast to PageHeader, and AssertionError
     * is thrown when none matches.
     */
    private static com.garrinix.spc.model.PageHeader entry(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            com.garrinix.spc.model.PageHeader item = (com.garrinix.spc.model.PageHeader) list.getAdapter().getItem(i);
            if (name.equals(item.getName())) return item;
        }
        throw new AssertionError("no entry " + name);
    }
}
