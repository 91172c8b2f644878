/*
 * Checks how a session ends, using a StandInServer both for the app's calls and for direct HTTP
 * probes. logoutEndsTheSession signs in, proves the stored SabaCertificate opens the common
 * endpoint, signs out through menu item 14 and its confirmation, then expects LoginActivity and a
 * 401 for that same certificate. expiredSessionSendsTheUserToSignIn ends the session at the server
 * first, then expects the expired-certificate message, a return to the launcher and no stored
 * certificate.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Signing out from the main screen's menu ends the session at the server and returns to the
 * launcher. A session the server has ended sends the user back to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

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
    public void logoutEndsTheSession() throws Exception {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        // Read before sign-out because the same value is probed afterwards to show the server no
        // longer accepts it.
        String certificate = AppPreferences.getInstance().getSecureString("SabaCertificate");
        // A 200 here shows the certificate works, so the later 401 comes from the sign-out.
        assertEquals(200, commonDataStatus(certificate));
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        // The home tab's dashboard answer is awaited first, so it doesn't arrive after the sign-out.
        assertTrue(ProgramStart.waitFor(() -> shown(activity, R.id.offline) || shown(activity, R.id.no_activity)
                || shown(activity, R.id.outer_circle) || shown(activity, R.id.outer_most)));

        // Menu item 14 raises a confirmation; only its positive button carries on with the
        // sign-out.
        activity.navigateToMenuItem(14);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(ProgramStart.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The same certificate now gets 401 at the server.
        assertEquals(401, commonDataStatus(certificate));
    }

    @Test
    public void expiredSessionSendsTheUserToSignIn() {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        // Ending the session at the server leaves the app's stored certificate in place, so the
        // app only finds out on its next exchange.
        server.signOut(AppPreferences.getInstance().getSecureString("SabaCertificate"));

        // The click on the view with id 9 is what must bring up the expired-certificate message.
        activity.findViewById(9).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.getString(R.string.res_certificateExpired).equals(ProgramStart.shownMessage())));
        // The neutral button dismisses that message and leads to the launcher.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(ProgramStart.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The stored certificate has been cleared.
        assertEquals(null, AppPreferences.getInstance().getSecureString("SabaCertificate"));
    }

    /**
     * True only when the view exists and is VISIBLE; any of the four dashboard outcomes counts as
     * the answer having arrived.
     */
    private static boolean shown(SPCActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Calls the common endpoint with the certificate as a header and returns just the HTTP status,
     * disconnecting even when reading the status throws.
     */
    private int commonDataStatus(String certificate) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://localhost.localdomain/Saba/api/platform/mobile/common").openConnection();
        connection.setRequestProperty("SabaCertificate", certificate);
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
