package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.registered.RegisteredDevicesFragment;

import com.garrinix.pushnotification.SabaFirebaseMessagingService;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The settings list the user's devices registered for push; one is removed there, and this
 * device registered again.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * Set fresh in startServer for each test, read by the test body, and stopped in stopServer.
     */
    private StandInServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        // The nested common.siteConfig map is edited in place, not replaced. The casts are
        // unchecked, and a missing key would throw NullPointerException here.
        Map<String, Object> site = (Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig");
        // The flag is a string, not a boolean.
        site.put("manageDeviceFromMobile", "true");
        site.put("firebaseConfig", "{\"project_info\":{\"project_number\":\"1\"}}");
        // The owner id is the same user id that EntryPointsTest names ALEX, so this tablet belongs
        // to "alex". The counts below start from this one entry.
        server.list("devices").add(standin.Json.parse("{\"id\":\"pncli000000000000900\",\"ownerId\":\"emplo000000000001001\","
                + "\"token\":\"tablet-token\",\"uuid\":\"tablet-uuid\",\"deviceName\":\"Office tablet\"}"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void devicesAreListedRemovedAndRegistered() {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        // Handing the service a new token registers this phone as a second device. The wait on the
        // next line is needed because that happens asynchronously.
        Robolectric.setupService(SabaFirebaseMessagingService.class).onNewToken("phone-token");
        assertTrue(ProgramStart.waitFor(() -> server.list("devices").size() == 2));
        // The activity is built only after the server holds both devices, so the screen loads two
        // rows.
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();

        SettingsTest.row(SettingsTest.openSettings(activity), activity.getString(R.string.res_settingsDevices)).performClick();
        View screen = SettingsTest.waitForScreen(activity, RegisteredDevicesFragment.class).requireView();
        RecyclerView list = screen.findViewById(R.id.connectedDeviceRecyclerView);
        // The rows fill in asynchronously, so the test waits for them before reading any.
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 2));
        // The header carries the count in parentheses; with the phone and the tablet it reads
        // "(2)".
        assertEquals(activity.getString(R.string.registered_devices) + " (2)", text(screen, R.id.registeredDevice));
        app.skill.SkillJobTest.assertTextsApart(screen);
        // The title belongs to the activity's toolbar, so it is looked up from the window's decor
        // view and not from the fragment.
        assertEquals(activity.getString(R.string.manage_devices), text(activity.getWindow().getDecorView(), R.id.toolbarTitle));

        // Row order is not assumed: the phone's row is whichever row shows the this-device label,
        // and the other row is the tablet.
        View phone = list.getChildAt(0).findViewById(R.id.this_device_string).getVisibility() == View.VISIBLE
                ? list.getChildAt(0) : list.getChildAt(1);
        // the phone's row says it is this device
        assertEquals(activity.getString(R.string.prompt_thisDevice), text(phone, R.id.this_device_string));
        phone.findViewById(R.id.btn_DeRegistered_device).performClick();
        confirm();
        // Both conditions must hold, so the test waits until the server entry is gone and the row
        // has been removed from the list.
        assertTrue(ProgramStart.waitFor(() -> server.list("devices").size() == 1 && list.getChildCount() == 1));
        assertEquals("Office tablet", text(list.getChildAt(0), R.id.registered_device_name));

        // With this device no longer registered, the screen offers to register it again.
        View register = screen.findViewById(R.id.btn_register_this_device);
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        confirm();
        assertTrue(ProgramStart.waitFor(() -> server.list("devices").size() == 2 && list.getChildCount() == 2));
        // The new entry is appended after the tablet at index 1. It carries the token handed over
        // at sign-in, so registering again reuses that token.
        assertEquals("phone-token", ((Map<?, ?>) server.list("devices").get(1)).get("token"));
    }

    /** On a phone held sideways: the list and its Deregister stand on the screen, and a device is removed there. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void aDeviceIsRemovedSideways() {
        // No token is handed over here, so the seeded tablet is the only device and the list has
        // one row.
        SPCActivity activity = ProgramStart.openMainScreen(server, "alex");
        SettingsTest.row(SettingsTest.openSettings(activity), activity.getString(R.string.res_settingsDevices)).performClick();
        RecyclerView list = SettingsTest.waitForScreen(activity, RegisteredDevicesFragment.class).requireView().findViewById(R.id.connectedDeviceRecyclerView);
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 1));
        View deregister = list.getChildAt(0).findViewById(R.id.btn_DeRegistered_device);
        // getGlobalVisibleRect returns true only if some of the button falls inside the visible
        // screen at this 640×360 dp landscape size.
        assertTrue(deregister.getGlobalVisibleRect(new Rect()));
        deregister.performClick();
        confirm();
        // The seeded tablet was the only device, so the server list ends up empty.
        assertTrue(ProgramStart.waitFor(() -> server.list("devices").isEmpty()));
    }

    /** At the site's device limit this device can't be registered. */
    @Test
    public void noRegistrationBeyondTheDeviceLimit() {
        // A limit of 1 is already filled by the seeded tablet, and no token is handed over in this
        // test.
        server.data().put("deviceLimit", 1);
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        SettingsTest.row(SettingsTest.openSettings(activity), activity.getString(R.string.res_settingsDevices)).performClick();
        View screen = SettingsTest.waitForScreen(activity, RegisteredDevicesFragment.class).requireView();
        // The limit message is loaded asynchronously and names the limit, 1 here.
        assertTrue(ProgramStart.waitFor(() -> "You can register up to 1 devices.".equals(text(screen, R.id.maxDeviceLimitText))));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_register_this_device).getVisibility());
    }

    /** A device whose name holds a quote is listed under that very name. */
    @Test
    @SuppressWarnings("unchecked")
    public void aDeviceNameWithAQuoteIsListedAsGiven() {
        ((Map<String, Object>) server.list("devices").get(0)).put("deviceName", "Office 10\" tablet");
        SPCActivity activity = ProgramStart.openMainScreen(server, "alex");
        SettingsTest.row(SettingsTest.openSettings(activity), activity.getString(R.string.res_settingsDevices)).performClick();
        RecyclerView list = SettingsTest.waitForScreen(activity, RegisteredDevicesFragment.class).requireView().findViewById(R.id.connectedDeviceRecyclerView);
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 1));
        assertEquals("Office 10\" tablet", text(list.getChildAt(0), R.id.registered_device_name));
    }

    /**
     * The dialog appears asynchronously, so this waits until one exists and is showing, then
     * accepts it with its positive button. It only sees dialogs that ShadowAlertDialog tracks.
     */
    private static void confirm() {
        assertTrue(ProgramStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is missing under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
