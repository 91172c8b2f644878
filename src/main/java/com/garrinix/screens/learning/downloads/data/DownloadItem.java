/*
 * Holds one download: the nine fields that DownloadDao stores, plus headers and a UrlFormatter
 * source that live only in memory. The package-private constructor builds it from a
 * DownloadRequest and serializes the request tag to JSON. save ties the parts together: it reuses
 * a stored row in status -1 for the same URL or inserts this item, moves the chosen row to status
 * 1, registers it with DownloadManager together with this item's source, and starts the download
 * service.
 */
package com.garrinix.screens.learning.downloads.data;

import android.content.Context;

import app.command.ExposeOnlyExclusion;
import app.network.resource.AppDatabaseHolder;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class DownloadItem {

    private int id;

    private String title;

    private String url;

    private String dirPath;

    private String fileName;

    /**
     * Has no database column, so items read back through DownloadDao carry null headers until save
     * copies them across.
     */
    private HashMap<String, String> headers;

    private int progress;

    private long totalBytes;

    private int status;

    private String contextJson;

    /**
     * Like headers, never stored; it only reaches DownloadManager through save.
     */
    private UrlFormatter source;

    public DownloadItem() {
    }

    private void setSource(UrlFormatter source) {
        this.source = source;
    }

    UrlFormatter getSource() {
        return source;
    }

    /**
     * Returns the id of the row actually used, which is the reused row's id when one is found, not
     * this object's own id.
     */
    public int save(Context context) {
        DownloadDao downloadDAO = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        // A failed download of the same URL is reused instead of inserting a new row
        DownloadItem downloadItem = downloadDAO.findByUrl(url);
        if(downloadItem == null) {
            // New rows are written already in status 1.
            setStatus(1);
            // The returned long row id is cast to int to fit the id field.
            int id = (int)downloadDAO.insert(this);
            setId(id);
            downloadItem = this;
        } else {
            // The reused row keeps its stored fields apart from the status change; only the
            // in-memory source and headers come from this object.
            downloadItem.setStatus(1);
            downloadDAO.update(downloadItem);
            downloadItem.setSource(getSource());
            downloadItem.setHeaders(getHeaders());
        }
        // Registers the chosen item together with this object's source.
        DownloadManager.getInstance().register(downloadItem, getSource());
        DownloadNotifier.startDownloadService(context, downloadItem);
        return downloadItem.getId();
    }

    DownloadItem(DownloadRequest request) {
        this.title = request.getMimeType();
        this.url = request.getUrl();
        this.dirPath = request.getFileName();
        this.fileName = request.getFolder();
        this.headers = request.getHeaders();
        this.progress = 0;
        this.totalBytes = 0;
        this.status = 0;
        this.source = request.getListener();

        // The same exclusion strategy is installed for both directions, though only serialization
        // is used here.
        ExposeOnlyExclusion exposeOnlyExclusion = new ExposeOnlyExclusion();
        GsonBuilder gson = new GsonBuilder();
        gson.addSerializationExclusionStrategy(exposeOnlyExclusion);
        gson.addDeserializationExclusionStrategy(exposeOnlyExclusion);

        // The tag is stored as a JSON string in the download_context_json column.
        this.contextJson = gson.create().toJson(request.getTag());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirPath() {
        return dirPath;
    }

    void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getContextJson() {
        return contextJson;
    }

    void setContextJson(String contextJson) {
        this.contextJson = contextJson;
    }

    String getFileName() {
        return fileName;
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

}
