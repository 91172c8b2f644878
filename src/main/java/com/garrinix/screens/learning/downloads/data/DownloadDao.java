/*
 * Declares the storage operations for download records: insert and update, lookup by URL or id,
 * plain and LiveData list queries, and two bulk clears.
 */
package com.garrinix.screens.learning.downloads.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DownloadDao {

    long insert(DownloadItem item);

    int update(DownloadItem item);

    DownloadItem findByUrl(String url);

    DownloadItem findById(int id);

    LiveData<List<DownloadItem>> observeAll();

    List<DownloadItem> getAll();

    List<DownloadItem> getCompleted();

    LiveData<List<DownloadItem>> observeAllDownloads();

    void deleteAll();

    LiveData<List<DownloadItem>> observePendingDownloads();

    void clearAll();
}
