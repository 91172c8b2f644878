/*
 * Runs each download as a DownloadTask on a static pool of three threads and keeps each task's
 * Future in a static map keyed by download id. onStartCommand handles "download_failed" and
 * "download_complete" by updating the stored DownloadItem, removing the id's future and showing a
 * notification. When no futures remain, it shuts the pool down and stops the service. Any other
 * action with a valid id starts a new task under a foreground progress notification. The static
 * cancelAllDownloads cancels every future, resets each item, shuts the pool down, clears
 * notifications and resets DownloadManager. Items get status -1 with progress 0 after a failure or
 * cancel, and status 3 with progress 100 after completion.
 */
package com.garrinix.screens.learning.downloads.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;

import app.network.resource.AppDatabaseHolder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Service that runs downloads on a fixed thread pool and tracks them by download id.
 */

public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Created in onCreate. It stays null until then, which is why hasActiveDownloads checks for
     * null.
     */
    private static ConcurrentHashMap<Integer, Future> downloadFutures;

    /**
     * Static and replaced by a fresh pool in onStartCommand once it has been shut down.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void cancelAllDownloads(Context context) {
        DebugLog.logLong(TAG, "cancelAllDownloads--->1");
        DebugLog.logLong(TAG, "cancelAllDownloads--->2");
        if (hasActiveDownloads()) {
            // ConcurrentHashMap key iteration tolerates the removals made inside this loop without
            // throwing ConcurrentModificationException.
            for (int downloadId : downloadFutures.keySet()) {
                DebugLog.logLong(TAG, "cancelAllDownloads--->3 " + downloadId);
                Future future = downloadFutures.get(downloadId);
                if (future != null) {
                    // Passing true interrupts a task that is already running.
                    future.cancel(true);
                }
                DownloadNotifier.showPlaceholderNotification(context, downloadId);
                // The lookup runs on the calling thread, while the write goes through
                // InsertDownloadTask.
                DownloadItem downloadItem = AppDatabaseHolder.getInstance().getDatabase().downloadDao().findById(
                        downloadId);
                if (downloadItem != null) {
                    downloadItem.setProgress(0);
                    downloadItem.setStatus(-1);
                    new InsertDownloadTask(AppDatabaseHolder.getInstance().getDatabase()).execute(downloadItem);
                }
                downloadFutures.remove(downloadId);
            }
            if (!executor.isShutdown()) {
                // A later start request builds a new pool, because a shut-down executor cannot
                // accept tasks.
                executor.shutdown();
            }
            DebugLog.logLong(TAG, "Removing notifications");
        }
        DebugLog.logLong(TAG, "cancelAllDownloads--->4");
        // These run even when nothing was active.
        DownloadNotifier.clearNotifications(context);
        DownloadManager.getInstance().reset();
        DebugLog.logLong(TAG, "cancelAllDownloads--->5");
    }

    private static boolean hasActiveDownloads() {
        return downloadFutures != null && downloadFutures.size() > 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logLong(TAG, "onBind()");
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logLong(TAG, "Service onCreate()");
        // A new map on each creation drops any entries left from an earlier instance.
        downloadFutures = new ConcurrentHashMap<Integer, Future>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logLong(TAG, "onDestroy()");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logLong(TAG, "Service onStartCommand()");

        if (intent != null) {
            int downloadId = intent.getIntExtra("downloadId", -1);

            if (downloadId != -1) {

                // The item may be null, so each use below checks it.
                DownloadItem downloadItem = AppDatabaseHolder.getInstance().
                        getDatabase().downloadDao().findById(downloadId);
                String action = intent.getAction();
                //Handle the service request
                if (action != null) {
                    switch (action) {
                        case "download_failed":
                            handleDownloadFailure(downloadId, downloadItem);
                            // Failure and completion reports return here without starting a task.
                            return super.onStartCommand(intent, flags, startId);

                        case "download_complete":
                            if (downloadItem != null) {
                                downloadItem.setStatus(3);
                                downloadItem.setProgress(100);
                                new InsertDownloadTask(AppDatabaseHolder.getInstance().
                                        getDatabase()).execute(downloadItem);
                            }
                            if (downloadFutures.containsKey(downloadId)) {
                                DebugLog.logLong(TAG, "Download completed " + (downloadItem != null ? downloadItem.getTitle() : null) + " " + downloadId);
                                downloadFutures.remove(downloadId);
                            }
                            // When the last tracked download ends, the pool shuts down and the
                            // service stops itself.
                            if (!hasActiveDownloads()) {
                                DebugLog.logLong(TAG, "Download Manager shutting down...");
                                shutdownService();
                                stopSelf();
                            }
                            if (downloadItem != null)
                                DownloadNotifier.showCompletedNotification(this, downloadItem);
                            return super.onStartCommand(intent, flags, startId);
                    }
                }
                // The pool may have been shut down by an earlier finish or by cancelAllDownloads.
                if (executor.isShutdown()) {
                    executor = Executors.newFixedThreadPool(3);
                }
                DebugLog.logLong(TAG, "Download has started from service!");
                // The download id doubles as the notification id, so each new start request moves
                // the foreground state onto its own progress notification.
                startForeground(downloadId, DownloadNotifier.showProgressNotification(this,
                        downloadItem, DownloadNotifier.buildShowPendingIntent(this, downloadItem)));
                DownloadTask downloadTask = new DownloadTask(downloadId, this);
                Future future = executor.submit(downloadTask);
                downloadFutures.put(downloadId, future);
            } else {
                DebugLog.logLong(TAG, "Download id is -1, and stopping service!");
                // Passing false keeps the notification, and clearNotifications then removes it
                // explicitly.
                stopForeground(false);
                DownloadNotifier.clearNotifications(this);
                stopSelf();
            }
        } else {
            DebugLog.logLong(TAG, "Intent is null and something went wrong!");
            stopForeground(true);
            DownloadNotifier.clearNotifications(this);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        DebugLog.logLong(TAG, "onTaskRemoved()");
        // Called with this service as the context when the app's task is removed.
        DownloadManager.initialize(this);
    }

    /**
     * Mirrors the completion branch, but with status -1, progress 0 and a failed notification
     * using the res_failedToDownload string.
     */
    private void handleDownloadFailure(int downloadId, DownloadItem downloadItem) {
        if (downloadItem != null) {
            downloadItem.setProgress(0);
            downloadItem.setStatus(-1);
            new InsertDownloadTask(AppDatabaseHolder.getInstance().getDatabase()).execute(downloadItem);
        }
        if (downloadFutures.containsKey(downloadId)) {
            DebugLog.logLong(TAG, "Download failed " + (downloadItem != null ? downloadItem.getTitle() : null) + " " + downloadId);
            downloadFutures.remove(downloadId);
        }
        if (!hasActiveDownloads()) {
            DebugLog.logLong(TAG, "Download Manager shutting down...");
            shutdownService();
            stopSelf();
        }
        if (downloadItem != null)
            DownloadNotifier.showFailedNotification(this, downloadItem,
                    AppResources.getResources().getString(R.string.res_failedToDownload));
    }

    public void shutdownService() {
        // The isShutdown check makes repeated calls harmless: stopForeground only runs when the
        // pool was still open.
        if (!executor.isShutdown()) {
            executor.shutdown();
            stopForeground(true);
            DebugLog.logLong(TAG, "Finished");
        }
    }


}
