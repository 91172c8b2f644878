package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrinix.spc.SCApplication;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The program starts as a user meets it: the application, the launcher with its site-name
 * screen, then the site of the stand-in server and a sign-in that opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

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
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = loginForm(activity);
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtLoginServerNameWrapper).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnGetCustomer).getVisibility());
    }

    @Test
    public void signInOpensMainScreen() {
        Intent main = signIn(server, "alex", "secret", new Intent());
        assertEquals(SPCActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = enterSite(activity, server);
        type(form, R.id.txtLoginUnameWrapper, "alex");
        type(form, R.id.txtLoginPwdWrapper, "wrong");
        form.findViewById(R.id.btnSignIn).performClick();
        assertTrue(waitFor(() -> shownMessage() != null));
        assertEquals("The username or password is wrong.", shownMessage());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** A5: the user name "supportadmin" asks for the support account, which signs in by proxy. */
    @Test
    @SuppressWarnings("unchecked")
    public void supportAdminSignsInThroughItsDialog() {
        server.list("users").add(standin.Json.parse("{\"username\":\"helpdesk\",\"password\":\"help\",\"supportAdmin\":true,"
                + "\"person\":{\"id\":\"emplo000000000001009\",\"username\":\"helpdesk\",\"fullName\":\"Help Desk\",\"firstName\":\"Help\",\"lastName\":\"Desk\","
                + "\"email\":\"help@localhost\",\"pictureUrl\":\"\",\"businessCardTitle\":\"Support\",\"componentName\":\"Person, Internal\","
                + "\"detail\":{\"securityDomain\":{\"id\":\"domin000000000000001\"}}}}"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = enterSite(activity, server);
        type(form, R.id.txtLoginUnameWrapper, "SupportAdmin");
        type(form, R.id.txtLoginPwdWrapper, "x");
        form.findViewById(R.id.btnSignIn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.edtSupportUserName).getRootView(), R.id.edtSupportUserName, "helpdesk");
        type(dialog.findViewById(R.id.edtSupportPassword).getRootView(), R.id.edtSupportPassword, "help");
        dialog.findViewById(R.id.btnSupportSignIn).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(SPCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("helpdesk", com.garrinix.util.AppPreferences.getInstance().getString("username"));
    }

    @Test
    public void emptySiteNameIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = loginForm(activity);
        type(form, R.id.txtLoginServerNameWrapper, "");
        form.findViewById(R.id.btnGetCustomer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((TextInputLayout) form.findViewById(R.id.txtLoginServerNameWrapper)).getError());
        assertEquals(View.GONE, form.findViewById(R.id.btnSignIn).getVisibility());
    }

    /**
     * The site name a user types can't hold a port (the form refuses ':'), so the stand-in serves
     * the site at its HTTPS port, 443, as localhost.localdomain.
     */
    /** The text of the message dialog on the screen, or null. */
    static String shownMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().length() > 0) {
                return message.getText().toString();
            }
        }
        return null;
    }

    public static StandInServer startStandIn() throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                StandInServer server = new StandInServer(443, StandInServer.readData(new File("stubs/server/sample-data.json")),
                        new File("stubs/server/localhost.p12"), "standin");
                server.start();
                return server;
            } catch (BindException e) {
                // another run on this machine holds the port for a while
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /**
     * Opens the launcher with the given intent, enters the stand-in's site and signs in; returns
     * the intent the launcher then starts.
     */
    public static Intent signIn(StandInServer server, String user, String password, Intent launch) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        LoginActivity activity = controller.get();
        View form = enterSite(activity, server);
        type(form, R.id.txtLoginUnameWrapper, user);
        type(form, R.id.txtLoginPwdWrapper, password);
        form.findViewById(R.id.btnSignIn).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The launcher has finished; it ends as the system ends it, timers and all.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        return shadowOf(activity).getNextStartedActivity();
    }

    static View enterSite(LoginActivity activity, StandInServer server) {
        View form = loginForm(activity);
        type(form, R.id.txtLoginServerNameWrapper, "localhost.localdomain");
        form.findViewById(R.id.btnGetCustomer).performClick();
        assertTrue(waitFor(() -> form.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE));
        return form;
    }

    static View loginForm(LoginActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment.requireView();
    }

    static void type(View form, int wrapperId, String text) {
        ((TextInputLayout) form.findViewById(wrapperId)).getEditText().setText(text);
    }

    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 60000);
    }

    /** Runs the main looper while the requests answer on their threads. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
