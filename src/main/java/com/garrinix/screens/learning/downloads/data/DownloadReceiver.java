/*
 * Turns download broadcast actions into numeric codes, then either forwards the event to
 * DownloadNotifier or opens LoginActivity in a new task with the action "download_open". The
 * download id comes from the "downloadId" extra and defaults to -1. A null action returns at once.
 * An unrecognised action leaves the code at -1, so the second switch does nothing.
 */
package com.garrinix.screens.learning.downloads.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.util.DebugLog;

public class DownloadReceiver extends BroadcastReceiver {

    private final String tag = DownloadReceiver.class.getSimpleName();

    public DownloadReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.logLong(tag, "onReceive()");
        int downloadId = intent.getIntExtra("downloadId", -1);
        String intentAction = intent.getAction();
        if (intentAction == null) {
            return;
        }
        // Stays -1 for any action not listed below, and -1 matches no case in the second switch.
        int action = -1;
        switch (intentAction) {
            case "download_show":
                action = 0;
                break;
            case "download_failed":
                action = 1;
                break;
            case "download_cancel":
                action = 2;
                break;
            case "download_complete":
                action = 3;
                break;
            case "download_tap_failed":
                action = 4;
                break;

            // Matched as this exact literal text, dots included.
            case "DownloadManager.DownloadConstant.ACTION_TAP_COMPLETED_DOWNLOAD":
                action = 5;
                break;

        }

        switch (action) {
            case 0: //started download or in progress
                DebugLog.logLong(tag, "Download in progress" + downloadId);
                // A -1 id means the intent carried no id, so nothing is opened.
                if (downloadId == -1) return;
                Intent activity = new Intent(context, LoginActivity.class);
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.setAction("download_open");
                // The opened activity always receives -1, whatever id arrived in the broadcast.
                activity.putExtra("downloadId", -1);
                context.startActivity(activity);
                break;
            case 1: //failed download
                DebugLog.logLong(tag,
                        "Failed download" + downloadId);
                if (downloadId == -1) return;
                DownloadNotifier.sendDownloadFailed(context, downloadId);
                break;
            case 2: //cancelled download
                DebugLog.logLong(tag, "Cancelling download" + downloadId);
                if (downloadId == -1) return;
                DownloadNotifier.sendDownloadCancel(context, downloadId);
                break;
            case 3: //completed download
                DebugLog.logLong(tag, "Download completed " + downloadId);
                // Unlike the failed and cancel cases, there is no -1 check here, so
                // sendDownloadComplete is called even without an id.
                DownloadNotifier.sendDownloadComplete(context, downloadId);
                break;
            case 4: //tap on failed
                DebugLog.logLong(tag, "Action tap failed " + downloadId);
                // There is no id check here either; this opens the same activity as the
                // in-progress case.
                Intent activity4 = new Intent(context, LoginActivity.class);
                activity4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity4.setAction("download_open");
                activity4.putExtra("downloadId", -1);
                context.startActivity(activity4);
                break;
            case 5: //tap on completed
                DebugLog.logLong(tag, "Download tap completed" + downloadId);
                // Only this tap case requires a real id before opening the activity.
                if (downloadId == -1) return;
                Intent activity5 = new Intent(context, LoginActivity.class);
                activity5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity5.setAction("download_open");
                activity5.putExtra("downloadId", -1);
                context.startActivity(activity5);
                break;

        }

    }
}
