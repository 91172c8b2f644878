package com.garrinix.util;

import android.net.Uri;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Opens links that point at documents (PDF, office files, archives) by downloading them into the
 * app's files and handing them to a viewer app, and remembers which of them are on their way, so
 * a second tap on the same link does not start a second download.
 */
public class PageOpenTracker implements FileDownloadTask.DownloadListener {

    private static final String[] DOCUMENT_EXTENSIONS = {
            ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt", ".csv", ".rtf", ".zip"};

    private static PageOpenTracker instance;

    private final Set<String> openingFiles = new HashSet<>();

    public static synchronized PageOpenTracker getInstance() {
        if (instance == null) {
            instance = new PageOpenTracker();
        }
        return instance;
    }

    /**
     * A file name for the document at the URL: its last path segment, made safe for a file name,
     * after a hash of the whole URL so that different links get different names.
     */
    public String toFileKey(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        if (segment == null || segment.isEmpty()) {
            segment = Integer.toHexString(url.hashCode());
        }
        return Integer.toHexString(url.hashCode()) + "_" + segment.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public boolean isDocument(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        String lower = (path != null ? path : url).toLowerCase(Locale.US);
        for (String extension : DOCUMENT_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads and opens the URL when it names a document; false leaves it to the caller.
     */
    public boolean handleUrl(String url) {
        if (!isDocument(url)) {
            return false;
        }
        downloadFile(url, toFileKey(url), null);
        return true;
    }

    public boolean handleDownloadUrl(String url) {
        return handleUrl(url);
    }

    public boolean openPdf(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null || !path.toLowerCase(Locale.US).endsWith(".pdf")) {
            return false;
        }
        downloadFile(url, toFileKey(url), null);
        return true;
    }

    /**
     * True while the document at the URL is being downloaded to be opened.
     */
    public synchronized boolean isAlreadyOpen(String url) {
        return url != null && openingFiles.contains(toFileKey(url));
    }

    public synchronized void downloadFile(String url, String fileName, FileDownloadTask.DownloadListener listener) {
        if (openingFiles.contains(fileName)) {
            return;
        }
        openingFiles.add(fileName);
        final FileDownloadTask.DownloadListener caller = listener;
        new FileDownloadTask(new FileDownloadTask.DownloadListener() {
            @Override
            public void onDownloadFinished(boolean result, String fileId) {
                PageOpenTracker.this.onDownloadFinished(result, fileId);
                if (caller != null) {
                    caller.onDownloadFinished(result, fileId);
                }
            }
        }, fileName).execute(fileName, url);
    }

    @Override
    public synchronized void onDownloadFinished(boolean result, String fileId) {
        openingFiles.remove(fileId);
    }
}
