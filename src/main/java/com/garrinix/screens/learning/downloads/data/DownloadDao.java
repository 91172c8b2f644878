package com.garrinix.screens.learning.downloads.data;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Queries over download_tb rows. downloadDao() hands out one shared instance per database.
 */
public interface DownloadDao {

    long insert(DownloadInfoBean item);

    int update(DownloadInfoBean item);

    DownloadInfoBean findByUrl(String url);

    DownloadInfoBean findById(int id);

    LiveData<List<DownloadInfoBean>> observeAll();

    List<DownloadInfoBean> getAll();

    List<DownloadInfoBean> getCompleted();

    LiveData<List<DownloadInfoBean>> observeInProgress();

    void deleteAll();

    LiveData<List<DownloadInfoBean>> observeDownloads();

    void clearAll();
}
