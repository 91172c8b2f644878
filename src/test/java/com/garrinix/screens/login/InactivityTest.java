/*
 * Robolectric tests of the inactivity lock on the main screen, with the site timeout set to 10
 * minutes. signInAndIdle advances the main looper's clock first to just past the warning and then
 * past the timeout, and checks the warning dialog, the lock dialog and the "islocked" preference.
 * Each test then types a password into the lock dialog: the right one clears the lock, and a wrong
 * one shows the timeout message and returns the user to the login screen.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * With the site's inactivity timeout of ten minutes, the main screen warns 15% of it before
 * the end, then locks; the user's password, checked again by the server, unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityTest {

    private StandInServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig")).put("inactivityTimeout", "10");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void idleSessionWarnsThenLocksUntilThePasswordIsGiven() {
        SPCActivity activity = signInAndIdle();
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) lock.findViewById(R.id.edtPasswordLock)).setText("secret");
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unlock is checked only after the server has checked the password asynchronously,
        // which shows up as the preference changing to "false".
        assertTrue(ProgramStart.waitFor(() -> "false".equals(AppPreferences.getInstance().getString("islocked"))));
        assertFalse(lock.isShowing());
    }

    /** A wrong password at the lock ends the session: the user is signed out. */
    @Test
    public void wrongPasswordAtTheLockSignsOut() {
        SPCActivity activity = signInAndIdle();
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) lock.findViewById(R.id.edtPasswordLock)).setText("guess");
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> activity.getString(R.string.res_inActivityTimeOutAlert).equals(ProgramStart.shownMessage())));
        // The timeout message's dialog is closed with its neutral button, and that starts the
        // login screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs in and lets the main screen stand idle: it warns, then locks. */
    private SPCActivity signInAndIdle() {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();

        // The warning is due 15% of 600 s before the end, at 600 − 90 = 510 s, so 8 × 60 + 31 =
        // 511 s is one second past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8 * 60 + 31));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        // The warning shows the 90 s left as "01:30".
        assertTrue(shadowOf(warning).getMessage().toString().contains("01:30"));

        // Another 90 s brings the clock to 601 s, past the 600 s timeout, so the warning is
        // replaced by the lock dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertFalse(warning.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("true", AppPreferences.getInstance().getString("islocked"));
        return activity;
    }
}
