/*
 * Two Robolectric tests run the attendance reply flow end to end. A ProgramStart holding offerings
 * whose sessions carry access codes is signed in, and SabaFirebaseMessagingService receives a data
 * message that names a session and its offering. The test reads the resulting notification back
 * through the NotificationManager shadow and copies the intent behind its first action. It
 * attaches a typed code to that copy as RemoteInput results and starts ClassAttendanceOtpService
 * with it. Each test then polls the server's offerings until the session's attendedLearners equals
 * a one-element list.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrinix.pushnotification.SabaFirebaseMessagingService;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpService;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spcvems.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The attendance code a learner types into the reply of a session's notification marks the learner present. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceReplyTest {

    /**
     * Set by each test so that stop() can end it afterwards; it is null when a test failed before
     * creating it, hence the null check.
     */
    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    @Test
    public void theCodeRepliedToTheSessionNotificationMarksTheLearnerPresent() throws Exception {
        // The session's assignmentId is what the push message names as id and session_id, and its
        // accessCode is the code the reply types below.
        Map<String, Object> data = new HashMap<>();
        data.put("offerings", new ArrayList<>(Arrays.asList(LearningListJobsTest.json(
                "{'id':'class000000000000501','courseId':'cours000000000000501','instructors':['emplo000000000001002'],"
                + "'sessions':[{'assignmentId':'sessn000000000000501','accessCode':'482913'}]}"))));
        app = new ProgramStart(data);
        app.signIn("alex");

        SabaFirebaseMessagingService push = Robolectric.setupService(SabaFirebaseMessagingService.class);
        push.onMessageReceived(new RemoteMessage.Builder("site@fcm")
                .addData("eventId", "nevnt000000000004461").addData("id", "sessn000000000000501")
                .addData("session_id", "sessn000000000000501").addData("offering_id", "class000000000000501")
                .addData("title", "Java Primer").addData("body", "Mark your attendance").build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This test posts a single notification, so index 0 is the session's notification, and its
        // first action is expected to be the reply action.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Notification.Action reply = shown.actions[0];

        // The saved intent is copied with new Intent(...), so the results are added to the copy
        // rather than to the intent the shadow keeps.
        Intent answer = new Intent(shadowOf(reply.actionIntent).getSavedIntent());
        Bundle typed = new Bundle();
        // RemoteInput.addResultsToIntent copies only values whose key matches a RemoteInput's
        // result key, so this key must equal the notification's or the service gets no code.
        typed.putCharSequence("notification_reply_action_key", "482913");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with the answer
        // intent, flags 0 and start id 1.
        Robolectric.buildService(ClassAttendanceOtpService.class, answer).create().startCommand(0, 1);

        // Takes the first offering's sessions list; the lambdas below read it on every poll
        // instead of copying a value once.
        List<?> sessions = (List<?>) app.server.list("offerings").stream().map(o -> ((Map<?, ?>) o).get("sessions")).findFirst().get();
        assertTrue(ProgramStart.waitFor(() -> ((Map<?, ?>) sessions.get(0)).get("attendedLearners") != null));
        assertEquals(Arrays.asList("emplo000000000001001"), ((Map<?, ?>) sessions.get(0)).get("attendedLearners"));
        // The notification is looked up again on each poll, and its content text must end up as
        // the res_attendance_success string.
        assertTrue(ProgramStart.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.res_attendance_success).equals(
                String.valueOf(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText()))));
    }

    @Test
    public void theReplyToTheFirstOfTwoSessionNotificationsMarksItsOwnSession() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("offerings", new ArrayList<>(Arrays.asList(LearningListJobsTest.json(
                "{'id':'class000000000000501','courseId':'cours000000000000501','instructors':['emplo000000000001002'],"
                + "'sessions':[{'assignmentId':'sessn000000000000501','accessCode':'482913'}]}"), LearningListJobsTest.json(
                "{'id':'class000000000000502','courseId':'cours000000000000502','instructors':['emplo000000000001002'],"
                + "'sessions':[{'assignmentId':'sessn000000000000502','accessCode':'730164'}]}"))));
        app = new ProgramStart(data);
        app.signIn("alex");

        SabaFirebaseMessagingService push = Robolectric.setupService(SabaFirebaseMessagingService.class);
        // Each id is built by appending n: sessn000000000000 plus 501 gives sessn000000000000501,
        // the first offering's session, titled Class 501.
        for (String n : Arrays.asList("501", "502")) {
            push.onMessageReceived(new RemoteMessage.Builder("site@fcm")
                    .addData("eventId", "nevnt000000000004461").addData("id", "sessn000000000000" + n)
                    .addData("session_id", "sessn000000000000" + n).addData("offering_id", "class000000000000" + n)
                    .addData("title", "Class " + n).addData("body", "Mark your attendance").build());
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Picks the notification by its content title, so the test does not depend on the order
        // that getAllNotifications returns.
        Notification first = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Class 501".equals(String.valueOf(shadowOf(n).getContentTitle()))).findFirst().get();
        Notification.Action reply = first.actions[0];

        Intent answer = new Intent(shadowOf(reply.actionIntent).getSavedIntent());
        Bundle typed = new Bundle();
        // 482913 is the first offering's session code; the second session's code is 730164.
        typed.putCharSequence("notification_reply_action_key", "482913");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        Robolectric.buildService(ClassAttendanceOtpService.class, answer).create().startCommand(0, 1);

        // Offering 0 is class 501 because the list was built in that order, and its first session
        // is the one that must gain the learner.
        Map<?, ?> session = (Map<?, ?>) ((List<?>) ((Map<?, ?>) app.server.list("offerings").get(0)).get("sessions")).get(0);
        assertTrue(ProgramStart.waitFor(() -> session.get("attendedLearners") != null));
        assertEquals(Arrays.asList("emplo000000000001001"), session.get("attendedLearners"));
    }
}
