/*
 * Groups the file and web-view helpers for workspace pages. It renders announcement HTML in a
 * WebView, prepares a private download folder, opens a downloaded attachment in another app, and
 * downloads an attachment in the background. createWorkspaceDirectory records the folder in the
 * shared static directory field, which getDirectory returns. FileDownloadTask writes the file and
 * reports progress and then a result through its listener, deleting the file on the failure paths
 * it handles. doInBackground and openFile both treat a file that already exists as ready.
 */
package app.pageinfo.workspace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import app.search.highlight.WorkspacePageAttachment;
import app.cookies.MobileRequest;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.WebViewUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class WorkspaceFiles {
    /**
     * Single shared instance; the class keeps no per-instance state.
     */
    public static final WorkspaceFiles INSTANCE;
    /**
     * Null until createWorkspaceDirectory runs. It is static, so every caller sees the folder
     * recorded last.
     */
    public static File directory;
    private static final String TAG;

    private WorkspaceFiles() {
    }

    public final File getDirectory() {
        return directory;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void loadHtmlContent(WebView webview, BaseActivity activity,
                                      String htmlContent) {
        // Read on each call so that right-to-left builds get a body marked dir="rtl".
        boolean is_rtl = AppResources.getResources().getBoolean(R.bool.is_right_to_left);
        WebViewUtil.configure(webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // compatibility mode for mixed content
        webSettings.setMixedContentMode(2);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // Clears the WebView's resource cache, including disk files, before each load.
        webview.clearCache(true);
        webview.setWebViewClient(new DeepLinkWebViewClient());
        webview.setWebChromeClient
                (new WorkspaceWebChromeClient(activity, (ViewGroup) activity.findViewById(R.id.fullScreen), activity, true));
        String html = htmlContent;
        // The literal string "null" counts as missing, like null or blank text, so a serialised
        // null shows the no-announcements message.
        if (!Intrinsics.areEqual("null", html) && html != null && !StringsKt.isBlank(html)) {
            StringBuilder s = new StringBuilder();
            String start = "<html><body>";
            if (is_rtl) {
                start = "<html><body dir=\"rtl\">";
            }

            s.append(start);
            // Script tags are stripped from the supplied HTML before it is wrapped in the html and
            // body tags.
            s.append(AppshellConfiguration.getInstance().removeScriptTags(htmlContent));
            s.append("</body></html>");
            html = s.toString();
            String server = AppPreferences.getInstance().getString("server");
            // The stored server address becomes the base URL, so relative links and images in the
            // content resolve against it.
            webview.loadDataWithBaseURL(server, html, "text/html", "UTF-8", null);
        } else {
            html = Html.toHtml(new SpannableString(AppResources.getResources().getString(R.string.res_noAnnouncements)));
            // The fallback text is converted to HTML and loaded with an empty base URL and an
            // empty history URL.
            webview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }

    public final File createWorkspaceDirectory(Activity activity) {
        File filesDir = activity.getFilesDir();
        File workspaceDir = new File(filesDir, "WORKSPACE_DIRECTORY");
        // mkdir returns false when the folder already exists or cannot be made. The result is only
        // logged, and the folder is recorded either way.
        boolean result = workspaceDir.mkdir();
        DebugLog.logLong(TAG, String.valueOf(result) + "directory created");
        directory = workspaceDir;
        return workspaceDir;
    }

    public final boolean fileExists(File file) {
        return file.exists();
    }

    public final String openFile(Activity activity, File file,
                                 WorkspacePageAttachment bean) {
        boolean isOpened = true;
        File fileToOpen = new File(file.getAbsolutePath());
        String errorMessage = null;
        // A missing or zero-length file is reported with the generic opening error.
        if (!fileToOpen.exists() || !((fileToOpen.length() > 0L))) {
            isOpened = false;
        }

        if (isOpened) {
            try {
                Intent intToOpen = new Intent("android.intent.action.VIEW");
                // getUriForFile turns the private path into a content URI that the chosen app can
                // read once granted. The file must sit under a path this provider shares.
                Uri uriToOpen = FileProvider.getUriForFile(activity,
                        "com.garrinix.spcvems.provider", fileToOpen);
                DebugLog.logLong(TAG, uriToOpen.toString());
                // let the chosen app read the shared file
                intToOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intToOpen.setDataAndType(uriToOpen, bean.getMimeType());
                Intent chooser = Intent.createChooser(intToOpen,
                        AppResources.getResources().getString(R.string.openWith));
                // The plain intent, not the chooser, is resolved, so the chooser is launched only
                // when at least one app handles this MIME type.
                if (intToOpen.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(chooser);
                } else {
                    isOpened = false;
                    errorMessage = AppResources.getResources().getString(R.string.noAppsFound);
                }
            } catch (ActivityNotFoundException e) {
                isOpened = false;
                errorMessage = AppResources.getResources().getString(R.string.noAppsFound);
                e.printStackTrace();
            }

        }

        // A specific no-apps message is kept; any other failure gets the generic message. A null
        // return means the file was handed to an app.
        if (!isOpened && errorMessage == null) {
            errorMessage = AppResources.getResources().getString(R.string.res_errorOpeningFile);
        }

        return errorMessage;
    }

    static {
        INSTANCE = new WorkspaceFiles();
        TAG = WorkspaceFiles.class.getSimpleName();
    }

    public static final class FileDownloadTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * Held weakly so a running download does not keep a closed activity in memory.
         */
        private final WeakReference<Activity> activityRef;
        private final String url;
        private final String fileId;
        private final FileDownloadTask.DownloadListener listener;
        private final File file;

        public FileDownloadTask
                (Activity context, String url, String fileId,
                 FileDownloadTask.DownloadListener listener, File file) {
            this.url = url;
            this.fileId = fileId;
            this.listener = listener;
            this.file = file;
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Boolean doInBackground(Boolean... p0) {
            boolean result = false;

            try {
                // An existing file is taken as already downloaded, and no request is made.
                if (this.file.exists()) {
                    result = true;
                } else {
                    try {

                        // create HTTP client
                        OkHttpClient client = MobileRequest.createTlsHttpClient();

                        // create request
                        Request.Builder requestBuilder = MobileRequest.createRequestBuilder();
                        requestBuilder.url(this.url);
                        Request request = requestBuilder.build();

                        // make request
                        try (Response response = client.newCall(request).execute()) {
                        // A non-2xx status becomes an IOException, so the catch below deletes the
                        // file and returns false.
                        if (!response.isSuccessful()) {
                            throw new IOException("Failed to download file: " + response);
                        }

                        // another successful code writes nothing and counts as failed
                        if (response.code() == 200) {
                            // download the file
                            byte[] buffer = new byte[1024];
                            long total = 0L;

                            try (InputStream inputstream = response.body().byteStream();
                                 FileOutputStream outputstream = new FileOutputStream(this.file)) {

                            // contentLength is -1 when the server sends no length, and in that
                            // case no progress is reported.
                            long lenghtOfFile = response.body().contentLength();

                            int bytesRead;
                            while ((bytesRead = inputstream.read(buffer)) != -1) {
                                outputstream.write(buffer, 0, bytesRead);
                                total += (long) bytesRead;
                                // Percent done: 512 of 2048 bytes gives 512*100/2048 = 25. The
                                // multiplication happens in long before the int cast.
                                if (lenghtOfFile > 0) this.listener.onProgress((int) (total * 100 / lenghtOfFile));
                            }

                            outputstream.flush();
                            outputstream.close();
                            inputstream.close();
                            }
                            result = true;
                        }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors inside the download delete any partial file and return false here.
                        // onPostExecute also deletes the file on a false result.
                        this.file.delete();
                        return false;
                    }
                }
            } catch (Exception e) {
                // Reached only for errors outside the download block, so result is still false
                // here.
                e.printStackTrace();
                this.file.delete();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Activity activity = this.activityRef.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                }
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The listener is told only while the activity still exists and is not finishing;
            // otherwise the result is dropped.
            Activity activity = this.activityRef.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    if (result) {
                        this.listener.onResult(true, this.fileId);
                    } else {
                        // Removes any file left behind before reporting failure.
                        this.file.delete();
                        this.listener.onResult(false, this.fileId);
                    }
                }
            }

        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            // Cancellation always discards the file and reports failure, whether or not the
            // activity is still open.
            this.file.delete();
            this.listener.onResult(false, this.fileId);
        }

        /**
         * onProgress receives a percentage and is called from the background thread during the
         * download. onResult receives the outcome and the task's file id on the main thread, from
         * onPostExecute or onCancelled.
         */
        public interface DownloadListener {
            void onResult(boolean success, String fileId);

            void onProgress(int progress);
        }
    }
}
