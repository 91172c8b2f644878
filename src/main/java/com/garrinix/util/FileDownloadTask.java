/*
 * Downloads sUrl[1] into the activity's private files directory under the name sUrl[0] while
 * showing a progress dialog, then opens the file through a chooser on success. An existing file of
 * that name is reused without any network call. The background step stores filePath and fileUri,
 * which openDownloadedFile reads after onPostExecute runs on the UI thread. The optional
 * DownloadListener is told the download result and fileId after the open attempt.
 */
package com.garrinix.util;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import app.cookies.MobileRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadTask extends AsyncTask<String, Integer, Boolean> {


    private DownloadListener callback;
    private String fileId;
    private String filePath;
    private String fileUri;
    private  String errorMessage;
    /**
     * Built when the task object is constructed, so AppContext must already hold an activity at
     * that point.
     */
    ProgressDialog progressDialog = new ProgressDialog(AppContext.getInstance().getActivity());

    @Override
    protected Boolean doInBackground(String... sUrl) {
        File file = null;
        try {
            String fileName = sUrl[0];
            File directory = AppContext.getInstance().getActivity().getFilesDir();
            file = new File(directory, fileName);
            fileUri = "file://" + file.getAbsolutePath();
            filePath = file.getAbsolutePath();

            // Existence alone decides: an empty file of this name is not downloaded again, but
            // openDownloadedFile rejects it and deletes it.
            if (!file.exists()) {
                try {
                    OkHttpClient client = MobileRequest.createTlsHttpClient();
                    Request.Builder builder = MobileRequest.createRequestBuilder();

                    builder.url(sUrl[1]);

                    try (Response response = client.newCall(builder.build()).execute()) {

                    if (!response.isSuccessful()) throw new IOException("Failed to download file: " + response);
                    if (response.code() == 200) {
                        try (InputStream sourceInputStream = response.body().byteStream();
                             OutputStream output = new FileOutputStream(file)) {
                        byte[] data = new byte[1024];
                        long total = 0;
                        int count;
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is published. With 2048 bytes expected and 512 read, the dialog
                        // shows 25.
                        long filesize = response.body().contentLength();// get the file length
                        while ((count = sourceInputStream.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                            if (filesize > 0)//if content length is present
                                publishProgress((int)(total * 100 / filesize));
                        }
                        output.flush();
                        output.close();
                        sourceInputStream.close();
                        }
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partial file would pass as downloaded on the next run.
                    file.delete();
                    // Returning false after deleting the partial file makes onPostExecute dismiss
                    // the dialog and report failure.
                    return false;
                }
            }
            // Also reached when the file already existed, so a cached file counts as a success.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if(file!=null)file.delete();
            return false;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage(AppContext.getInstance().getActivity().getResources().getString(R.string.res_pleaseWait));
        progressDialog.setTitle(AppContext.getInstance().getActivity().getResources().getString(R.string.res_downloadingFile));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    public FileDownloadTask() {
        super();
    }

    public void setLoading(boolean isLoading) {
    }

    public FileDownloadTask(DownloadListener callback, String fileId) {
        super();
        this.callback = callback;
        this.fileId = fileId;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        int currentProgress = values[0];
        progressDialog.setProgress(currentProgress);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On success the dialog is dismissed inside openDownloadedFile; on failure it is dismissed
        // here.
        if(result) {
            openDownloadedFile();
        }
        else{
            progressDialog.dismiss();
        }
        // The value passed on is the download outcome, so a failed open still reports true.
        if (callback != null) {
            callback.onDownloadFinished(result, fileId);
        }
    }

    private void openDownloadedFile() {
        SPCActivity activity = AppContext.getInstance().getActivity();
        Boolean isOpened = true;
        File file = null;
        progressDialog.dismiss();
        if(filePath != null) {
            file = new File(filePath);
            if(file.exists() && file.length() > 0) {
                try {
                    setLoading(true);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (activity.canLock()) {
                        FileIntents.grantFileUriAccess(activity, intent, file);
                    }
                    else{
                        Uri fileToOpen = Uri.parse(fileUri);
                        intent.setDataAndType(fileToOpen, "");
                    }
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.openWith)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    errorMessage = activity.getString(R.string.noAppsFound);
                    isOpened = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    isOpened = false;
                }
            }
            else{
                isOpened = false;
            }
        }
        else{
            isOpened = false;
        }
        // A failed open shows the no-apps message if that was the cause, or else the generic open
        // error. It then deletes the file so the next run downloads it again.
        if(!isOpened) {
            setLoading(false);
            if(errorMessage == null) {
                errorMessage = activity.getString(R.string.res_errorOpeningFile);
            }
            activity.showMessage(errorMessage);
            if(file != null) {
                file.delete();
            }
        }

    }


    public interface DownloadListener {
        void onDownloadFinished(boolean result, String fileId);
    }


}
