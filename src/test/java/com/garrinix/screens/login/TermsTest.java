/*
 * These tests run sign-in against a StandInServer whose "common" data carries a "tnc" entry, which
 * makes the terms appear as a dialog fragment tagged "dialog". signInToTerms enters the site and
 * signs in, and answer waits for that dialog to show and then clicks one of its buttons. The
 * assertions read the started activities and the server's "termsAudit" list, whose first record
 * holds the answer.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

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
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * A site with terms of use shows them after sign-in; accepting opens the main screen,
 * declining shows the site's denial page and keeps the user out; the server records either answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    private StandInServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        // The tnc id is checked again in the decline test's audit record, and the denial URL is
        // the intent the decline test expects.
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) server.data().get("common")).put("tnc",
                standin.Json.parse("{\"id\":\"tncon000000000001001\",\"touPageText\":\"<p>Use it well.</p>\","
                        + "\"denialPageUrl\":\"https://localhost.localdomain/denied\"}"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void acceptingTheTermsOpensTheMainScreen() {
        LoginActivity activity = signInToTerms();
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(SPCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The audit record reaches the server asynchronously, so the test waits for the list to be
        // non-empty before reading entry 0.
        assertTrue(ProgramStart.waitFor(() -> !server.list("termsAudit").isEmpty()));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) server.list("termsAudit").get(0)).get("accepted"));
    }

    @Test
    public void decliningTheTermsKeepsTheUserOut() {
        LoginActivity activity = signInToTerms();
        answer(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ProgramStart.waitFor(() -> !server.list("termsAudit").isEmpty()));
        assertEquals(Boolean.FALSE, ((Map<?, ?>) server.list("termsAudit").get(0)).get("accepted"));
        // The record carries the id given in startServer, which ties the answer to these terms.
        assertEquals("tncon000000000001001", ((Map<?, ?>) server.list("termsAudit").get(0)).get("tncId"));
        // The site's denial page opens in the browser, not the main screen.
        assertEquals("https://localhost.localdomain/denied", shadowOf(activity).getNextStartedActivity().getDataString());
        // The denial page's intent was taken off the queue above, so an empty queue shows that no
        // main screen was started as well.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals(View.VISIBLE, ProgramStart.loginForm(activity).findViewById(R.id.lytLoginFieldParent).getVisibility());
        // "Signing in..." went with the terms (it stayed, for good), and the refilled form signs in again
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Signing in again brings the same terms back, and accepting them this time starts a
        // screen, which shows that the decline left sign-in usable.
        signIn(activity, ProgramStart.loginForm(activity));
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ProgramStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
    }

    private LoginActivity signInToTerms() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(activity, ProgramStart.enterSite(activity));
        return activity;
    }

    private static void signIn(LoginActivity activity, View form) {
        ProgramStart.type(form, R.id.txtLoginUnameWrapper, "alex");
        ProgramStart.type(form, R.id.txtLoginPwdWrapper, "secret");
        form.findViewById(R.id.btnSignIn).performClick();
        // The terms fragment is added asynchronously after the click, so this waits until the tag
        // can be found.
        assertTrue(ProgramStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null));
    }

    private static void answer(LoginActivity activity, int button) {
        DialogFragment terms = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // The fragment can exist before its dialog is created or shown, so the test waits for both
        // before casting to android.app.AlertDialog and clicking.
        assertTrue(ProgramStart.waitFor(() -> terms.getDialog() != null && terms.getDialog().isShowing()));
        ((AlertDialog) terms.getDialog()).getButton(button).performClick();
    }
}
