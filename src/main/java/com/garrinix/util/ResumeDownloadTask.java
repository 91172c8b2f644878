/*
 * Downloads a file into the activity's files directory and opens it through a chooser, remembering
 * the file's extension in AppPreferences under the name passed as args[0]. A later run builds the
 * file name with that extension and, if the file is on disk, skips the network entirely. Otherwise
 * args[1] is fetched and the extension is parsed from Content-Disposition. The content type of
 * each download is kept in a static map keyed by file URI. onPostExecute opens the file when it
 * exists and is non-empty, and a failed open clears the stored extension.
 */
package com.garrinix.util;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import app.cookies.MobileRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ResumeDownloadTask extends AsyncTask<String, String, String> {

    private String contentType;
    private String fileName;
    private File file;
    /**
     * Shared by every task in the process, so a later task that finds the file cached can still
     * look up the type recorded when it was downloaded.
     */
    private static HashMap<String, String> contentTypes = new HashMap<>();
    private String fileUri;
    /**
     * The name without its extension; it is the preferences key both for storing and for clearing
     * the extension.
     */
    private String baseName;
    private String logTag = "DownloadResumeAsync";
    private ProgressDialog progressDialog = new ProgressDialog(AppContext.getInstance().getActivity());

    @Override
    protected String doInBackground(String... args) {

        try {
            AppPreferences pref = AppPreferences.getInstance();
            fileName = args[0];
            baseName = args[0];
            File directory = AppContext.getInstance().getActivity().getFilesDir();

            // With args[0] "cv123" and a stored "pdf", the file looked for is "cv123.pdf" in the
            // files directory.
            if (pref.getString(fileName) != null) {

                String fileExt = pref.getString(fileName);


                if (fileExt != null) {
                    fileName = appendExtension(fileName, fileExt);
                    file = new File(directory, fileName);
                }

                fileUri = "file://" + file.getAbsolutePath();
            }

            // file stays null when no extension is stored. A stored name whose file is gone is
            // downloaded again under that same name.
            if (file == null || !file.exists()) {
                OkHttpClient client = MobileRequest.createTlsHttpClient();
                Request.Builder builder = MobileRequest.createRequestBuilder();

                builder.url(args[1]);

                Response response = client.newCall(builder.build()).execute();
                try {

                if (!response.isSuccessful()) throw new IOException("Failed to download file: " + response);

                // Only reached without a stored extension. If the header yields none, the file is
                // saved under the bare name and nothing is stored, so every later run downloads it
                // again.
                if(file==null){
                    String fileExt = parseFileExtension(response);

                    if (fileExt != null) {
                        pref.putString(fileName, fileExt);
                        fileName = appendExtension(fileName, fileExt);
                    }

                    file = new File(directory, fileName);

                    fileUri = "file://" + file.getAbsolutePath();
                }

                if (response.code() == 200) {
                    // The length is only logged; -1 here means the server sent none.
                    int fileLenght = (int) response.body().contentLength();
                    contentType = response.body().contentType().toString();
                    // Recorded so openFile can recover the type when a later run skips the
                    // download.
                    contentTypes.put(fileUri, contentType);

                    DebugLog.logLong(logTag, "Lenght of file: " + fileLenght);

                    InputStream sourceInputStream = response.body().byteStream();

                    OutputStream output = new FileOutputStream(file);
                    try {
                        byte[] data = new byte[1024];
                        int count;
                        while ((count = sourceInputStream.read(data)) != -1) {
                            output.write(data, 0, count);

                        }
                        output.flush();
                    } finally {
                        output.close();
                    }
                    sourceInputStream.close();
                }
                } finally {
                    // Closing the body in finally releases the connection on every path, including
                    // the thrown non-2xx case.
                    response.body().close();
                }

            }
             } catch (Exception e) {
                // Any failure deletes the partial file, so onPostExecute finds nothing to open and
                // only dismisses the dialog.
                e.printStackTrace();
                File filePresent = file;
                if(filePresent!=null)filePresent.delete();
                SPCActivity activity = AppContext.getInstance().getActivity();
                activity.showMessage(activity.getResources().getString(R.string.res_noResumeError));
                

        }
        // The result is always null; onPostExecute decides by the file on disk.
        return null;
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
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... states) {

    }

     private String appendExtension(String fileName, String fileExtension) {
        return fileName + "." + fileExtension;
      }

    private String parseFileExtension(Response response) throws IOException {

        String fileExt = null;

        // Replies other than 200 give no extension.
        if (response.code() == 200) {

            String contentDisposition = response.header("Content-Disposition");
            String contentType = response.body().contentType().toString();
            int fileLenght = (int) response.body().contentLength();

            if (contentDisposition != null) {
                int index = contentDisposition.indexOf("filename=");
                if (index > 0) {
                    // For `attachment; filename="cv.pdf"`, the value after `filename=` up to the
                    // next ';' is taken without quotes, and the text after its last dot is "pdf".
                    // A name without a dot gives no extension. A header that starts with
                    // "filename=" gives index 0 and is skipped.
                    String name = contentDisposition.substring(index + 9).split(";")[0].trim().replace("\"", "");
                    int dot = name.lastIndexOf('.');
                    if (dot >= 0 && dot < name.length() - 1) fileExt = name.substring(dot + 1);
                }
            }

            DebugLog.logLong(logTag, "Content-Type = " + contentType);
            DebugLog.logLong(logTag, "Content-Disposition = " + contentDisposition);
            DebugLog.logLong(logTag, "Content-Length = " + fileLenght);
            DebugLog.logLong(logTag, "fileExt = " + fileExt);
        }
        return fileExt;
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        if (file != null && file.exists()) {
            // An empty file is reported as not found and is left in place.
            if(file.length()==0){
                SPCActivity activity = AppContext.getInstance().getActivity();
                activity.showMessage(activity.getResources().getString(R.string.res_noResumeFoundError));
            }else
            openFile();
        }
    }

    private void openFile() {

        SPCActivity activity = AppContext.getInstance().getActivity();
        String message=null;

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (contentType == null) {
                contentType = contentTypes.get(fileUri);
            }

            FileIntents.grantFileUriAccess(activity, intent, file);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.openWith)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            message = activity.getString(R.string.noAppsFound);
        }
        catch (Exception e) {
            e.printStackTrace();
            message = activity.getResources().getString(R.string.res_noResumeError);
        } finally {
            // After a failed open, the stored extension is cleared under the original name and
            // the message is shown.
            if(message==null)
            return;
            else {
                AppPreferences pref = AppPreferences.getInstance();
                pref.putString(baseName, null);

                activity.showMessage(message);
            }
        }
    }
}
