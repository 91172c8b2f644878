/*
 * Drives the sign-in screens of LoginActivity under Robolectric against a StandInServer that
 * startServer creates before each test and stopServer stops after it. The ProgramStart helpers do
 * the routine steps: loginForm returns the form, enterSite returns it ready for a user name and
 * password, type fills a field wrapper by id, signIn runs a whole sign-in and returns an Intent,
 * and waitFor polls a condition. Each test then checks visible views, the dialog or message shown,
 * or the activity the launcher starts next.
 */
package com.garrinix.screens.login;

import static com.garrinix.spc.ProgramStart.enterSite;
import static com.garrinix.spc.ProgramStart.loginForm;
import static com.garrinix.spc.ProgramStart.shownMessage;
import static com.garrinix.spc.ProgramStart.signIn;
import static com.garrinix.spc.ProgramStart.startStandIn;
import static com.garrinix.spc.ProgramStart.type;
import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrinix.spc.SCApplication;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The program starts as a user meets it: the application, the launcher with its site-name
 * screen, then the site of the stand-in server and a sign-in that opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /**
     * Reassigned before each test and stopped after it, so the support user added in
     * supportAdminSignsInThroughItsDialog goes into that test's own instance.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = startStandIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsSiteNameEntry() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SCApplication);
        // setup() takes the activity through create, start and resume, so the form's views exist
        // with their visibility already set.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = loginForm(activity);
        // Before any site is entered, both the site-name field and the button that submits it must
        // be visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtLoginServerNameWrapper).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnGetCustomer).getVisibility());
    }

    @Test
    public void signInOpensMainScreen() {
        // signIn gets the user name, password and a starting Intent; only the target class of the
        // Intent it returns is checked.
        Intent main = signIn(server, "alex", "secret", new Intent());
        assertEquals(SPCActivity.class.getName(), main.getComponent().getClassName());
        // the launcher has finished with its "Signing in..." closed (it stayed open, and leaked its window)
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void wrongPasswordIsRefused() {
        // Same user as elsewhere in these tests; only the password differs.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = enterSite(activity);
        type(form, R.id.txtLoginUnameWrapper, "alex");
        type(form, R.id.txtLoginPwdWrapper, "wrong");
        form.findViewById(R.id.btnSignIn).performClick();
        // The refusal arrives asynchronously, so the message is polled for before its text is
        // compared.
        assertTrue(waitFor(() -> shownMessage() != null));
        assertEquals("The username or password is wrong.", shownMessage());
        // No activity has been started, so the launcher stays on the form.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** The user name "supportadmin" asks for the support account, which signs in by proxy. */
    @Test
    @SuppressWarnings("unchecked")
    public void supportAdminSignsInThroughItsDialog() {
        // The support account must exist at the server before the click; its entry holds the
        // helpdesk/help credentials, a supportAdmin flag and the person data.
        server.list("users").add(standin.Json.parse("{\"username\":\"helpdesk\",\"password\":\"help\",\"supportAdmin\":true,"
                + "\"person\":{\"id\":\"emplo000000000001009\",\"username\":\"helpdesk\",\"fullName\":\"Help Desk\",\"firstName\":\"Help\",\"lastName\":\"Desk\","
                + "\"email\":\"help@localhost\",\"pictureUrl\":\"\",\"businessCardTitle\":\"Support\",\"componentName\":\"Person, Internal\","
                + "\"detail\":{\"securityDomain\":{\"id\":\"domin000000000000001\"}}}}"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = enterSite(activity);
        // Typed as SupportAdmin although the name is given as supportadmin, so the dialog must
        // open whatever the letter case.
        type(form, R.id.txtLoginUnameWrapper, "SupportAdmin");
        type(form, R.id.txtLoginPwdWrapper, "x");
        form.findViewById(R.id.btnSignIn).performClick();
        // The support dialog is the latest one shown after the click; its fields are reached
        // through their root view because type finds the field by id from the view it is given.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.edtSupportUserName).getRootView(), R.id.edtSupportUserName, "helpdesk");
        type(dialog.findViewById(R.id.edtSupportPassword).getRootView(), R.id.edtSupportPassword, "help");
        dialog.findViewById(R.id.btnSupportSignIn).performClick();
        // The main screen starts asynchronously after the dialog's button, so the wait precedes
        // the check of its class.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(SPCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored user name is the support account's, not the name typed on the form.
        assertEquals("helpdesk", com.garrinix.util.AppPreferences.getInstance().getString("username"));
    }

    @Test
    public void emptySiteNameIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = loginForm(activity);
        // An empty site name, once submitted, must leave an error on its field.
        type(form, R.id.txtLoginServerNameWrapper, "");
        form.findViewById(R.id.btnGetCustomer).performClick();
        // Running the main looper's queued work lets the click's handling finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((TextInputLayout) form.findViewById(R.id.txtLoginServerNameWrapper)).getError());
        // The sign-in button stays hidden, so the form never reaches the credentials step.
        assertEquals(View.GONE, form.findViewById(R.id.btnSignIn).getVisibility());
    }
}
