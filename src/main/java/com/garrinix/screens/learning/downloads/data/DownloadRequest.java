package com.garrinix.screens.learning.downloads.data;

import java.net.MalformedURLException;
import java.util.HashMap;

public class DownloadRequest {
    private String url;
    private String fileName;
    private String folder;
    private HashMap<String, String> headers;
    private UrlFormatter listener;
    private String mimeType;
    private Object tag;

    private DownloadRequest(String url, String fileName, String folder) throws MalformedURLException {
        this.url = url;
        this.fileName = fileName;
        this.folder = folder;
        // Starts empty; getHeaders() returns this same map, so callers add headers through it.
        this.headers = new HashMap<>();
        this.mimeType = null;
        this.listener = null;
    }

    public DownloadRequest setMimeType(String type) {
        mimeType = type;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    String getFileName() {
        return fileName;
    }

    public Object getTag() {
        return tag;
    }

    UrlFormatter getListener() {
        return listener;
    }

    public String getFolder() {
        return folder;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public DownloadItem toDownload() {
        return new DownloadItem(this);
    }

    /**
     * The package-private route used by DownloadManager.createRequest, which passes a CourseItem
     * as the tag.
     */
    DownloadRequest(String url, String fileName, String folder, Object tag) throws MalformedURLException {
        this(url, fileName, folder);
        this.tag = tag;
    }

    public DownloadRequest setListener(UrlFormatter listener) {
        this.listener = listener;
        return this;
    }
}
