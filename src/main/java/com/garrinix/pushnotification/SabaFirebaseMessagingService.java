/*
 * Handles Firebase Cloud Messaging callbacks. For each incoming message it logs the payloads and,
 * if a certificate is stored in secure preferences, builds and posts a notification. For a new
 * token it stores the token and calls FcmManager to register it. sendNotification copies selected
 * data fields into an intent that opens LoginActivity, takes the title and body from the
 * notification payload or else from the data map, and wraps the intent in a PendingIntent whose
 * random request code also serves as the notification id. For the event id accepted by
 * isReplyEvent it also adds a reply action whose PendingIntent starts ClassAttendanceOtpService
 * with the ids it needs.
 */
package com.garrinix.pushnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpService;
import com.garrinix.screens.login.LoginActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FcmManager;

import java.util.Map;
import java.util.Random;

public class SabaFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        DebugLog.logLong("FIREBASE", "SabaFirebaseMessagingService - From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            DebugLog.logLong("FIREBASE", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            DebugLog.logLong("FIREBASE", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            DebugLog.logLong("FIREBASE", "Message Notification Title: " + remoteMessage.getNotification().getTitle());
        }

        // Notifications are only shown while a user certificate is stored.
        String userCert = AppPreferences.getInstance().getSecureString("SabaCertificate");

        if (userCert == null)
            return;

        // Any exception while building or posting the notification is printed and swallowed, so
        // the callback still returns normally.
        try {
            sendNotification(remoteMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        DebugLog.logLong("FIREBASE", "SabaFirebaseInstanceIdService - Refreshed token: " + token);

        saveToken(token);
    }

    /**
     * Stores the token and registers it with the server.
     * @param token the refreshed FCM token
     */
    private void saveToken(String token) {
        // The token is not passed to the registration call, so it is written to preferences first.
        AppPreferences.getInstance().putString("FCM_TOKEN", token);
        FcmManager.sendRegistrationToServer();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    private void sendNotification(RemoteMessage remoteMessage) throws Exception {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> payload = remoteMessage.getData();
        Bundle bundleSaba = new Bundle();
        // A fixed value is stored under this key, not the message's own send time.
        bundleSaba.putString("google.sent_time", "1499086399851");
        bundleSaba.putString("pageCategory", payload.get("pageCategory"));
        bundleSaba.putString("eventId", payload.get("eventId"));
        bundleSaba.putString("srcObjId", payload.get("srcObjId"));
        // For the reply event, a missing id falls back to offering_id, so the launch extras and
        // the reply intent both carry an id.
        if (payload.get("id") == null && "nevnt000000000004461".equals(payload.get("eventId"))) {
            payload.put("id", payload.get("offering_id"));
        }
        bundleSaba.putString("id", payload.get("id"));
        bundleSaba.putString("domainId", payload.get("domainId"));

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        // This extra tells LoginActivity that it was opened from a notification rather than from
        // the launcher.
        intent.putExtra("com.garrinix.screens.login.comingFromLogOutPage", "INTENT_TO_SEND_FB_NOTIFICATION");
        intent.putExtras(bundleSaba);

        String messageBody, messageTitle;

        // The notification payload takes priority; for data-only messages the title and body come
        // from the data map and may be null.
        if(notification != null) {
            messageBody = notification.getBody();
            messageTitle = notification.getTitle();
        } else {
            messageBody = payload.get("body");
            messageTitle = payload.get("title");
        }

        // Create the BigTextStyle object
        Notification.BigTextStyle textStyle =
                new Notification.BigTextStyle();
        textStyle.bigText(messageBody);
        textStyle.setBigContentTitle(messageTitle);
        // The value is in [0, 1000000000) and is used as the PendingIntent request code, the
        // notification id and the reply action's id. Distinct values keep each notification's
        // PendingIntent separate, so FLAG_UPDATE_CURRENT does not overwrite the extras of an
        // earlier one.
        int rID = new Random(System.nanoTime() % 100000).nextInt(1000000000);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, rID /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
        Notification.Builder nb = null;
        String eventType = payload.get("eventId");
        // A switch on a null String throws, so a missing eventId must be ruled out before
        // isReplyEvent is called.
        if(eventType != null && isReplyEvent(eventType)){
           nb = notificationHelper.createBuilderWithAction(messageTitle,messageBody,pendingIntent,false,false,createReplyAction(rID,payload,messageTitle));
        }else{
            nb = notificationHelper.createBuilder(messageTitle,messageBody,pendingIntent,false,false);
        }
        notificationHelper.showNotification(rID, nb);
    }

    /**
     * Only the single event id listed here gets a reply action; every other value gets a plain
     * notification.
     */
    private boolean isReplyEvent(String eventType){
        switch (eventType) {
            case "nevnt000000000004461":
                return true;
            default:
                return false;
        }
    }
    /**
     * The notification id is both stored in the intent and used as the service request code, so
     * each notification gets its own reply PendingIntent.
     */
    private Notification.Action createReplyAction(int id , Map<String,String> payload, String title) {
       String sessionId = payload.get("session_id");
        String classId = payload.get("offering_id");
        String replyLabel = getResources().getString(R.string.reply_label);
        // The text the user types is returned in the intent's remote-input results under this key.
        RemoteInput remoteInput = new RemoteInput.Builder("notification_reply_action_key").setLabel(replyLabel).build();

        Intent intent = new Intent(this, ClassAttendanceOtpService.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("classId", classId);
        intent.putExtra("notificationId", id);
        intent.putExtra("title", title);
        intent.putExtra("srcObjId", payload.get("srcObjId"));
        intent.putExtra("eventId", payload.get("eventId"));
        intent.putExtra("id", payload.get("id"));

        // getService delivers the reply to the attendance service without opening any activity.
        PendingIntent replyPendingIntent = PendingIntent.getService(getApplicationContext(),id,intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Action action = new Notification.Action.Builder(R.drawable.reply, replyLabel, replyPendingIntent)
                .addRemoteInput(remoteInput)
                .build();
        return action;
    }

}
