/*
 * Turns a code typed into a notification's inline reply into an attendance check and answers with
 * a new notification. onStartCommand reads the reply text and the class, session and notification
 * ids from the start intent. It builds a content intent that opens the login screen, then asks the
 * injected repository to verify the code. The returned LiveData is observed with the service as
 * lifecycle owner. Success or error replaces the same notification, an error adds a reply action
 * that starts this service again, and a counter of open checks decides when the service stops
 * itself.
 */
package com.garrinix.screens.learning.class_detail;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;

import app.network.resource.Resource;

import com.garrinix.pushnotification.NotificationHelper;
import com.garrinix.screens.login.LoginActivity;
import com.garrinix.spcvems.R;

import dagger.android.AndroidInjection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Verifies an attendance code typed into a notification reply and posts the outcome. Each start
 * overwrites the fields below, but the result callbacks read values captured for their own start,
 * so a later start does not change what an earlier callback shows.
 */
public final class ClassAttendanceOtpService extends LifecycleService {
    private String sessionId = "";
    private String classId = "";
    private int notificationId = 0;
    private String title = "";
    /**
     * Counts checks started but not yet answered with success or error. Service callbacks and
     * LiveData observers both run on the main thread, so the counter is only touched there and
     * needs no locking.
     */
    private int pendingVerifications = 0;

    public final String getSessionId() {
        return sessionId;
    }

    public final String getClassId() {
        return classId;
    }

    public final int getNotificationId() {
        return notificationId;
    }

    /**
     * Filled during onCreate by AndroidInjection; onStartCommand calls it without a null check, so
     * injection must have happened before any start arrives.
     */
    public ClassDetailRepository classDetailRepository;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the repository is in place before any lifecycle
        // work or start command can reach it.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be recreated by the system with a null intent. Such a start carries
        // no code, so only that start id is stopped.
        if (intent == null) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        super.onStartCommand(intent, flags, startId);
        Bundle remoteResults = RemoteInput.getResultsFromIntent(intent);
        // String.valueOf on a missing reply gives the text "null" rather than null, so the value
        // passed on always gets past verifyOtp's non-null check.
        String otpValue = String.valueOf(remoteResults != null ?
                remoteResults.getCharSequence("notification_reply_action_key") : null);
        Bundle extra = intent.getExtras();

        // Each missing string extra becomes "", and a missing notificationId reads as 0 through
        // getInt, matching the field defaults.
        String sessionId = extra != null ? extra.getString("sessionId") : null;
        if (sessionId == null) {
            sessionId = "";
        }
        this.sessionId = sessionId;
        String classId = extra != null ? extra.getString("classId") : null;
        if (classId == null) {
            classId = "";
        }
        this.classId = classId;
        notificationId = extra != null ? extra.getInt("notificationId") : 0;

        String title = extra != null ? extra.getString("title") : null;
        if (title == null) {
            title = "";
        }
        this.title = title;

        // eventId, srcObjId and id are not put on the reply intent built by createReplyAction, so
        // on a retry start all three arrive as "".
        String eventId = extra != null ? extra.getString("eventId") : null;

        if (eventId == null){
            eventId = "";
        }


        String srcObjId = extra != null ? extra.getString("srcObjId") : null;

        if (srcObjId == null){
            srcObjId = "";
        }
        String id = extra != null ? extra.getString("id") : null;

        if (id == null){
            id = "";
        }

        // Tapping the result notification opens the login activity with a marker extra and the
        // three ids in a bundle. Using notificationId as the request code with FLAG_UPDATE_CURRENT
        // keeps one activity PendingIntent per notification and refreshes its extras on each
        // start.
        Intent intentToSendNotification = new Intent(this, LoginActivity.class);
        intentToSendNotification.setAction(Intent.ACTION_MAIN);
        intentToSendNotification.putExtra("com.garrinix.screens.login.comingFromLogOutPage",
                "INTENT_TO_SEND_FB_NOTIFICATION");
        Bundle bundle = new Bundle();
        bundle.putString("srcObjId", srcObjId);
        bundle.putString("id", id);
        bundle.putString("eventId", eventId);
        bundle.putString("google.sent_time", "1499086399851");
        intentToSendNotification.putExtras(bundle);
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intentToSendNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        final int replyNotificationId = notificationId;
        final String replySessionId = sessionId;
        final String replyClassId = classId;
        final String replyTitle = title;
        // The check is counted before observing, because observe can deliver a value at once. A
        // synchronous success or error then decrements an entry already counted, so the counter
        // never goes below zero.
        pendingVerifications++;
        // The service is the lifecycle owner, so the observer is removed when the service is
        // destroyed and later results are dropped.
        classDetailRepository.verifyOtp(otpValue, classId, sessionId).observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> resource) {
                // Loading states fall to default and are ignored; only success or error posts a
                // notification and stops the service once no other verification is pending.
                switch (resource.getStatus()) {
                    case SUCCESS:
                        NotificationHelper notificationHelper = NotificationHelper.getInstance(ClassAttendanceOtpService.this);
                        Notification.Builder builder = notificationHelper.createBuilder(replyTitle, ClassAttendanceOtpService.this.getString(R.string.res_attendance_success), contentIntent, false, false);
                        // Posting under the same id replaces the notification the user replied to
                        // rather than adding a new one.
                        notificationHelper.showNotification(replyNotificationId, builder);
                        // Only the check that brings the counter to zero stops the service, so
                        // earlier answers do not cut off checks still waiting.
                        if (--pendingVerifications == 0) {
                            stopSelf();
                        }
                        break;
                    case ERROR:
                        NotificationHelper notificationHelper1 = NotificationHelper.getInstance(ClassAttendanceOtpService.this);
                        // The error notification shows the server or validation message and gets a
                        // reply action aimed at the same notification id, session, class and
                        // title, so the user can send another code.
                        Notification.Builder builder1 = notificationHelper1.createBuilderWithAction(replyTitle,
                                resource.getMessage(), contentIntent, false, false,
                                createReplyAction(replyNotificationId,
                                replySessionId, replyClassId,
                                replyTitle));
                        notificationHelper1.showNotification(replyNotificationId,
                                builder1);
                        if (--pendingVerifications == 0) {
                            stopSelf();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed; the null-intent
        // branch above handles those restarts.
        return Service.START_STICKY;
    }

    // Builds the notification action that lets the user reply with another code.
    private final Notification.Action createReplyAction(int notificationId, String sessionId, String classId, String title) {
        String replyLabel = getResources().getString(R.string.reply_label);
        // This key must match the one onStartCommand reads from getResultsFromIntent, or the typed
        // code arrives as missing.
        RemoteInput remoteInput = new RemoteInput.Builder("notification_reply_action_key")
                .setLabel(replyLabel)
                .build();
        Intent replyIntent = new Intent(this, ClassAttendanceOtpService.class);
        replyIntent.putExtra("sessionId", sessionId);
        replyIntent.putExtra("classId", classId);
        replyIntent.putExtra("notificationId", notificationId);
        replyIntent.putExtra("title", title);
        // The notification id is the request code, so each notification keeps its own reply
        // PendingIntent and FLAG_UPDATE_CURRENT does not overwrite another's extras.
        PendingIntent replyPendingIntent =
                PendingIntent.getService(getApplicationContext(),
                        notificationId,
                        replyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        // addRemoteInput turns the action into an inline text reply rather than a plain button.
        return new Notification.Action.Builder(
                R.drawable.reply, replyLabel,
                replyPendingIntent)
                .addRemoteInput(remoteInput)
                .build();
    }
}
