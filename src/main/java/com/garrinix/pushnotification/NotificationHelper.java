/*
 * Wraps a context so it can register one notification channel (on API 26 and later), build
 * Notification.Builder objects with a big-text style, small icon, accent colour and auto-cancel,
 * and post or clear notifications through the system NotificationManager. One instance is kept in
 * a static field and created lazily by getInstance. The channel is registered in the constructor,
 * so on API 26+ builders that use the channel id depend on getInstance having run first. Callers
 * get a builder from createBuilder or createBuilderWithAction and then pass it with an id to
 * showNotification.
 */
package com.garrinix.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.garrinix.spcvems.R;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager notificationManager;
    /**
     * Holds the first context passed to getInstance; later calls return this object whatever
     * context they pass.
     */
    private static NotificationHelper instance;

    private NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one passed to the builder in createBuilder, or
            // notifications on API 26+ have no registered channel.
            NotificationChannel channel = new NotificationChannel("com.garrinix.spcvems", getString(R.string.spcAppNameWithSaba),NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Looks up the system service once and reuses it; the constructor calls this before any other
     * method does.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public Notification.Builder createBuilder(String title, String body, PendingIntent intent,
            boolean ongoing, boolean onlyAlertOnce) {

        Notification.BigTextStyle textStyle = new Notification.BigTextStyle();
        textStyle.bigText(body);
        textStyle.setBigContentTitle(title);

        Notification.Builder builder;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), "com.garrinix.spcvems");
        } else {
            // Before API 26 channels do not exist, so the builder is made from this wrapper
            // without a channel id.
            builder = new Notification.Builder(this);
        }
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        builder.setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title).setOngoing(ongoing).setOnlyAlertOnce(onlyAlertOnce).setContentText(body)
                .setAutoCancel(true)
                .setStyle(textStyle).setColor(ContextCompat.getColor(this,
                R.color.colorPrimary));
        return builder;
    }

    public Notification.Builder createBuilderWithAction(String title,
                                                        String body,
                                                        PendingIntent intent,boolean ongoing, boolean onlyAlertOnce,Notification.Action action) {
        Notification.Builder builder = createBuilder(title,body,intent,ongoing,onlyAlertOnce);
        // The action is added after all base settings, so it appears alongside the content intent
        // rather than replacing it.
        builder.addAction(action);
        return builder;

    }

    public void showNotification(int id, Notification.Builder builder) {
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        getNotificationManager().notify(id, builder.build());
    }

    public void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

}
