/*
 * Checks the push path of SabaFirebaseMessagingService under Robolectric against a StandInServer.
 * Before any sign-in, a message yields no notification. After ProgramStart.signIn, a new token
 * reaches the server's devices list under the signed-in user, and a message becomes one
 * notification. The test then follows that notification's content intent through LoginActivity
 * into SPCActivity and waits until the main container holds CourseDetailFragment.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garrinix.pushnotification.SabaFirebaseMessagingService;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.firebase.messaging.RemoteMessage;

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
 * The push token Firebase gives is registered at the server for the signed-in user; a
 * push message shows a notification whose tap opens the program on the event's target.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Created before each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        // The manifest's Picasso provider, which a phone creates as the program starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void messageBeforeSignInShowsNothing() {
        // Same data keys as the signed-in case, but no sign-in has run in this test.
        Robolectric.setupService(SabaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("site@fcm")
                .addData("eventId", "nevnt000000000004347").addData("id", "cours000000000001001").addData("title", "New course").build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero notifications shows the message was dropped, not shown.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void pushTokenIsRegisteredAndAMessageOpensItsTarget() {
        ProgramStart.signIn(server, "alex", "secret", new Intent());
        SabaFirebaseMessagingService service = Robolectric.setupService(SabaFirebaseMessagingService.class);

        // Registration does not finish on the calling thread, so the devices list is polled until
        // an entry appears.
        service.onNewToken("fcm-token-1");
        assertTrue(ProgramStart.waitFor(() -> !server.list("devices").isEmpty()));
        Map<?, ?> device = (Map<?, ?>) server.list("devices").get(0);
        assertEquals("fcm-token-1", device.get("token"));
        // The owner must be the id this test expects for alex, the user signIn used.
        assertEquals("emplo000000000001001", device.get("ownerId"));

        service.onMessageReceived(new RemoteMessage.Builder("site@fcm")
                .addData("eventId", "nevnt000000000004347").addData("id", "cours000000000001001")
                .addData("title", "New course").addData("body", "A course was assigned to you").build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, titled from the message's title entry.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New course", shadowOf(shown).getContentTitle().toString());

        // getSavedIntent gives the Intent inside the notification's PendingIntent, which then
        // launches the launcher as a tap would.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The user is still signed in: the launcher signs in again with the stored credentials.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
        assertTrue(ProgramStart.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null));
        // The Intent the launcher starts builds the main screen, so whatever it carries from the
        // tap reaches SPCActivity.
        Intent main = shadowOf(launcher).getNextStartedActivity();
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        // CourseDetailFragment is matched by simple name because its class is not imported here;
        // the wait ends once it sits in the container.
        assertTrue(ProgramStart.waitFor(() -> {
            Fragment shownScreen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return shownScreen != null && shownScreen.getClass().getSimpleName().equals("CourseDetailFragment");
        }));
    }
}
