/*
 * These tests check how LoginActivity reacts to the site configuration a StandInServer returns
 * once a site name is entered. Each test writes into the server's "siteconfig" map, and then
 * enterSite builds the activity, submits the host name and waits for the expected message.
 * enterSite also fills the activity and form fields, so later assertions and
 * closeNoticeAndSeeTheAppEnd rely on it running first. The rooted-device tests set Build.TAGS to
 * "test-keys" and put the old value back in a finally block.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.view.View;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * What the site's configuration tells the app before sign-in: an update to install (forced
 * or not), a blocked mobile client, a site of another cluster, a rooted device where the site
 * forbids one; the device's attestation where the site verifies devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteNoticesTest {

    private StandInServer server;
    /**
     * This is the live map under the server data's "siteconfig" key, so each put has to happen
     * before the site name is submitted.
     */
    private Map<String, Object> site;
    /**
     * This field and form stay null until enterSite builds a new LoginActivity for the test.
     */
    private LoginActivity activity;
    private View form;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        site = (Map<String, Object>) server.data().get("siteconfig");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void forcedUpdateLeadsOnlyToTheStore() {
        // The status begins with "inactive", so updates() expects the forced-upgrade message.
        AlertDialog update = enterSite(updates("inactive;updates-available"));
        // A forced update hides the negative button, which leaves the positive button as the only
        // way on.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store intent is started asynchronously, so the test waits for it with peek.
        // getNextStartedActivity then takes it off the queue.
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("market://details?id=com.garrinix.spcvems", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        // The "active" prefix selects the notify message, whose negative button dismisses the
        // dialog and reveals the sign-in button.
        AlertDialog update = enterSite(updates("active;updates-available"));
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> form.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE));
    }

    @Test
    public void blockedClientIsRefused() {
        // The app reads this flag as a Boolean here, while the cluster and device flags are given
        // as the strings "true" or "false".
        site.put("blockMobileClient", true);
        enterSite(activity -> activity.getString(R.string.res_blockMobileClient));
        assertEquals(View.GONE, form.findViewById(R.id.btnSignIn).getVisibility());
    }

    @Test
    public void siteOfAnotherClusterIsRefused() {
        site.put("allowCrossCluster", "false");
        site.put("clusterType", "TM");
        // The refusal message is the only sign of the cluster check, and the later assertNull
        // confirms that no screen or store page was started.
        enterSite(activity -> activity.getString(R.string.res_vemsApp_To_nonVemsEnv));
        assertEquals(View.GONE, form.findViewById(R.id.btnSignIn).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rootedDeviceIsRefusedWhereTheSiteForbidsIt() {
        site.put("allowAppOnDevice", "false");
        String tags = android.os.Build.TAGS;
        // A Build.TAGS value containing "test-keys" is the device state the rooted-device check is
        // expected to catch.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", "test-keys");
        try {
            enterSite(activity -> activity.getString(R.string.res_rootedDeviceMessageSpc));
        } finally {
            // Build.TAGS is a static field, and restoring it even when enterSite's assertion fails
            // keeps it from leaking into later code.
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", tags);
        }
        closeNoticeAndSeeTheAppEnd();
        assertEquals(View.GONE, form.findViewById(R.id.btnSignIn).getVisibility());
    }

    private void closeNoticeAndSeeTheAppEnd() {
        // The loop walks every dialog shown so far and clicks only those still open that are
        // androidx AlertDialogs. The notice is expected to be one of these, and its positive
        // button should end the activity.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        assertTrue(ProgramStart.waitFor(activity::isFinishing));
    }

    /** Where the site verifies devices, an intact device's attestation passes and the sign-in form shows. */
    @Test
    public void verifiedDeviceReachesTheSignIn() {
        verifyDevices();
        // This test builds its own activity and uses ProgramStart.enterSite instead of this
        // class's enterSite, so the form below is a local variable and the form field stays null.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = ProgramStart.enterSite(activity);
        // A timestamp above 0 means an attestation result was stored, and the wait covers the
        // asynchronous check.
        assertTrue(ProgramStart.waitFor(() -> AppPreferences.getInstance().getLong("TIMESTAMP_SAFETY_NET_VALIDATION") > 0));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnSignIn).getVisibility());
        // A null value shows that no refusal or update notice appeared.
        assertNull(ProgramStart.shownMessage());
    }

    @Test
    public void rootedDeviceFailsItsAttestation() {
        verifyDevices();
        String tags = android.os.Build.TAGS;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", "test-keys");
        try {
            enterSite(activity -> activity.getString(R.string.res_rootedDeviceMessageSpc));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", tags);
        }
        // A value of -1 is what the failed attestation leaves in the timestamp, unlike the
        // positive value stored after a pass.
        assertEquals(-1, AppPreferences.getInstance().getLong("TIMESTAMP_SAFETY_NET_VALIDATION"));
        closeNoticeAndSeeTheAppEnd();
    }

    private void verifyDevices() {
        site.put("allowAppOnDevice", "false");
        // Device verification needs both this flag and the API key, and allowAppOnDevice is
        // "false" as in the rooted test.
        site.put("isDeviceVerifyEnabled", true);
        site.put("androidVerificationApiKey", "standin-key");
        // An installed app is signed; Robolectric's package has no certificate.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    private java.util.function.Function<LoginActivity, String> updates(String status) {
        // The expected message is returned as a function because the strings come from the
        // activity's resources, which do not exist until enterSite builds it. For example,
        // "active;updates-available" yields res_notifyUpgradeMsg, while
        // "inactive;updates-available" fails startsWith("active") and yields res_forceUpgradeMsg.
        // In both cases "APP_NAME" is replaced with the app's name.
        site.put("allowCrossCluster", "false");
        site.put("isClientSupported", status);
        return activity -> activity.getString(status.startsWith("active") ? R.string.res_notifyUpgradeMsg : R.string.res_forceUpgradeMsg)
                .replace("APP_NAME", activity.getString(R.string.spcAppNameWithSaba));
    }

    /** Enters the site's name and returns the dialog that shows the expected message. */
    private AlertDialog enterSite(java.util.function.Function<LoginActivity, String> message) {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        form = ProgramStart.loginForm(activity);
        ProgramStart.type(form, R.id.txtLoginServerNameWrapper, "localhost.localdomain");
        form.findViewById(R.id.btnGetCustomer).performClick();
        // The message is resolved only after the activity exists, and it is compared for equality
        // with the text on screen.
        String expected = message.apply(activity);
        assertTrue(ProgramStart.waitFor(() -> expected.equals(ProgramStart.shownMessage())));
        // This returns the latest android.app AlertDialog that was shown, which the update tests
        // use for their buttons.
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }
}
