/*
 * Covers content kept on the device: a player opened with ContentPlayerTest.openPlayer, a
 * downloadable module of a class from ContentPlayerTest.scormClass, and the sync action that sends
 * a stored attempt. Robolectric records services the app starts but does not run them. nextStart
 * pulls queued start intents from the application shadow, and the tests build and start each
 * service themselves. They then wait until the local download database, the content store or the
 * harness server's lists reflect the work.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;


import app.content.download.ContentManager;
import app.network.resource.AppDatabaseHolder;

import com.garrinix.screens.learning.downloads.data.DownloadDao;
import com.garrinix.screens.learning.downloads.data.DownloadService;
import com.garrinix.spc.BackgroundService;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.page.renderer.ContentUrlGenerator;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.crypto.CipherFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.crypto.CipherInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Content kept for offline use: leaving its player, downloading it, syncing results, usage. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest {

    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** The next start of this service the program asked the system for (others it passes over), or null. */
    private static Intent nextStart(SPCActivity activity, Class<?> service) {
        // Each call consumes intents from the shadow's queue, and starts of other services are
        // dropped for good, not put back.
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            // The intent names its component by class, so the service's class name identifies it.
            if (service.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void leavingThePlayerShowsTheClassAgain() throws Exception {
        app = new ProgramStart(new HashMap<>());
        // openPlayer returns the player's WebView, whose context is the activity the test drives.
        SPCActivity activity = (SPCActivity) ContentPlayerTest.openPlayer(app, "502").getContext();

        activity.onBackPressed();
        // Back must remove the player's layout and show the class's launch button again.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytContentPlayer) == null
                && activity.findViewById(R.id.buttonContentLaunch) != null
                && activity.findViewById(R.id.buttonContentLaunch).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aDownloadedModuleIsKeptEncryptedForOfflineUse() throws Exception {
        Map<String, Object> module = new HashMap<>();
        // The contextId ties these files to the class built by scormClass("503"); index.html is
        // the one entry expected in the stored archive.
        module.put("contextId", "cntxt000000000000503");
        module.put("files", new HashMap<>(Collections.singletonMap("index.html", "<html><body>Lesson one</body></html>")));
        Map<String, Object> data = new HashMap<>();
        data.put("contentPackages", new ArrayList<>(Arrays.asList(module)));
        data.put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        data.put("enrollments", new ArrayList<>(Arrays.asList(
                LearningListJobsTest.enrollment("regdw000000000000503", "Java Primer", "INPROGRESS", "INPROGRESS"))));
        data.put("classDetails", new ArrayList<>(Arrays.asList(ContentPlayerTest.scormClass("503"))));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");

        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        // The button must be visible and wired before the click, or no download is queued.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.buttonContentDownload) != null
                && activity.findViewById(R.id.buttonContentDownload).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.buttonContentDownload).hasOnClickListeners()));
        activity.findViewById(R.id.buttonContentDownload).performClick();

        // The system starts the download service each time the program asks (the download, then its
        // completion); the finished download is then saved as content the device holds. Robolectric
        // hands the completion broadcast to each DownloadReceiver registered, so the completion is
        // asked for more than once: every start asked for so far runs before the main looper does
        // again, or a later completion could write status 3 over the saved download's 4.
        DownloadDao downloads = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        assertTrue(ProgramStart.waitFor(() -> {
            // Draining the queue inside the wait lets starts queued while one pass runs be handled
            // on a later pass.
            for (Intent started; (started = nextStart(activity, DownloadService.class)) != null; ) {
                // Each start runs on a fresh service instance with no flags and start id 1.
                Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            }
            return downloads.getAll().size() == 1 && downloads.getAll().get(0).getStatus() == 4;
        }));
        // The saved content is found under the assignment id, not the context id.
        assertNotNull(new ContentManager().getContent("asgmt000000000000503"));
        // The archive's path joins the configured server url, the assignment id and
        // content_encr.zip.
        File file = new File(AppshellConfiguration.getInstance().getServerUrl() + "/asgmt000000000000503/content_encr.zip");
        // A cipher keyed by the assignment id must decrypt the file into a zip whose first entry
        // is index.html, so the file holds the package encrypted with that key.
        try (ZipInputStream zip = new ZipInputStream(new CipherInputStream(new FileInputStream(file),
                CipherFactory.create(CipherFactory.CipherMode.DECRYPT, "asgmt000000000000503")))) {
            assertEquals("index.html", zip.getNextEntry().getName());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theSyncButtonSendsTheAttemptLeftOnTheDevice() throws Exception {
        app = new ProgramStart(new HashMap<>());
        WebView player = ContentPlayerTest.openPlayer(app, "504");
        SPCActivity activity = (SPCActivity) player.getContext();
        // Backing out of the player leaves its attempt on the device and shows the class screen
        // with the sync action.
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.buttonContentLaunch) != null
                && ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sync_learning) != null
                && ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sync_learning).getActionView().hasOnClickListeners()));
        // Nothing has been sent before sync is asked for.
        assertTrue(app.server.list("contentResults").isEmpty());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sync_learning).getActionView().performClick();
        // Sync asks for confirmation first, and only its positive button goes on to start the
        // work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] sync = new Intent[1];
        assertTrue(ProgramStart.waitFor(() -> (sync[0] = nextStart(activity, BackgroundService.class)) != null));
        // The sync itself runs in BackgroundService, started by hand with the queued intent.
        Robolectric.buildService(BackgroundService.class, sync[0]).create().startCommand(0, 1);
        assertTrue(ProgramStart.waitFor(() -> !app.server.list("contentResults").isEmpty()));
        Map<String, Object> held = (Map<String, Object>) app.server.list("contentResults").get(0);
        // The result sent carries the class's context id and exactly one attempt under
        // trackingData.contentAttempts.contentAttempt.
        assertEquals("cntxt000000000000504", held.get("contextID"));
        assertEquals(1, ((List<Object>) ((Map<String, Object>) ((Map<String, Object>) held.get("trackingData"))
                .get("contentAttempts")).get("contentAttempt")).size());
    }
    /** A link looked up after a failed lookup is none, not the link the earlier item got (that was handed out again). */
    @Test
    public void aFailedLinkLookupGivesNoLinkOfAnEarlierItem() throws Exception {
        Map<String, Object> module = new HashMap<>();
        module.put("contextId", "cntxt000000000000508");
        module.put("files", new HashMap<>(Collections.singletonMap("index.html", "<html><body>Lesson one</body></html>")));
        Map<String, Object> data = new HashMap<>();
        data.put("contentPackages", new ArrayList<>(Arrays.asList(module)));
        app = new ProgramStart(data);
        app.signIn("alex");

        ContentUrlGenerator links = new ContentUrlGenerator();
        String item = "{\"contentInfo\":{\"title\":\"Safety\"}}";
        // The seeded context gives a link ending in content.zip.
        String first = links.format("/Saba/api/content/service/downloadurl/context/cntxt000000000000508/subscription/subsc000000000000508", item);
        assertTrue(first, first.endsWith("/content.zip"));
        // The context 509 was never seeded, so the lookup must give null and not the link the
        // previous call produced.
        assertNull(links.format("/Saba/api/content/service/downloadurl/context/cntxt000000000000509/subscription/subsc000000000000509", item));
    }
}
