/*
 * Uploads impressions stored offline after work is enqueued through startSync. onHandleWork loads
 * every stored impression, resets the counters and posts each one from a new thread, with a
 * StringResultHandler created for each person id. handleMessage, this service's Handler.Callback,
 * counts arg1 -1 messages as completions and deletes the stored rows for that person id, while
 * arg1 1 messages lower the pending count. When completions reach the pending count, it shows a
 * notification and sends a local REFRESH_IMPRESSIONS broadcast. The counters and DAO are fields
 * shared by both paths, so each run overwrites the previous run's values.
 */
package com.garrinix.spc.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.pushnotification.NotificationHelper;
import com.garrinix.spc.offline.OfflineImpression;
import com.garrinix.spc.offline.OfflineImpressionDao;
import com.garrinix.spc.response.StringResultHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.DebugLog;

import app.network.resource.AppDatabaseHolder;
import app.impression.parse.PostImpressionRequest;

import java.util.ArrayList;

/**
 * Offline Impression Sync Service (means online sync for Offline Impression)
 */

public class OfflineImpressionSyncService extends JobIntentService implements Handler.Callback {

    /**
     * Starts at the number of stored impressions and drops by one for each arg1 1 message;
     * completions are compared against it.
     */
    private int pendingCount;
    /**
     * Number of arg1 -1 messages seen in this run.
     */
    private int completedCount;
    /**
     * Fixed at the stored count; shown in the notification next to completedCount.
     */
    private int totalCount;
    private ArrayList<String> pendingPersonIds;
    private OfflineImpressionDao offlineImpressionStore;

    public static void startSync(Context context, Intent intent) {
        // Job id 1000 is used on every enqueue, so all sync work for this class shares one
        // JobIntentService queue.
        JobIntentService.enqueueWork(context, OfflineImpressionSyncService.class, 1000, intent);
    }

    @SuppressLint("StringFormatMatches")
    private void showSyncSuccessNotification() {
        // The format string receives completedCount and then totalCount, for example 2 and 3 when
        // one of three uploads did not complete.
        String message = String.format(getString(R.string.res_impressionsSyncedSuccess), completedCount, totalCount);
        NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
        notificationHelper.showNotification(521153,
                notificationHelper.createBuilder(getString(R.string.spcAppNameWithSaba), message, null, false, false));
    }

    private void broadcastRefresh() {
        Intent intent = new Intent("REFRESH_IMPRESSIONS");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean handleMessage(Message message) {

        switch (message.arg1) {

            case -1:
                // Completion path: the count rises first, so deletePersonIds compares the updated
                // value.
                completedCount++;
                DebugLog.logLong("OfflineImpressionSyncService", "total impression count = " + pendingCount + "-- and waitForCount = " + completedCount);
                String pendingPersonId = (String)message.obj;
                pendingPersonIds.add(pendingPersonId);
                deletePersonIds(pendingPersonId);
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003831");
                return true;

            case 1:
                pendingCount--;
                // Example with 3 stored, messages -1, -1, 1: completedCount becomes 2 while
                // pendingCount stays 3, then pendingCount drops to 2, and 2 == 2 with 2 > 0
                // triggers the notification. When nothing completes, the completedCount > 0 check
                // keeps it silent.
                if (completedCount > 0 && completedCount == pendingCount) {
                    showSyncSuccessNotification();
                    broadcastRefresh();
                }
                return true;

            default:
                // Any other arg1 is reported as unhandled.
                return false;
        }
    }

    /**
     * Loads the stored offline impressions and posts each of them from a background thread.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        DebugLog.logLong("OfflineImpressionSyncService", "onHandleWork() --->");
        try {
            offlineImpressionStore = AppDatabaseHolder.getInstance().getDatabase().impressionDao();
            final ArrayList<OfflineImpression> offlineImpressions = (ArrayList<OfflineImpression>)
                    offlineImpressionStore.getAll();
            DebugLog.logLong("OfflineImpressionSyncService", "offlineImpressionMap = " +
                    offlineImpressions);
            // A null or empty result starts no thread and leaves counters from an earlier run
            // untouched.
            if (offlineImpressions != null && offlineImpressions.size() > 0) {
                pendingCount = offlineImpressions.size();
                completedCount = 0;
                totalCount = offlineImpressions.size();
                pendingPersonIds = new ArrayList<>(pendingCount);
                // onHandleWork returns right after starting this thread, so the posts continue
                // after JobIntentService regards the work as done.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (OfflineImpression impression : offlineImpressions) {
                            // Each newline becomes a backslash followed by n: the replacement
                            // string is backslash backslash n at regex level, so "a\nb" becomes a,
                            // \, n, b.
                            new PostImpressionRequest(impression.getImpressionJson().replaceAll("\n", "\\\\n"),
                                    new StringResultHandler(OfflineImpressionSyncService.this, impression.getPersonId()));
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deletePersonIds(String personId) {
        try {
            // Removes every stored row for this person id before checking the counts.
            int countRow = offlineImpressionStore.deleteByPersonId(personId);
            DebugLog.logLong("OfflineImpressionSyncService", " deletePersonIds----->" + countRow);
            // Example with 3 stored, messages 1, -1, -1: pendingCount becomes 2, then the second
            // completion makes completedCount 2, equal to it, and the notification fires from
            // here.
            if (completedCount == pendingCount) {
                showSyncSuccessNotification();
                broadcastRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
