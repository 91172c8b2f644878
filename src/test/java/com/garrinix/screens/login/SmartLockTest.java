package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.spc.ProgramStart;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * On a site that allows it, the smart lock is turned on in the settings with the
 * device credential; an idle session, or a return from the background after the lock time, then
 * locks, and the device credential unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {

    private StandInServer server;
    private ActivityController<SPCActivity> controller;
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        Map<String, Object> site = (Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig");
        site.put("smartLockEnabled", "true");
        site.put("inactivityTimeout", "10");
    }

    @After
    public void stopServer() {
        try {
            if (controller != null) controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void smartLockIsTurnedOnWithTheDeviceCredential() {
        openMainScreen();
        turnOnSmartLock();
        assertEquals(1, AppPreferences.getInstance().getLong("SMART_LOCK_CONFIGURED_TIME"));
        // The confirmation asked for by the settings leaves them under the toolbar.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.toolbar).isShown()));
    }

    @Test
    public void idleSessionLocksUntilTheDeviceCredentialIsGiven() {
        openMainScreen();
        turnOnSmartLock();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        assertEquals("true", AppPreferences.getInstance().getString("islocked"));
        View title = SettingsTest.waitForScreen(activity, AuthenticateFragment.class).requireView().findViewById(R.id.textView41);
        // the lock screen's words stand clear of the screen's edge
        assertTrue(ProgramStart.waitFor(() -> title.getLeft() > 0));
        confirmDeviceCredential();
        assertTrue(ProgramStart.waitFor(() -> "false".equals(AppPreferences.getInstance().getString("islocked"))));
    }

    /**
     * Back from the background after the lock time, the device credential unlocks the screen.
     * ApplicationObserver reads the wall clock, which Robolectric advances with the looper only in
     * the packages it instruments. A phone starts the manifest's ProcessLifecycleOwnerInitializer
     * with the process.
     */
    @Test
    @Config(instrumentedPackages = "com.garrinix.screens.smartLock")
    public void returnAfterTheLockTimeAsksForTheDeviceCredential() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        openMainScreen();
        turnOnSmartLock();
        SettingsTest.waitForScreen(activity, SmartLockFragment.class);
        controller.pause().stop();
        // ProcessLifecycleOwner reports the background after 700 ms; the lock time is a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        controller.start().resume();
        SettingsTest.waitForScreen(activity, AuthenticateFragment.class);
        confirmDeviceCredential();
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SmartLockFragment));
    }

    private void openMainScreen() {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        controller = Robolectric.buildActivity(SPCActivity.class, main).setup();
        activity = controller.get();
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
    }

    private void turnOnSmartLock() {
        SettingsTest.row(SettingsTest.openSettings(activity), activity.getString(R.string.res_settingsSmartLock)).performClick();
        ViewGroup root = (ViewGroup) SettingsTest.waitForScreen(activity, SmartLockFragment.class).requireView();
        root.getChildAt(0).performClick();
        confirmDeviceCredential();
        assertTrue(ProgramStart.waitFor(() -> AppPreferences.getInstance().getBoolean("isSmartLockConfigured")));
    }

    /** The user confirms the device's own credential screen, which the app asked for. */
    private void confirmDeviceCredential() {
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
    }
}
