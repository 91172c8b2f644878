/*
 * Checks usage analytics end to end. Each test edits the siteConfig of the server started before
 * it, signs in to build the main activity, and watches both the device's analytics table and the
 * services Robolectric records as started. Robolectric only records started services, so a test
 * takes the recorded AnalyticsIntentService intent and runs the service by hand, then reads the
 * mobileUsage rows the server received. isMetricEnabled must be the string true for anything to be
 * recorded, and mobileAdoptionBatchSize decides whether rows wait in the table.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import app.core.screens.more.MoreMenuFragment;
import app.network.resource.TempDataBaseGetter;
import app.profile.ProfileFragment;
import app.user.viewmodel.DashBoardFragment;

import com.garrinix.analytics.AnalyticsIntentService;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.PageHeader;
import com.garrinix.spcvems.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The screens a user opens are kept as usage rows until the site's batch size is reached;
 * then the rows go to the server through AnalyticsIntentService and leave the device.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * A new server for each test, so siteConfig edits don't carry over.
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

    /** The batch size is read once a process: the test has a sandbox, a process, of its own. */
    @Test
    @Config(instrumentedPackages = "com.garrinix.analytics")
    @SuppressWarnings("unchecked")
    public void openedScreensAreUploadedInABatch() {
        Map<String, Object> site = (Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig");
        // Values are strings, as the site config holds them, and are set before sign-in so the app
        // starts with them.
        site.put("mobileAdoptionBatchSize", "2");
        site.put("isMetricEnabled", "true");
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        // the home screen's visit waits in the table for a second one
        assertTrue(ProgramStart.waitFor(() -> TempDataBaseGetter.getInstance().getDataBase().analyticsDao().count() == 1));
        Application app = RuntimeEnvironment.getApplication();
        // Checked only after the row exists, so this shows the upload was held back, not merely
        // not yet reached.
        assertTrue(shadowOf(app).getAllStartedServices().stream().noneMatch(AnalyticsTest::isAnalytics));

        activity.findViewById(15).performClick();
        assertTrue(ProgramStart.waitFor(() -> container(activity) instanceof MoreMenuFragment));
        ListView more = (ListView) container(activity).requireView();
        assertTrue(ProgramStart.waitFor(() -> more.getAdapter().getCount() > 0));
        // The more menu's items are matched by their localized profile name, so the row's position
        // doesn't matter; performItemClick with a null view still reports that position to the
        // list's listener.
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            if (activity.getString(R.string.res_menuProfile).equals(((PageHeader) more.getAdapter().getItem(i)).getName())) {
                more.performItemClick(null, i, 0);
            }
        }
        // The profile is the second opened screen, which reaches the batch size of 2, so an upload
        // service is started after it.
        SettingsTest.waitForScreen(activity, ProfileFragment.class);
        Intent[] upload = new Intent[1];
        // The one-element array lets the lambda keep the intent it finds; the wait ends once one
        // is recorded.
        assertTrue(ProgramStart.waitFor(() -> (upload[0] = shadowOf(app).getAllStartedServices().stream()
                .filter(AnalyticsTest::isAnalytics).findFirst().orElse(null)) != null));

        // create comes before startCommand, as in a real start; the upload finishes later, hence
        // the wait that follows.
        Robolectric.buildService(AnalyticsIntentService.class, upload[0]).create().startCommand(0, 1);
        // Two rows at the server and an empty table together show the batch was sent and then
        // removed from the device.
        assertTrue(ProgramStart.waitFor(() -> server.list("mobileUsage").size() == 2
                && TempDataBaseGetter.getInstance().getDataBase().analyticsDao().count() == 0));
        // A set is used because the order of rows at the server isn't checked; every row must
        // still carry the same person and device type.
        Set<Object> screens = new HashSet<>();
        for (Object row : server.list("mobileUsage")) {
            screens.add(((Map<String, Object>) row).get("moduleType"));
            assertEquals("emplo000000000001001", ((Map<String, Object>) row).get("personId"));
            assertEquals("syslv000000000003815", ((Map<String, Object>) row).get("deviceType"));
        }
        // Two different module types, one for each screen opened.
        assertEquals(new HashSet<>(Arrays.asList("syslv000000000003784", "syslv000000000003787")), screens);
    }

    /** Without a batch size from the site, each opened screen goes to the server at once. */
    @Test
    @SuppressWarnings("unchecked")
    public void withoutABatchSizeEachScreenIsSentAtOnce() {
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig")).put("isMetricEnabled", "true");
        Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] event = new Intent[1];
        assertTrue(ProgramStart.waitFor(() -> (event[0] = shadowOf(app).getAllStartedServices().stream()
                .filter(AnalyticsTest::isAnalytics).findFirst().orElse(null)) != null));
        // The table is already empty before the service runs: with no batch size the row is not
        // kept on the device.
        assertEquals(0, TempDataBaseGetter.getInstance().getDataBase().analyticsDao().count());

        Robolectric.buildService(AnalyticsIntentService.class, event[0]).create().startCommand(0, 1);
        assertTrue(ProgramStart.waitFor(() -> server.list("mobileUsage").size() == 1));
        Map<String, Object> home = (Map<String, Object>) server.list("mobileUsage").get(0);
        // The home screen's module type, also one of the two sent in the batched test.
        assertEquals("syslv000000000003784", home.get("moduleType"));
        assertEquals("emplo000000000001001", home.get("personId"));
    }

    /** A site that doesn't turn metrics on gets no usage from the screens. */
    @Test
    public void aSiteWithoutMetricsGetsNothing() {
        // siteConfig is left as the server has it, without isMetricEnabled set to true by the
        // test.
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        // Waiting for the dashboard gives the home screen time to record a visit before the check,
        // so an empty result means none was made.
        SettingsTest.waitForScreen(activity, DashBoardFragment.class);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().noneMatch(AnalyticsTest::isAnalytics));
    }

    private static boolean isAnalytics(Intent intent) {
        // Matches by the component's class name; intents with no explicit component are skipped.
        return intent.getComponent() != null && AnalyticsIntentService.class.getName().equals(intent.getComponent().getClassName());
    }

    private static androidx.fragment.app.Fragment container(SPCActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
