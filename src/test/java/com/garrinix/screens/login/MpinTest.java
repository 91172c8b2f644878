package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garrinix.screens.login.mpin.MpinConfigureFragment;
import com.garrinix.screens.login.mpin.custom_views.BigButtonView;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * On a site with MPIN, the first sign-in takes the activation code the site gave the
 * user, then a PIN chosen and repeated; the PIN then signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class MpinTest {

    private StandInServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) server.data().get("siteconfig")).put("isMPINEnabled", true);
        // setUpPin types the code as "AB12 CD34E" and still succeeds, so the space is expected to
        // be ignored.
        StandInServer.findBy(server.list("users"), "username", "alex").put("mpinCode", "AB12CD34E");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void activationCodeAndPinSignIn() {
        LoginActivity activity = setUpPin("2468");
        pressPin(activity, "3", "2468");

        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPCActivity.class.getName(), main.getComponent().getClassName());
        // A successful PIN sign-in leaves a token on alex's server entry.
        assertTrue(StandInServer.findBy(server.list("users"), "username", "alex").get("mpinToken") != null);
    }

    /** Each wrong PIN counts down the attempts left; the fifth locks the user out to sign in again. */
    @Test
    public void wrongPinsLockTheUserOut() {
        LoginActivity activity = setUpPin("2468");
        pressPin(activity, "3", "1111");
        View pad = shown(activity, "3").requireView().findViewById(R.id.lock_view);
        // After one wrong PIN the pad reports 4 attempts left, so five wrong PINs in a row use up
        // all attempts.
        assertTrue(text(pad).contains(activity.getResources().getQuantityString(R.plurals.Attempt, 4, 4)));
        // Four more wrong PINs make five in all, and the fifth one locks the user out.
        for (int i = 0; i < 4; i++) pressPin(activity, "3", "1111");

        assertTrue(ProgramStart.waitFor(() -> activity.getString(R.string.res_pin_attempt_exceed).equals(ProgramStart.shownMessage())));
        // The dialog here is an androidx AlertDialog, which ShadowAlertDialog's latest-dialog
        // lookup does not track, so every shown dialog is scanned and each showing one is
        // accepted.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The lockout resets the wrong-PIN counter to 0 for the next sign-in.
        assertEquals(0, AppPreferences.getInstance().getInt("INCORRECT_PIN_TIMES"));
    }

    /** Signing out of a PIN session asks first, as it clears the PIN. */
    @Test
    public void signingOutClearsThePin() {
        LoginActivity login = setUpPin("2468");
        pressPin(login, "3", "2468");
        assertTrue(ProgramStart.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The user signs out from the home screen once its dashboard has shown.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.learning_dashboard_result) != null
                && ((android.widget.TextView) activity.findViewById(R.id.learning_dashboard_result)).length() > 0));

        activity.navigateToMenuItem(14);
        // The confirmation asks first because signing out clears the PIN.
        assertEquals(activity.getString(R.string.res_mpin_clear), ProgramStart.shownMessage());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once signed out, the app no longer treats the PIN as configured.
        assertFalse(AppPreferences.getInstance().getBoolean("isMpinConfigured"));
    }

    @Test
    public void wrongActivationCodeIsRefused() {
        LoginActivity activity = enterCode("ZZ99ZZ99Z");
        assertTrue(ProgramStart.waitFor(() -> "The activation code is not valid.".equals(ProgramStart.shownMessage())));
        // A refused code never leads on to the choose-PIN pad.
        assertTrue(shown(activity, "1") == null);
    }

    /** Enters the site, the activation code and the chosen PIN twice; the PIN screen then asks for it. */
    private LoginActivity setUpPin(String pin) {
        LoginActivity activity = enterCode("AB12 CD34E");
        // A valid code leads to the choose-PIN pad, tag "1".
        assertTrue(ProgramStart.waitFor(() -> shown(activity, "1") != null));
        // each pad says what to enter: the two screens differ
        assertTrue(text(shown(activity, "1").requireView()).contains(activity.getString(R.string.prompt_mpinChoose)));

        pressPin(activity, "1", pin);
        assertTrue(ProgramStart.waitFor(() -> shown(activity, "2") != null));
        assertTrue(text(shown(activity, "2").requireView()).contains(activity.getString(R.string.prompt_mpinConfirm)));
        pressPin(activity, "2", pin);
        // The PIN counts as configured as soon as it is confirmed, before any sign-in with it.
        assertTrue(AppPreferences.getInstance().getBoolean("isMpinConfigured"));
        return activity;
    }

    /** Enters the site, which asks for the activation code, and the code. */
    private LoginActivity enterCode(String code) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = ProgramStart.loginForm(activity);
        ProgramStart.type(form, R.id.txtLoginServerNameWrapper, "localhost.localdomain");
        form.findViewById(R.id.btnGetCustomer).performClick();
        // Entering the site makes it ask for the activation code on the fragment tagged
        // MpinConfigureFragment.TAG7.
        assertTrue(ProgramStart.waitFor(() -> shown(activity, MpinConfigureFragment.TAG7) != null));

        View configure = shown(activity, MpinConfigureFragment.TAG7).requireView();
        ((EditText) configure.findViewById(R.id.enter_code)).setText(code);
        configure.findViewById(R.id.code_enter_next_action).performClick();
        return activity;
    }

    /**
     * Collects the text under a view depth first, with a newline after each child. A TextView
     * returns its own text, and any other view that is not a ViewGroup gives an empty string.
     */
    private static String text(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /**
     * Returns the fragment only once it is resumed and has a view, and null before that, so it can
     * serve as a wait condition.
     */
    static Fragment shown(LoginActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isResumed() && fragment.getView() != null ? fragment : null;
    }

    /** Presses the PIN's keys on the lock pad of the MPIN screen with the given tag. */
    static void pressPin(LoginActivity activity, String tag, String pin) {
        assertTrue(ProgramStart.waitFor(() -> shown(activity, tag) != null));
        View pad = shown(activity, tag).requireView().findViewById(R.id.lock_view);
        for (char digit : pin.toCharArray()) {
            // A digit with no key gives null here, and the touch events that follow would throw
            // NullPointerException.
            BigButtonView key = key((ViewGroup) pad, String.valueOf(digit));
            long now = SystemClock.uptimeMillis();
            // A down and an up event at the same moment form a tap. Coordinates 0,0 are used
            // because the key is sent the events directly.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // The condition never holds, so this waits the full 100 ms to let the pad handle the last
        // key.
        ProgramStart.waitFor(() -> false, 100);
    }

    /**
     * Depth-first search for the first BigButtonView whose R.id.text label equals the digit. It
     * does not look inside a BigButtonView, and it returns null if no key matches.
     */
    private static BigButtonView key(ViewGroup parent, String digit) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BigButtonView && digit.equals(((android.widget.TextView) child.findViewById(R.id.text)).getText().toString())) {
                return (BigButtonView) child;
            }
            if (child instanceof ViewGroup && !(child instanceof BigButtonView)) {
                BigButtonView found = key((ViewGroup) child, digit);
                if (found != null) return found;
            }
        }
        return null;
    }
}
