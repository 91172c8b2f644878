/*
 * Sends download events to DownloadService as intents that carry an action and a downloadId extra,
 * and posts notifications keyed by download id through NotificationHelper. Every service start
 * goes through startIntentService, which picks a foreground start on Android O and later. Tap
 * actions are broadcast PendingIntents aimed at DownloadReceiver, using the download id as the
 * request code so that two downloads do not share one PendingIntent.
 */
package com.garrinix.screens.learning.downloads.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garrinix.pushnotification.NotificationHelper;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;

class DownloadNotifier {
    private static final String TAG = "c";

    private static void startIntentService(Context context, Intent intent) {
        // From API 26 the platform requires startForegroundService to start a service from the
        // background, and the started service must then call startForeground within the platform's
        // time limit.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    static void sendDownloadFailed(Context context, int id) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("download_failed");
        intent.putExtra("downloadId", id);
        startIntentService(context, intent);
    }

    static void sendDownloadComplete(Context context, int id) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("download_complete");
        intent.putExtra("downloadId", id);
        startIntentService(context, intent);
    }

    /**
     * Builds the show intent only while DownloadManager is not initialized; otherwise it returns
     * null, and buildShowPendingIntent passes that null on.
     */
    private static Intent buildShowIntent(Context context, DownloadItem downloadItem) {
        if(!DownloadManager.isInitialized()) {
            Intent intent = new Intent(context, DownloadReceiver.class);
            intent.putExtra("downloadId", downloadItem.getId());
            intent.setAction("download_show");
            return intent;
        } else {
            return null;
        }
    }

    static void showCompletedNotification(Context context, DownloadItem downloadItem) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context.getApplicationContext());
        Notification.Builder notificationBuilder = notificationHelper.createBuilder(downloadItem.getTitle(),
                AppResources.getResources().getString(R.string.res_courseDownloaded), completedTapIntent(context, downloadItem),
                false, true);
        // A maximum of 0 with indeterminate false removes any progress bar left over from the
        // progress notification with the same id.
        notificationBuilder.setProgress(0, 0, false);
        // Reuses the download id as the notification id, so this replaces that download's progress
        // notification.
        notificationHelper.showNotification(downloadItem.getId(), notificationBuilder);
        DebugLog.logLong(TAG, "Completed notification notified " + downloadItem.getTitle());
    }

    /**
     * Carries no action, only the id, unlike the failed, complete and cancel requests.
     */
    static void startDownloadService(Context context, DownloadItem itemDownload) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadId", itemDownload.getId());
        startIntentService(context, intent);
    }

    private static PendingIntent completedTapIntent(Context context, DownloadItem downloadItem) {
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.putExtra("downloadId", downloadItem.getId());
        intent.setAction("DownloadManager.DownloadConstant.ACTION_TAP_COMPLETED_DOWNLOAD");
        // The download id as request code keeps each download's tap intent separate.
        return PendingIntent.getBroadcast(context, downloadItem.getId(), intent, 0);
    }

    private static PendingIntent tapFailedIntent(Context context, DownloadItem itemDownload) {
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.putExtra("downloadId", itemDownload.getId());
        intent.setAction("download_tap_failed");
        return PendingIntent.getBroadcast(context, itemDownload.getId(), intent, 0);
    }

    static void sendDownloadCancel(Context context, int id) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("download_cancel");
        intent.putExtra("downloadId", id);
        startIntentService(context, intent);
    }

    static Intent buildFailedIntent(Context context, DownloadItem downloadItem) {
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.putExtra("downloadId", downloadItem.getId());
        intent.setAction("download_failed");
        return intent;
    }

    static PendingIntent buildShowPendingIntent(Context context, DownloadItem downloadItem) {
        Intent intentStop = buildShowIntent(context, downloadItem);
        // Passes null on when DownloadManager is already initialized, so callers must accept a
        // missing tap action.
        if (intentStop == null) {
            return null;
        }
        return PendingIntent.getBroadcast(context, downloadItem.getId(), intentStop, 0);
    }

    /**
     * Shows an empty notification under the caller's id, with no title, text or tap action.
     */
    public static void showPlaceholderNotification(Context context, int notificationId) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context.getApplicationContext());
        Notification.Builder notificationBuilder = notificationHelper.createBuilder(null,
                null, null, false, true);
        notificationBuilder.setProgress(0, 0, false);
        notificationHelper.showNotification(notificationId, notificationBuilder);
    }

    static void showFailedNotification(Context context, DownloadItem download, String errorMessage) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context.getApplicationContext());
        // A null error message falls back to the text "Failed".
        Notification.Builder notificationBuilder = notificationHelper.createBuilder(download.getTitle(),
                errorMessage == null ? "Failed" : errorMessage, tapFailedIntent(context, download),
                false, true);
        notificationBuilder.setProgress(0, 0, false);
        notificationHelper.showNotification(download.getId(), notificationBuilder);
    }

    static Notification showProgressNotification(Context context, DownloadItem itemDownload, PendingIntent showIntent) {
        int progress = itemDownload.getProgress();
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context.getApplicationContext());
        Notification.Builder notificationBuilder;
        if (DownloadManager.isInitialized()) {
            notificationBuilder = notificationHelper.createBuilder(itemDownload.getTitle(),
                    progress + "%", showIntent, false, true);
        } else {
            notificationBuilder = notificationHelper.createBuilder(itemDownload.getTitle(),
                    progress + "%", showIntent, true, true);
        }
        // Uses a maximum of 100, so progress reads as a percent: 42 shows "42%" and fills 42 of
        // 100.
        notificationBuilder.setProgress(100, progress, false);
        notificationHelper.showNotification(itemDownload.getId(), notificationBuilder);
        DebugLog.logLong(TAG, "Notified notification notified " + itemDownload.getFileName());
        // Builds a second Notification from the same builder after posting, for the caller to use.
        return notificationBuilder.build();
    }

    static Intent buildCompleteIntent(Context context, DownloadItem downloadItem) {
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.putExtra("downloadId", downloadItem.getId());
        intent.setAction("download_complete");
        return intent;
    }

    static void clearNotifications(Context context) {
        // Cancels every notification the helper manages, not only those for downloads.
        NotificationHelper.getInstance(context.getApplicationContext()).cancelAllNotifications();
    }
}
