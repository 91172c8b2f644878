/*
 * Checks the main activity's crash reporting against a mail app registered with Robolectric's
 * package manager. The first test turns debug on, builds the activity, calls the default uncaught
 * exception handler directly and reads the chooser intent the activity started. The second leaves
 * debug off and checks that the handler is not an activity. Because the activity installs itself
 * as the process-wide default handler, each test saves the runtime's handler before and restores
 * it after.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.util.AppshellConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * With crash reporting on (the application's own debug switch), the main screen takes the
 * uncaught exceptions and offers the crash report to the device's mail app; off, as the
 * application starts, it leaves them alone.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private StandInServer server;
    /**
     * Restored after each test so a handler installed by the activity doesn't stay in place for
     * later tests.
     */
    private Thread.UncaughtExceptionHandler runtimeHandler;

    @Before
    public void startServer() throws Exception {
        runtimeHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = ProgramStart.startStandIn();
    }

    @After
    public void stopServer() {
        // try/finally still stops the server if restoring the handler throws.
        try {
            Thread.setDefaultUncaughtExceptionHandler(runtimeHandler);
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUncaughtExceptionIsMailedToTheDevelopers() {
        // Set before the activity is built, so reporting is on while the activity starts.
        AppshellConfiguration.getInstance().setDebugEnabled(true);
        // A SENDTO filter for the mailto scheme on an added activity gives the report an app to
        // resolve to.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        // assertSame: the activity object itself is the handler.
        assertSame(activity, Thread.getDefaultUncaughtExceptionHandler());
        // Clears activities started during setup, so the next one read is the report's chooser.
        shadowOf(activity).clearNextStartedActivities();

        // Calling the handler directly runs the report without a thread actually dying.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("broken list"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent report = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals(Uri.parse("mailto:"), report.getData());
        assertArrayEquals(new String[]{"dev1@devteam.example", "dev2@devteam.example", "dev3@devteam.example",
                "dev4@devteam.example", "dev5@devteam.example"}, report.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Crash report Android ExampleApp v2.2.0", report.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = report.getStringExtra(Intent.EXTRA_TEXT);
        // The body names the user but masks the password with asterisks.
        assertTrue(text, text.contains("\nUser = alex\nPassword = ****\n"));
        assertTrue(text, text.contains("Current crash = java.lang.IllegalStateException: broken list"));
        // The crash is also kept among the configuration's previous crashes.
        assertTrue(AppshellConfiguration.getInstance().getPreviousCrashes().contains("java.lang.IllegalStateException: broken list"));
    }

    @Test
    public void offAsTheApplicationStartsTheRuntimeKeepsItsHandler() {
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        assertFalse(activity.isFinishing());
        // With debug never set in this test, the activity keeps running and the default handler is
        // whatever the runtime had, not a BaseActivity.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof BaseActivity);
    }
}
