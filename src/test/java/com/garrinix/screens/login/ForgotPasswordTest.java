package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spcvems.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A user who forgot the password answers the secret question the site asks and sets a new
 * password on the screen; a wrong answer is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        // With onScreenPasswordChanged true, the main button changes the password on the screen
        // instead of mailing it. noOfSecurityQuestions is 1, so only one answer field appears.
        server.data().put("passwordConfig", standin.Json.parse("{\"onScreenPasswordChanged\":true,\"securityQuestionMandatory\":true,"
                + "\"useOnlyUsernameInForgotPswd\":false,\"noOfSecurityQuestions\":1,\"secretQuestionOnFirstLogin\":false}"));
        // The stored answer is "Rex", while the passing test types "rex", so the check is expected
        // to ignore case.
        StandInServer.findBy(server.list("users"), "username", "alex").put("secretQuestions", standin.Json.parse(
                "[{\"id\":\"secqn000000000000001\",\"name\":\"pet\",\"displayName\":\"Your first pet?\",\"answer\":\"Rex\"}]"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void answeredQuestionSetsTheNewPassword() {
        answer("rex");
        // The server's copy of the user is polled until its password field holds the new value.
        assertTrue(ProgramStart.waitFor(() -> "newsecret".equals(alex().get("password"))));
    }

    @Test
    public void wrongAnswerIsRefused() {
        answer("tom");
        assertTrue(ProgramStart.waitFor(() -> "The answers are not correct.".equals(ProgramStart.shownMessage())));
        // A refused answer must leave the original password in place.
        assertEquals("secret", alex().get("password"));
    }

    /** The sample data's site (the README's start) mails a new password to the user named by the e-mail address. */
    @Test
    @SuppressWarnings("unchecked")
    public void sampleSiteMailsTheNewPassword() throws Exception {
        // The path is relative, so it is resolved against the test's working directory. Only
        // passwordConfig is taken from that file.
        server.data().put("passwordConfig", StandInServer.readData(new java.io.File("stubs/server/sample-data.json")).get("passwordConfig"));
        ((Map<String, Object>) alex().get("person")).put("email", "a.sample@example.org");
        // The button must read as the e-mail action, which shows that the sample config picks
        // mailing.
        View form = open(R.string.res_emailPassword);
        ProgramStart.type(form, R.id.txtUserNameOREmailWrapper, "a.sample@example.org");
        form.findViewById(R.id.btnEmailORChangePassword).performClick();
        // The address was typed, yet the server records the user name "alex", so the address is
        // resolved to its user.
        assertTrue(ProgramStart.waitFor(() -> server.list("passwordMails").contains("alex")));
    }

    /** Opens the forgot-password screen, once its button reads as the site's password settings say. */
    private View open(int button) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ProgramStart.enterSite(activity).findViewById(R.id.txtForgotPassword).performClick();
        // A one-element array lets the lambda keep the fragment it found, since a lambda may
        // capture only effectively final locals.
        Fragment[] screen = new Fragment[1];
        assertTrue(ProgramStart.waitFor(() -> (screen[0] = activity.getSupportFragmentManager()
                .findFragmentById(R.id.login_fragment_container)) instanceof ForgotPasswordFragment && screen[0].isResumed()));
        View form = screen[0].requireView();
        // The button's label depends on the password config the site sends, so it is waited for
        // rather than read at once.
        assertTrue(ProgramStart.waitFor(() -> activity.getString(button)
                .equals(((android.widget.Button) form.findViewById(R.id.btnEmailORChangePassword)).getText().toString())));
        return form;
    }

    /** Opens the forgot-password screen, asks for alex's question and answers it. */
    private View answer(String answer) {
        // The site's password settings make the button change the password on the screen.
        View form = open(R.string.res_changePassword);
        ProgramStart.type(form, R.id.txtUserNameOREmailWrapper, "alex");
        form.findViewById(R.id.btnEmailORChangePassword).performClick();

        LinearLayout questions = form.findViewById(R.id.lytOnlyQuestion);
        // Two children are expected once the single question has loaded, and the answer field is
        // the second of them.
        assertTrue(ProgramStart.waitFor(() -> questions.getChildCount() == 2));
        ((EditText) questions.getChildAt(1)).setText(answer);
        ProgramStart.type(form, R.id.edtNewPasswordWrapper, "newsecret");
        ProgramStart.type(form, R.id.edtConfirmPasswordWrapper, "newsecret");
        // The condition never holds, so this waits the whole 1100 ms and ignores the false it
        // returns.
        ProgramStart.waitFor(() -> false, 1100);
        form.findViewById(R.id.btnEmailORChangePassword).performClick();
        return form;
    }

    private Map<String, Object> alex() {
        // Returns the server's live entry, so a later read sees changes made by the app's
        // requests.
        return StandInServer.findBy(server.list("users"), "username", "alex");
    }
}
