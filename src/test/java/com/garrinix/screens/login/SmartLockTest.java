package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * V5, A17: on a site that allows it, the smart lock is turned on in the settings with the
 * device credential; an idle session then locks, and the device credential unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {

    private StandInServer server;
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStartTest.startStandIn();
        Map<String, Object> site = (Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig");
        site.put("smartLockEnabled", "true");
        site.put("inactivityTimeout", "10");
        Intent main = ProgramStartTest.signIn(server, "alex", "secret", new Intent());
        activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void smartLockIsTurnedOnWithTheDeviceCredential() {
        turnOnSmartLock();
        assertEquals(1, AppPreferences.getInstance().getLong("SMART_LOCK_CONFIGURED_TIME"));
    }

    @Test
    public void idleSessionLocksUntilTheDeviceCredentialIsGiven() {
        turnOnSmartLock();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        assertEquals("true", AppPreferences.getInstance().getString("islocked"));
        SettingsTest.waitForScreen(activity, AuthenticateFragment.class);
        confirmDeviceCredential();
        assertTrue(ProgramStartTest.waitFor(() -> "false".equals(AppPreferences.getInstance().getString("islocked"))));
    }

    private void turnOnSmartLock() {
        SettingsTest.row(SettingsTest.openSettings(activity), activity.getString(R.string.res_settingsSmartLock)).performClick();
        ViewGroup root = (ViewGroup) SettingsTest.waitForScreen(activity, SmartLockFragment.class).requireView();
        root.getChildAt(0).performClick();
        confirmDeviceCredential();
        assertTrue(ProgramStartTest.waitFor(() -> AppPreferences.getInstance().getBoolean("isSmartLockConfigured")));
    }

    /** The user confirms the device's own credential screen, which the app asked for. */
    private void confirmDeviceCredential() {
        assertTrue(ProgramStartTest.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
    }
}
