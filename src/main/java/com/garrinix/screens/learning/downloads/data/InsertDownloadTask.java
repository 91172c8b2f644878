/*
 * Updates the stored row of one DownloadItem on an AsyncTask background thread.
 */
package com.garrinix.screens.learning.downloads.data;

import android.os.AsyncTask;

import com.garrinix.util.DebugLog;

public class InsertDownloadTask extends AsyncTask<DownloadItem, Void, Void> {
    private final DownloadDao dao;
    private static final String logTag = InsertDownloadTask.class.getSimpleName();

    public InsertDownloadTask(SabaCloudDatabase database) {
        dao = database.downloadDao();
    }

    @Override
    protected Void doInBackground(DownloadItem... downloads) {
        DebugLog.logLong(logTag,"Inserting 1 download");
        // Only the first argument is used; update changes an existing row and returns how many
        // matched, so a missing row gives 0.
        int rows = dao.update(downloads[0]);
        DebugLog.logLong(logTag,"Rows updated : " + rows + " " + downloads[0].getId());

        return null;
    }
}
