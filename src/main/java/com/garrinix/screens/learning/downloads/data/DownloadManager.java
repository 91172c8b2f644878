/*
 * Holds process-wide download state in one lazily created instance: the DownloadItem and
 * UrlFormatter registered under each download id, an encrypting cipher with its key flag, an
 * enabled flag and a static flag. DownloadTask looks up the item, formatter, key flag and cipher
 * by id, so register() and setKey() must come before a task runs for them to apply.
 * cleanOrphanFiles() prunes the storage tree on its own thread.
 */
package com.garrinix.screens.learning.downloads.data;

import android.app.Application;
import android.content.Context;

import app.network.resource.AppDatabaseHolder;

import com.garrinix.spc.model.CourseItem;
import com.garrinix.util.DebugLog;
import com.garrinix.util.crypto.CipherFactory;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class DownloadManager {
    /**
     * Static, so reset() leaves it alone; while it is true DownloadTask sends no failure
     * broadcast, and the constructor lowers it.
     */
    private static boolean initialized = false;

    private static DownloadManager instance = null;

    private static final String logTag = "e";

    private ConcurrentHashMap<Integer, DownloadItem> downloadsById = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, UrlFormatter> listenersById = new ConcurrentHashMap<>();
    private Cipher cipher;
    private boolean keySet;
    private boolean enabled;

    private DownloadManager() {
        initialized = false;
    }

    /**
     * After reset() nulls instance, the next call builds a fresh one with empty maps, no cipher
     * and both flags false.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    Cipher getCipher() {
        return cipher;
    }

    public boolean isEnabled() {
        return enabled;
    }

    boolean isKeySet() {
        return keySet;
    }

    /**
     * initialize() sets the flag on sign-out or when the task is removed; the next main screen
     * runs init() once more and clears it.
     */
    public boolean isInitPending() {
        return initialized;
    }

    public void setInitPending(boolean pending) {
        initialized = pending;
    }

    public void init(Application application) {
        initialize(application);
    }

    /**
     * The flag goes up before downloads are cancelled, so tasks that fail while it stays up
     * broadcast nothing.
     */
    public static void initialize(Context context) {
        initialized = true;
        DownloadService.cancelAllDownloads(context);
    }

    /**
     * A null key clears keySet and throws; any other key yields an encrypting cipher. Returns the
     * singleton for chaining.
     */
    public DownloadManager setKey(String key) throws Exception {
        if (key == null) {
            keySet = false;
            throw new Exception("Key is required to generate secret key");
        }
        keySet = true;
        cipher = CipherFactory.create(CipherFactory.CipherMode.ENCRYPT, key);
        return getInstance();
    }

    UrlFormatter getListener(int downloadId) {
        return listenersById.get(downloadId);
    }

    public DownloadRequest createRequest(String url, String fileName, String folder, CourseItem courseItem) throws MalformedURLException {
        try {
            return new DownloadRequest(url, fileName, folder, courseItem);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Both maps use the item's id, so registering an id again replaces its earlier item and
     * formatter.
     */
    void register(DownloadItem download, UrlFormatter formatter) {
        downloadsById.put(download.getId(), download);
        listenersById.put(download.getId(), formatter);
    }

    DownloadItem getDownload(int id) {
        return downloadsById.get(id);
    }

    /**
     * Runs on a new thread because it reads and clears the database: directory paths of completed
     * rows are kept, the rest of storageLocation is deleted, then every download row is removed
     * and notifications are cleared.
     */
    public void cleanOrphanFiles(final Context context, final String storageLocation) {
        Thread cleaner = new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadDao downloadDao = AppDatabaseHolder.getInstance().getDatabase().downloadDao();

                List<DownloadItem> list = downloadDao.getCompleted();
                ArrayList<String> urls = new ArrayList<>();

                for (DownloadItem item : list) {
                    urls.add(item.getDirPath());
                }

                deleteUnlisted(new File(storageLocation), urls);
                downloadDao.deleteAll();

                DownloadNotifier.clearNotifications(context);
            }
        });
        cleaner.start();
    }

    /**
     * Files not in urls are deleted and unlisted directories are recursed into, while a listed
     * path is kept whole. Each directory is deleted last, which java.io.File allows only when it
     * is empty. Example: with /s/a listed, /s/b/x goes, then /s/b, but /s stays because /s/a
     * remains. A path that cannot be listed returns true untouched.
     */
    private boolean deleteUnlisted(File file, ArrayList<String> urls) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (!urls.contains(files[i].getAbsolutePath())) {
                    if (files[i].isDirectory()) {
                        deleteUnlisted(new File(files[i].getAbsolutePath()), urls);
                    } else {
                        DebugLog.logLong(logTag, "File deleted : " + files[i].getAbsolutePath());
                        files[i].delete();
                    }
                }
            }
        }
        DebugLog.logLong(logTag,"Directory deleted : " + file.getAbsolutePath());
        return (file.delete());
    }

    /**
     * Clears tracked items and the key, and nulls instance so getInstance() builds a new one.
     */
    void reset() {
        downloadsById.clear();
        keySet = false;
        cipher = null;
        instance = null;
    }

    public void clearDownloads(Context context) {
        DownloadDao downloadDao = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        downloadDao.clearAll();
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
