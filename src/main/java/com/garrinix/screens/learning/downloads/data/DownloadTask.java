/*
 * Downloads one registered item to disk on whichever thread runs it. The item and its optional
 * UrlFormatter are looked up by id in DownloadManager, the body is streamed through a plain or
 * cipher stream into the item's directory, and progress flows into the item, into its database row
 * via InsertDownloadTask and into the progress notification. Success ends with a completion
 * broadcast; exceptions delete the directory and, unless DownloadManager's static flag is up,
 * broadcast a failure. The finally block closes the stream and response on every path.
 */
package com.garrinix.screens.learning.downloads.data;

import android.app.PendingIntent;
import android.content.Context;

import app.cookies.MobileRequest;
import app.network.resource.AppDatabaseHolder;

import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileOutputStream;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class DownloadTask implements Runnable {
    private DownloadItem download;
    private Context context;
    private final String logTag = DownloadTask.class.getSimpleName();

    /**
     * Last percentage reported; it starts at 0, so reads that still compute 0% send no extra
     * update.
     */
    private int lastProgress = 0;

    DownloadTask(int id, Context context) {
        // register() must already have stored the item under this id; otherwise download is null
        // and run() throws before its try block.
        this.download = DownloadManager.getInstance().getDownload(id);
        this.context = context;
    }

    @Override
    public void run() {
        DebugLog.logLong(logTag, "Background task started for download " + download.getId());

        String url;
        // A registered formatter rewrites the URL from the item's context JSON; otherwise the
        // stored URL is fetched as is.
        if (DownloadManager.getInstance().getListener(download.getId()) != null) {
            url = DownloadManager.getInstance().getListener(download.getId()).format(download.getUrl(), download.getContextJson());
        } else {
            url = download.getUrl();
        }

        SabaFile dirPath = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(download.getDirPath());
        String filePath = dirPath.getAbsolutePath() + "/" + download.getFileName();

        Response response = null;
        OutputStream fileOutputStream = null;
        try {
            DebugLog.logLong(logTag, "Content location creation " + filePath);
            // The result is only logged and does not stop the download.
            boolean result = dirPath.mkdirs();
            DebugLog.logLong(logTag, "Directory created " + result);

            OkHttpClient client = MobileRequest.createTlsHttpClient();
            Request.Builder requestBuilder = MobileRequest.createRequestBuilder();

            HashMap<String, String> headers = download.getHeaders();
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }

            requestBuilder.url(url);

            response = client.newCall(requestBuilder.build()).execute();

            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    DebugLog.logLong("FileName", download.getFileName());
                    InputStream is = response.body().byteStream();
                    // OkHttp reports -1 when the length is unknown; total is then -1 and the loop
                    // never recomputes progress.
                    int total = (int) response.body().contentLength();
                    download.setTotalBytes(total);

                    SabaFileOutputStream sabaFileOutputStream = AppshellConfiguration.getInstance().getFileFactory().createSabaFileOutputStream(filePath);

                    // Write encrypted when a key has been set
                    // The key state is read when the stream opens, so setting or clearing the key
                    // affects only downloads that start writing afterwards.
                    if(!DownloadManager.getInstance().isKeySet()) {
                        fileOutputStream = sabaFileOutputStream.getBufferedOutputStream();
                    } else {
                        fileOutputStream = sabaFileOutputStream.getCipherOutputStream(DownloadManager.getInstance().getCipher());
                    }

                    final int BUFFER_SIZE = 2048;
                    byte[] buf_array = new byte[BUFFER_SIZE];

                    if (is != null) {
                        PendingIntent progressIntent = DownloadNotifier.buildShowPendingIntent(context, download);

                        long sum = 0;
                        int per;
                        // Before any byte is written the item is set to status 2 at 0% and its row
                        // updated, so the row must already exist for that update to change it.
                        download.setProgress(0);
                        download.setStatus(2);
                        InsertDownloadTask insertTask = new InsertDownloadTask(AppDatabaseHolder.getInstance().getDatabase());
                        insertTask.execute(download);

                        DownloadNotifier.showProgressNotification(context, download, progressIntent);

                        while (true) {
                            int count = is.read(buf_array, 0, BUFFER_SIZE);
                            if (count != -1) {
                                fileOutputStream.write(buf_array, 0, count);
                                sum += count;
                                // sum is a long, so sum * 100 cannot overflow. Example: total 8192
                                // with full 2048-byte reads gives 25, 50, 75, 100; total 100000
                                // gives 2, 4, 6, 8, 10, so 5 is never hit and gets no update.
                                per = total > 0 ? (int) ((sum * 100) / total) : lastProgress;

                                if (per != lastProgress) {
                                    lastProgress = per;
                                    download.setStatus(lastProgress == 100 ? 3 : 2);
                                    download.setProgress(lastProgress);

                                    // The completion broadcast is sent once the file is closed.
                                    // Below 100, the row and notification refresh on multiples of 5,
                                    // which is at most about 20 refreshes per file.
                                    if (per != 100 && per % 5 == 0){
                                        // An AsyncTask instance can execute only once, so each
                                        // update needs a new one.
                                        insertTask = new InsertDownloadTask(AppDatabaseHolder.getInstance().getDatabase());
                                        insertTask.execute(download);

                                        DownloadNotifier.showProgressNotification(context, download, progressIntent);
                                    }
                                }
                            } else {
                                break;
                            }
                        }

                        is.close();
                        // Closing writes out any bytes the stream still buffers before completion
                        // is reported; the finally block closes it again.
                        fileOutputStream.close();

                        dirPath.setReadable(true, false);
                        SabaFile actualFile = AppshellConfiguration.getInstance().getFileFactory().createSabaFile(filePath);
                        actualFile.setReadable(true, false);

                        // Set again here because the loop never reaches 100 when the length is
                        // unknown.
                        download.setStatus(3);
                        download.setProgress(100);
                        context.sendBroadcast(DownloadNotifier.buildCompleteIntent(context, download));

                        DebugLog.logLong(logTag, "Download completed for " + download.getTitle() + " " + download.getId());
                        DebugLog.logLong(logTag, "Download Completed for file " + download.getTitle() +" " + actualFile.getAbsolutePath());
                        return;
                    }
                }
                // A successful response other than 200, or one without a body stream, ends the task quietly
                return;
            }

            // Turning an unsuccessful response into an IOException sends it through the catch
            // below, which deletes the directory.
            throw new IOException("Failed to download file: " + response);

        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException | IOException e) {
            DebugLog.logLong(logTag,dirPath.toString() +" FROM EXCEPTION");
            // Removes the whole target directory, not only the partial file.
            dirPath.deleteDirectory(dirPath,null);

            // initialize() raises this flag while cancelling all downloads, so failures in that
            // state are not broadcast.
            if (!DownloadManager.isInitialized()) {
                e.printStackTrace();
                context.sendBroadcast(DownloadNotifier.buildFailedIntent(context, download));
            }
        } catch (Exception e) {
            DebugLog.logLong(logTag,dirPath.toString() +" FROM EXCEPTION");
            dirPath.deleteDirectory(dirPath,null);

            if (!DownloadManager.isInitialized()) {
                e.printStackTrace();
                context.sendBroadcast(DownloadNotifier.buildFailedIntent(context, download));
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
            try {
                // Every run, successful or not, ends with a 100 ms pause of the running thread.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
