/*
 * Launches one course content item inside this fragment and returns the result to the target
 * fragment when the player closes. onCreate reads the item and its flags from the arguments
 * bundle. onActivityCreated then either requests a download URL or calls launchContent, which
 * picks a ContentLaunchTask call by content-format code. handleMessage dispatches on msg.arg1
 * codes from that work to setupPlayer, optionally through a PIN dialog; setupPlayer shows the
 * content in a WebView or an external handler. Every exit path raises apisWaitingFor, completion
 * codes lower it, and exitFragment pops the fragment once it falls to zero; launch URL, error
 * message, bridge and content file are shared through the PlayerSession singleton.
 */
package app.content.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.mdm.SabaFactory;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileInputStream;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.common.ContentFileOpener;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PageOpenTracker;
import com.garrinix.util.WebViewUtil;

import app.api.request.EnrollmentDetailRequest;
import app.api.request.PlayerEventRequest;
import app.player.Player;
import app.content.download.ContentLaunchTask;
import app.content.download.ContentManager;
import app.content.download.ContentUrlLoader;
import app.content.download.JsBridge;
import app.content.download.PlayerSession;
import app.content.download.WebViewEventListener;
import app.learning.status.LearningStatus;
import app.network.resource.SnackbarHelper;
import app.ui.choice.TocHandler;
import app.ui.fragment.BaseFragment;
import evaluation.proctor.EvaluationFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The item, registration id, course name and eval flag come only through the bundle built by
 * newInstance and read back in onCreate.
 */
public class ContentPlayerFragment extends BaseFragment {
    private String TAG = "ContentPlayerFragment";
    //Act
    private SPCActivity activity;

    //Bean
    private CourseItem contentBean;

    //String
    private String regId, courseName;

    // Content Manager
    private ContentManager contentManager = new ContentManager();

    //booelan
    private boolean isEval, contentPassed, destroyed, launchingFromDownload;

    //View
    private View rootView;
    /**
     * Assigned in setupWebView; the chrome client shows it with the load percentage and hides it
     * at 100.
     */
    private ProgressBar progressBar;
    /**
     * Set to true when the Done button starts an exit, so the progress bar stays hidden while the
     * exit navigation loads; it is cleared when a load reaches 100.
     */
    private boolean loadingPage;

    //Web View
    private WebView webView;

    /**
     * Count of exit operations still outstanding. exitAndSync, the back-press and Done paths and
     * onExitEvent raise it; message code 24 and the request-25 result lower it, and exitFragment
     * runs when it drops to zero or below. For example, a back press calls exitAndSync (0 to 1)
     * and then finishExit (1 to 2), so two completions are needed before the fragment closes.
     */
    private short apisWaitingFor;

    //Exit
    private boolean exitRequested;

    /**
     * When true, shouldOverrideUrlLoading lets about:blank load in the WebView; while false that
     * navigation is swallowed and the content page stays.
     */
    public boolean forceExit;

    /**
     * Set after the downloaded player is launched. Together with exitRequested it makes
     * onProgressChanged call the page's FrameworkTerminate once the next load completes, and it is
     * then cleared so that call happens only once.
     */
    public boolean frameworkTerminatePending;

    /**
     * Set when exitFragment could not pop because the fragment manager had already saved state;
     * onViewReady performs the pop later.
     */
    private boolean shouldHaveBeenPopped;

    /**
     * Obtained in onActivityCreated, so the exit paths and readFileBytes that create files through
     * it must run after that point.
     */
    private SabaFactory fileManager;

    /**
     * Chooses the exit steps by content-format code and returns false on every path. For codes
     * outside the listed set nothing is done.
     */
    private boolean processBackPress() {
        int learningFormat = contentBean.getContentInfo().getContentFormat();

        // For this format, frame 1 is blanked and both exit flags are raised so the following load
        // completion can trigger FrameworkTerminate. With no WebView the fragment exits at once,
        // but the finish call below still runs.
        if (learningFormat == 7) {
            PlayerSession.getInstance().setErrorMessage("");
            forceExit = true;
            exitRequested = true;
            if (webView != null)
                webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
            else
                exitFragment(0);
            ContentLaunchTask manager = new ContentLaunchTask(ContentPlayerFragment.this);
            // The content file path is ContentManager.basePath plus a separator plus the content
            // id, and it is stored on PlayerSession for later steps of the exit.
            SabaFile sabaFile = this.fileManager.createSabaFile(ContentManager.basePath + File.separator + contentBean.getContentId());
            PlayerSession.getInstance().setContentFile(sabaFile);
            // Raised before finishExit so that its completion message (code 24) brings the counter
            // back down.
            apisWaitingFor++;
            DebugLog.log(TAG, "handleBackPressed 1 --> apisWaitingFor = " + apisWaitingFor);
            manager.finishExit(contentBean.getAssetId(), contentBean.getContextId(), regId, isEval);

        } else if (learningFormat == 0 || learningFormat == 22 || learningFormat == 18
                || learningFormat == 17 || learningFormat == 11 || learningFormat == 12
                || learningFormat == 13 || learningFormat == 1 || learningFormat == 21
                || learningFormat == 8) {
            // Format 1 blanks frame 1, format 17 asks the page to close itself, and the other
            // listed codes load about:blank to unload the content.
            if (learningFormat == 1) {
                if (webView != null)
                    webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
            } else if (learningFormat == 17) {
                if (webView != null) {
                    webView.loadUrl("javascript:mobileHandleWindowClose();");
                    try {
                        // Short pause on the calling thread right after the JavaScript call is
                        // queued.
                        Thread.sleep(15L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DebugLog.log(TAG, "handleBackPressed 2 --> apisWaitingFor = " + apisWaitingFor);
                }
                // Format 17 returns here, so neither the sync nor finishExit runs and
                // apisWaitingFor is unchanged on this path.
                return false;
            } else {
                if (webView != null)
                    webView.loadUrl("about:blank");
            }
            activity.showProgress(getResources().getString(R.string.res_syncing));
            ContentLaunchTask launchTask = new ContentLaunchTask(ContentPlayerFragment.this);
            // exitAndSync raises the counter by one and the branch below by another, so this path
            // waits for two completions.
            exitAndSync();
            if (contentBean != null) {
                apisWaitingFor++;
                DebugLog.log(TAG, "handleBackPressed 3 --> apisWaitingFor = " + apisWaitingFor);
                launchTask.finishExit(contentBean.getAssetId(), contentBean.getContextId(), regId, isEval);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * If syncs are still pending, only a message is shown and the fragment stays open with nothing
     * launched. Otherwise one of several ContentLaunchTask calls starts, and its results arrive
     * later in handleMessage.
     */
    private void launchContent() {
        if (activity.getPendingSyncCount() > 0) {
            activity.showMessage(AppResources.get().getString(R.string.res_syncInProgressLaunch));
        } else {
            List<CourseItem> contentList = new ArrayList<>();
            contentList.add(contentBean);
            activity.showProgress(AppResources.get().getString(R.string.res_syncing));
            // This local ContentInfo hides the CourseItem field of the same name; the field is
            // reached through this.contentBean.
            ContentInfo contentBean = this.contentBean.getContentInfo();
            ContentLaunchTask manager = new ContentLaunchTask(ContentPlayerFragment.this);
            // Non-eval, non-embedded format-8 items need a connection. Object type "17" also needs
            // the meeting app; without it the install prompt is shown and the fragment exits.
            if (!isEval && contentBean.getContentFormat() == 8 && !contentBean.isEmbedded()) {
                if (AppshellConfiguration.getInstance().isOnline()) {
                    if (this.contentBean.getContentInfo().getObjectType().equals("17")) {
                        if (AppshellConfiguration.getInstance().isMeetingAppInstalled()) {
                            manager.downloadContent(this.contentBean, this);
                        } else {
                            activity.showInstallPrompt(AppResources.get().getString(R.string.res_installSMMsg), "com.garrinix.sabameeting");
                            exitFragment(0);
                        }
                    } else {
                        manager.downloadContent(this.contentBean, this);
                    }
                } else {
                    showErrorAndExit(AppResources.get().getString(R.string.res_launchUrlOffline));
                }
            } else if (contentBean.getContentFormat() != 0 && contentBean.getContentFormat() != 22
                    && (contentBean.getContentFormat() != 7 || ContentManager.containsContent(this.contentBean.getContentId()))
                    && contentBean.getContentFormat() != 11 && contentBean.getContentFormat() != 12
                    && contentBean.getContentFormat() != 13 && contentBean.getContentFormat() != 18
                    && contentBean.getContentFormat() != 17
                    && (!isEval || contentBean.getContentFormat() != 8)
                    && (!contentBean.isEmbedded() || contentBean.getContentFormat() != 8)) {
                // Format 7 extracts the stored package first; codes other than 1, 16 and 21 finish
                // the lessons directly; 1, 16 and 21 need a connection and resume the lesson.
                if (contentBean.getContentFormat() == 7) {
                    prepareAndLaunch(manager, contentList);
                } else if (contentBean.getContentFormat() != 1 && contentBean.getContentFormat() != 16
                        && contentBean.getContentFormat() != 21) {
                    manager.finishLessons(contentList);
                } else if (AppshellConfiguration.getInstance().isOnline()) {
                    activity.showProgress(AppResources.get().getString(R.string.res_launching));
                    if (contentBean.getContentFormat() == 8) {
                        manager.downloadContent(this.contentBean, this);
                    } else {
                        manager.resumeLesson(this.contentBean);
                    }
                } else {
                    showErrorAndExit(AppResources.get().getString(R.string.res_launchUrlOffline));
                }
            } else if (AppshellConfiguration.getInstance().isOnline()) {
                activity.showProgress(AppResources.get().getString(R.string.res_launching));
                if (contentBean.getContentFormat() == 12 || contentBean.getContentFormat() == 13) {
                    launchingFromDownload = true;
                }
                if (contentBean.getContentFormat() == 8) {
                    if (contentBean.isEmbedded()) {
                        manager.startLesson(this.contentBean);
                    } else {
                        manager.downloadContent(this.contentBean, this);
                    }
                } else {
                    manager.startLesson(this.contentBean);
                }
            } else {
                showErrorAndExit(AppResources.get().getString(R.string.res_launchUrlOffline));
            }
        }
    }

    /**
     * Builds the player for the launched item once ContentLaunchTask has reported success. The
     * branch is chosen by format code: a local file, an external URL, the downloaded WebView
     * player, an evaluation screen, or the online WebView player. The branch is also where the
     * Done button and exit flags are wired.
     */
    private void setupPlayer() {
        ContentInfo contentBean = this.contentBean.getContentInfo();
        // Analytics event tagged with the item's format code as its value.
        AnalyticsUtil.INSTANCE.trackEventWithValue("syslv000000000003816", String.valueOf(contentBean.getContentFormat()));
        TextView txtTitle = rootView.findViewById(R.id.txtContentName);
        txtTitle.setText(contentBean.getName());
        ImageButton btnTOC = rootView.findViewById(R.id.btnPhoneToc);
        btnTOC.setVisibility(View.GONE);
        LinearLayout lytToc = rootView.findViewById(R.id.lytToc);
        lytToc.setVisibility(View.GONE);

        // Toggles the table-of-contents panel between GONE and VISIBLE; setupWebView installs the
        // same listener again when a WebView is built.
        btnTOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout lytToc = rootView.findViewById(R.id.lytToc);
                if (lytToc.getVisibility() == View.VISIBLE) {
                    lytToc.setVisibility(View.GONE);
                } else {
                    lytToc.setVisibility(View.VISIBLE);
                }
            }
        });

        // True only for a non-embedded format-8 item whose launch URL contains player.vimeo.com.
        // The URL is read only after the first two checks pass, so other formats never touch it.
        boolean isVimeoSCO = (contentBean.getContentFormat() == 8 && !contentBean.isEmbedded()
                && PlayerSession.getInstance().getLaunchUrl().contains("player.vimeo.com")) ? true : false;

        // Format 3 opens a stored file through ContentFileOpener. The file name is
        // content_encr.<ext> whenever the "file_name" preference contains "content_encr", and
        // content.<ext> otherwise; both branches of the encryption flag choose the same way. For
        // example, path /data/42, extension mp4 and a matching preference give
        // /data/42/content_encr.mp4.
        if (contentBean.getContentFormat() == 3) {

            String contentPath = contentManager.getContentPath(this.contentBean.getContentId());
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            AppPreferences preferences = AppPreferences.getInstance();
            String contentKey;
            if (configuration.isEncryptionEnabled()) {
                if (preferences.getString("file_name").contains("content_encr")) {
                    contentKey = contentPath + "/content_encr." + contentBean.getFileExtension();
                } else {
                    contentKey = contentPath + "/content." + contentBean.getFileExtension();
                }
            } else if (preferences.getString("file_name").contains("content_encr")) {
                contentKey = contentPath + "/content_encr." + contentBean.getFileExtension();
            } else {
                contentKey = contentPath + "/content." + contentBean.getFileExtension();
            }
            DebugLog.log(TAG, "Key::" + contentKey);
            ContentFileOpener sabaVideoOpener = new ContentFileOpener(contentBean, contentKey);
            // The opener's result becomes contentPassed. A passed non-eval item syncs before
            // exiting; any other result exits without a sync.
            contentPassed = sabaVideoOpener.open();
            if (this.contentBean.isPinBased()) {
                contentManager.incrementAttempts(this.contentBean);
            }
            if (!isEval && contentPassed) {
                exitAndSync();
            } else {
                exitFragment(0);
            }
        } else if (contentBean.getContentFormat() == 8 && !contentBean.isEmbedded() && !isVimeoSCO) {
            PlayerSession.getInstance().setPlayedUrl(PlayerSession.getInstance().getLaunchUrl());
            contentPassed = AppshellConfiguration.getInstance().launchExternalContent(Uri.parse(PlayerSession.getInstance().getLaunchUrl()));
            if (this.contentBean.isPinBased()) {
                contentManager.incrementAttempts(this.contentBean);
            }
            PlayerSession.getInstance().setExternalUrl(null);
            if (!isEval && contentPassed) {
                exitAndSync();
            } else {
                exitFragment(0);
            }
        } else if (contentBean.getContentFormat() != 0 && contentBean.getContentFormat() != 22
                && (contentBean.getContentFormat() != 7 || ContentManager.containsContent(this.contentBean.getContentId()))
                && contentBean.getContentFormat() != 11 && contentBean.getContentFormat() != 18
                && contentBean.getContentFormat() != 17 && contentBean.getContentFormat() != 1
                && contentBean.getContentFormat() != 16 && contentBean.getContentFormat() != 21
                && (contentBean.getContentFormat() != 8 || !contentBean.isEmbedded() && !isVimeoSCO)) {
            if (contentBean.getContentFormat() != 12 && contentBean.getContentFormat() != 13) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setupWebView(contentBean);
                WebViewUtil.configure(webView, true);
                // The true arguments make the chrome client blank the page when a window closes,
                // and let the view client intercept Vimeo requests and open other links in a new
                // fragment.
                webView.setWebChromeClient(new ContentChromeClient(true, (ViewGroup) getActivity().findViewById(R.id.fullScreen)));
                webView.setWebViewClient(new ContentWebViewClient(true));
                webView.requestFocus();

                // The bridge is registered on PlayerSession and exposed to page scripts under the
                // name "android".
                JsBridge bridge = new JsBridge(this.contentBean.getContentId(), this.contentBean.getContextId(), this.contentBean.getAssetId(), this);
                PlayerSession.getInstance().attachBridge(bridge);
                webView.addJavascriptInterface(bridge, "android");

                Button btnDone = rootView.findViewById(R.id.btnPlayerDone);
                // If a framework terminate is pending, Done raises both exit flags and blanks
                // frame 1. That load reaching 100 makes onProgressChanged call FrameworkTerminate;
                // without a pending terminate, Done exits immediately.
                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingPage = true;
                        if (frameworkTerminatePending) {
                            PlayerSession.getInstance().setErrorMessage("");
                            exitRequested = true;
                            forceExit = true;
                            webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
                            webView.onPause();
                            SabaFile sabaFile = fileManager.createSabaFile(contentManager.getContentPath(ContentPlayerFragment.this.contentBean.getContentId()));
                            PlayerSession.getInstance().setContentFile(sabaFile);
                        } else {
                            exitFragment(0);
                        }
                    }
                });

                btnTOC.setVisibility(View.VISIBLE);
                // The player and table of contents start only if the package is downloaded, yet
                // the flags below are set whenever no exception occurs. After an exception
                // frameworkTerminatePending stays false, so Done exits directly.
                try {
                    if (contentManager.isDownloaded(this.contentBean.getContentId())) {
                        contentManager.launchPlayer(this.contentBean);
                        new TocHandler(webView, contentBean.getContentFormat(), this.contentBean.getAssetId(), this.contentBean.getContextId(), rootView).setup();
                        contentManager.onWebViewEvent(webView, 0);
                    }
                    frameworkTerminatePending = true;
                    exitRequested = false;
                    forceExit = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    frameworkTerminatePending = false;
                }
            } else {
                activity.hideProgress();
                Fragment fragment = EvaluationFragment.newInstance(this.contentBean.getContextId(), this.contentBean.getAssetId(), regId, (short) 334);
                fragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
                FragmentUtilsKt.replaceFragmentWithTagNow(R.id.container, "EVALUATIONS", getActivity().getSupportFragmentManager(), fragment);
            }
        } else if (AppshellConfiguration.getInstance().isOnline()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setupWebView(contentBean);
            WebViewUtil.configure(webView, true);

            // Tag 8 is set here and replaced with the item's own code below for the listed
            // formats.
            webView.setTag(8);
            webView.setWebChromeClient(new ContentChromeClient(false, (ViewGroup) getActivity().findViewById(R.id.fullScreen)));
            webView.setWebViewClient(new ContentWebViewClient(false));
            webView.clearCache(true);

            // A null launch URL or the literal text "null" is rebuilt from a TOC token. Codes 1,
            // 16 and 21 use getRcsLaunchUrl, and the others use getLaunchUrl; a failure is only
            // logged and leaves the URL as it was.
            String loadUrl = PlayerSession.getInstance().getLaunchUrl();
            if (loadUrl == null || loadUrl.equals("null")) {
                try {
                    if (contentBean.getContentFormat() != 16 && contentBean.getContentFormat() != 1
                            && contentBean.getContentFormat() != 21) {
                        String accessToken = ContentLaunchTask.getTocUrl(this.contentBean.getAssetId(), this.contentBean.getContextId());
                        loadUrl = ContentLaunchTask.getLaunchUrl(this.contentBean.getAssetId(), this.contentBean.getContextId(), accessToken);
                    } else {
                        String accessToken = ContentLaunchTask.getTocUrl(this.contentBean.getAssetId(), this.contentBean.getContextId());
                        loadUrl = ContentLaunchTask.getRcsLaunchUrl(this.contentBean.getAssetId(), this.contentBean.getContextId(), accessToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Counts as external only for formats 0 and 22 when the configuration classes the URL
            // as external.
            boolean isExternal = AppshellConfiguration.getInstance().isExternalUrl(loadUrl)
                    && (contentBean.getContentFormat() == 0 || contentBean.getContentFormat() == 22);

            if (loadUrl == null || loadUrl.equals("null")) {
                activity.showMessage(AppResources.get().getString(R.string.res_someProbOccurred));
                exitFragment(0);
            } else if (loadUrl.contains("player.opensesame.com") || isExternal) {
                String str = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<body>\n" +
                        "<h2>" + AppResources.get().getString(R.string.res_courseInNewWindow) + "</h2>\n" +
                        "</body>\n" +
                        "</html>";
                webView.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
                AppshellConfiguration.getInstance().openExternalUrl(loadUrl);
            } else if (isVimeoSCO) {
                // Vimeo playback gets a Referer header carrying the "server" preference.
                Map<String, String> extraHeaders = new HashMap<>(1);
                extraHeaders.put("Referer", AppPreferences.getInstance().getString("server"));
                webView.loadUrl(loadUrl, extraHeaders);
            } else {
                webView.loadUrl(loadUrl);
            }
            // For these codes the WebView carries the item's format as its tag and the TOC button
            // is shown. Format 17 also gets a bridge, which is not registered on PlayerSession.
            if (contentBean.getContentFormat() == 0 || contentBean.getContentFormat() == 22
                    || contentBean.getContentFormat() == 7 || contentBean.getContentFormat() == 11
                    || contentBean.getContentFormat() == 1 || contentBean.getContentFormat() == 18
                    || contentBean.getContentFormat() == 17 || contentBean.getContentFormat() == 21
                    || (contentBean.getContentFormat() == 8 && !isVimeoSCO)) {
                webView.setTag(contentBean.getContentFormat());
                btnTOC.setVisibility(View.VISIBLE);
                if (contentBean.getContentFormat() == 17) {
                    JsBridge bridge1 = new JsBridge(this.contentBean.getContentId(), this.contentBean.getContextId(), this.contentBean.getAssetId(), this);
                    webView.addJavascriptInterface(bridge1, "android");
                }
            }

            new TocHandler(webView, contentBean.getContentFormat(), this.contentBean.getAssetId(), this.contentBean.getContextId(), rootView).setup();

            // The session's launch URL is checked here rather than the rebuilt loadUrl. When it is
            // still the literal "null" for these codes, an error dialog is shown, falling back to
            // a generic message if none was stored; its OK button runs the same exit sequence as
            // Done.
            if ("null".equals(PlayerSession.getInstance().getLaunchUrl())
                    && (contentBean.getContentFormat() == 0 ||
                    contentBean.getContentFormat() == 22 ||
                    contentBean.getContentFormat() == 18 ||
                    contentBean.getContentFormat() == 11 ||
                    contentBean.getContentFormat() == 17 ||
                    contentBean.getContentFormat() == 7 ||
                    contentBean.getContentFormat() == 13 ||
                    contentBean.getContentFormat() == 1 ||
                    contentBean.getContentFormat() == 16
                    || contentBean.getContentFormat() == 21
                    || contentBean.getContentFormat() == 8)) {

                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle(AppResources.get().getString(R.string.spcAppNameWithSaba));
                String errorMessage = PlayerSession.getInstance().getErrorMessage();
                if (errorMessage == null || errorMessage.equals("null")) {
                    errorMessage = AppResources.get().getString(R.string.res_contentError);
                }
                alertDialog.setMessage(errorMessage);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, AppResources.get().getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ContentLaunchTask manager = new ContentLaunchTask(ContentPlayerFragment.this);
                        activity.showProgress(AppResources.get().getString(R.string.res_syncing));
                        // Format 7 raises the exit flags, blanks frame 1 and stores the content
                        // file, then falls through to the sync below like the other codes except
                        // 17.
                        if (contentBean.getContentFormat() == 7) {
                            PlayerSession.getInstance().setErrorMessage("");
                            exitRequested = true;
                            forceExit = true;
                            webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
                            SabaFile sabaFile = fileManager.createSabaFile(contentManager.getContentPath(ContentPlayerFragment.this.contentBean.getContentId()));
                            PlayerSession.getInstance().setContentFile(sabaFile);
                        } else {
                            if (contentBean.getContentFormat() == 1) {
                                webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
                            } else if (contentBean.getContentFormat() == 17) {
                                webView.loadUrl("javascript:mobileHandleWindowClose();");
                                try {
                                    Thread.sleep(15L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                DebugLog.log(TAG, "play content 1 --> apisWaitingFor = " + apisWaitingFor);
                                // Format 17 leaves the listener before the sync, so the counter is
                                // unchanged.
                                return;
                            } else {
                                webView.loadUrl("about:blank");
                            }
                        }
                        // exitAndSync and the increment here raise the counter by two, one for
                        // each completion that must arrive before exitFragment runs.
                        exitAndSync();
                        apisWaitingFor++;
                        DebugLog.log(TAG, "playcontent 2 --> apisWaitingFor = " + apisWaitingFor);
                        manager.finishExit(ContentPlayerFragment.this.contentBean.getAssetId(), ContentPlayerFragment.this.contentBean.getContextId(), regId, isEval);
                        webView.onPause();
                    }
                });
                alertDialog.show();
            }

            // This Done listener is found through the activity and replaces any earlier one. It
            // runs the same steps as the error dialog's OK button, except that format 7 does not
            // store the content file.
            Button btnDone = activity.findViewById(R.id.btnPlayerDone);
            btnDone.setOnClickListener(view -> {
                if (contentBean.getContentFormat() == 0 || contentBean.getContentFormat() == 22
                        || contentBean.getContentFormat() == 18
                        || contentBean.getContentFormat() == 11
                        || contentBean.getContentFormat() == 17
                        || contentBean.getContentFormat() == 7
                        || contentBean.getContentFormat() == 13
                        || contentBean.getContentFormat() == 1
                        || contentBean.getContentFormat() == 16
                        || contentBean.getContentFormat() == 21
                        || contentBean.getContentFormat() == 8) {
                    PlayerSession.getInstance().setExternalUrl(null);
                    loadingPage = true;
                    ContentLaunchTask manager = new ContentLaunchTask(ContentPlayerFragment.this);
                    activity.showProgress(AppResources.get().getString(R.string.res_syncing));
                    if (contentBean.getContentFormat() == 7) {
                        PlayerSession.getInstance().setErrorMessage("");
                        exitRequested = true;
                        forceExit = true;
                        webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
                    } else {
                        if (contentBean.getContentFormat() == 1) {
                            webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
                        } else if (contentBean.getContentFormat() == 17) {
                            webView.loadUrl("javascript:mobileHandleWindowClose();");
                            try {
                                Thread.sleep(15L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            DebugLog.log(TAG, "play content 3 --> apisWaitingFor = " + apisWaitingFor);
                            return;
                        } else {
                            webView.loadUrl("about:blank");
                        }
                    }
                    exitAndSync();
                    apisWaitingFor++;
                    DebugLog.log(TAG, "play content 4 --> apisWaitingFor = " + apisWaitingFor);
                    manager.finishExit(this.contentBean.getAssetId(), this.contentBean.getContextId(), regId, isEval);

                    webView.onPause();
                }
            });

            // In this online branch only Vimeo playback counts as passed at setup time.
            contentPassed = isVimeoSCO ? true : false;
        } else {
            showErrorAndExit(AppResources.get().getString(R.string.res_launchUrlOffline));
        }
    }

    /**
     * Lets callers on any thread, such as the background thread started in onExitEvent, reach
     * setupPlayer on the UI thread.
     */
    private void setupPlayerAsync() {
        activity.runOnUiThread(() -> setupPlayer());
    }

    /**
     * Asks for a PIN before launching. Confirming sends a "preLaunch" player event carrying the
     * PIN; cancelling exits the fragment. The dialog cannot be dismissed by an outside touch or
     * the back key.
     */
    private void showPinDialog() {
        getBaseActivity().hideProgress();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final AlertDialog dialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View alertLayout = inflater.inflate(R.layout.content_pin_based, null);
        Button btnPinOk = alertLayout.findViewById(R.id.btnPinOk);
        Button btnPinCancel = alertLayout.findViewById(R.id.btnPinCancel);
        EditText pin = alertLayout.findViewById(R.id.txtEnterPin);
        pin.addTextChangedListener(new PinTextWatcher(btnPinOk));

        btnPinOk.setOnClickListener(view -> {
            // An empty PIN leaves the dialog open and sends nothing.
            if (!pin.getText().toString().equals("")) {
                dialog.dismiss();
                // the PIN is quoted so that it cannot change the JSON structure
                String inputData = "{" + "\"@type\":\"java.util.Map\"," + "\"Pin\":" + JSONObject.quote(pin.getText().toString()) + "}";
                new PlayerEventRequest(contentBean.getAssetId(), contentBean.getContextId(), "dummy", "preLaunch", inputData, null);
                // The request's outcome is read from its static preLaunchFailed and errorMessage
                // fields. The flag is reset here so the next request starts clear.
                if (PlayerEventRequest.preLaunchFailed) {
                    PlayerEventRequest.preLaunchFailed = false;
                    getBaseActivity().showMessage(PlayerEventRequest.errorMessage);
                    exitFragment(0);
                } else {
                    setupPlayerAsync();
                }
            }
        });

        btnPinCancel.setOnClickListener(view -> {
            exitFragment(0);
            dialog.dismiss();
        });

        dialog.setView(alertLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Hands the result to the target fragment and pops this fragment, all on the UI thread. Every
     * call in this file passes 0, so the request-348 path delivers the intent with regId under
     * "105", and any other request code receives result 319. A detached fragment returns at once
     * without a broadcast or pop.
     */
    private void exitFragment(final int eventType) {

        getBaseActivity().runOnUiThread(() -> {
            if (getActivity() == null) {
                return;
            }
            LearningStatus.sendRefreshBroadcast(getActivity(), regId, true, false);
            Intent intent = new Intent();
            // The intent carries contentPassed under key "363" for every reported result.
            intent.putExtra("363", contentPassed);
            Fragment activityResult = getTargetFragment();
            if (getTargetRequestCode() == 348) {
                if (eventType != 0 && activityResult != null) {
                    activityResult.onActivityResult(eventType, Activity.RESULT_OK, null);
                } else if (activityResult != null) {
                    intent.putExtra("105", regId);
                    activityResult.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
            } else {
                if (eventType == 340 && activityResult != null) {
                    activityResult.onActivityResult(eventType, Activity.RESULT_OK, intent);
                } else if (activityResult != null) {
                    activityResult.onActivityResult(319, Activity.RESULT_OK, intent);
                }
            }
            // Popping after state is saved is not allowed, so the pop is deferred to onViewReady
            // through shouldHaveBeenPopped.
            if (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isStateSaved()) {
                //commit() or any action in it cause problem as state is already saved
                shouldHaveBeenPopped = true;
            } else {
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
            }
            DebugLog.log(TAG, "popStack --> shouldHaveBeenPopped = " + shouldHaveBeenPopped);
        });
    }

    private void showErrorAndExit(String message) {
        activity.hideProgress();
        activity.showMessage(message);
        exitFragment(0);
    }

    /**
     * Completes a pop that exitFragment had to defer.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        DebugLog.log(TAG, "resumeFragment --> shouldHaveBeenPopped = " + shouldHaveBeenPopped);
        if (shouldHaveBeenPopped && getActivity() != null) {
            FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Each call raises the counter by one, clears the session's player and starts a session sync.
     */
    public void exitAndSync() {
        apisWaitingFor++;
        DebugLog.log(TAG, "exitAndSync --> apisWaitingFor = " + apisWaitingFor);
        DebugLog.log(TAG, "RESPONSE::Exit and Sync Called");
        activity.showProgress(AppResources.get().getString(R.string.res_syncing));
        PlayerSession.getInstance().setPlayer((Player) null);
        new ContentLaunchTask(this).syncSession(false);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The ContentManager instance serves as the WebView event listener.
     */
    public WebViewEventListener getEventListener() {
        return contentManager;
    }

    /**
     * Restores player mode each time the fragment resumes; onActivityCreated enters it the first
     * time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getBaseActivity() instanceof SPCActivity) {
            ((SPCActivity) getBaseActivity()).resumePlayerMode();
        }
    }

    /**
     * onActivityCreated checks this flag so a fragment already destroyed does not start a launch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Dispatches on msg.arg1 after the base class has had a chance to take the message, and
     * returns false for every code handled here. Launch-success codes (22, 27, 110, 20) lead to
     * setupPlayer or the PIN dialog. Codes 356 and 21 exit, and 24 counts down an exit. Code 25
     * from onExitEvent has no case here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }

        if (getActivity() == null) {
            return false;
        }

        switch (msg.arg1) {
            // Codes 11 and 78 both restart the lesson only for evals; 11 also hides the progress
            // indicator.
            case 11:
                activity.hideProgress();
                if (isEval) {
                    new ContentLaunchTask(ContentPlayerFragment.this).startLesson(contentBean);
                }
                break;
            case 78:
                if (isEval) {
                    new ContentLaunchTask(ContentPlayerFragment.this).startLesson(contentBean);
                }
                break;
            case 110:
            case 27:
                activity.hideProgress();
                if (!isEval && contentBean.isPinBased()) {
                    activity.runOnUiThread(() -> showPinDialog());
                } else {
                    setupPlayerAsync();
                }
                break;
            case 356:
                activity.hideProgress();
                exitFragment(0);
                break;
            case 26:
                activity.hideProgress();
                activity.showMessage(AppResources.get().getString(R.string.res_error));
                break;
            // After a 12 or 13 launch the first code 22 leaves the progress indicator showing and
            // clears the flag; later ones hide it.
            case 22:
                if (!launchingFromDownload) {
                    activity.hideProgress();
                } else {
                    launchingFromDownload = false;
                }
                if (!isEval && contentBean.isPinBased())
                    activity.runOnUiThread(() -> showPinDialog());
                else {
                    setupPlayerAsync();
                }

                break;
            case 20: {
                activity.hideProgress();
                // A limit of 0 means no attempt limit. For non-PIN format 3 or 8, one started
                // attempt is not counted. For example, 2 maximum plus 1 additional gives 3; 3
                // started attempts on a non-PIN format-8 item count as 2, so launch goes on, while
                // a PIN-based item with 3 is refused.
                int noAttempts = contentBean.getMaxAttempts() + contentBean.getAdditionalAttempts();
                int attemptStarted = contentManager.getAttempts(contentBean.getAssetId(), contentBean.getContextId());
                ContentInfo contentInfo = contentBean.getContentInfo();
                if (!contentBean.isPinBased() && (contentInfo.getContentFormat() == 3
                        || contentInfo.getContentFormat() == 8))
                    attemptStarted--;
                if (noAttempts != 0 && attemptStarted >= noAttempts) {
                    activity.showMessage(AppResources.get().getString(R.string.res_attempt_exceed));
                    exitFragment(0);
                } else {
                    if (!isEval) {
                        if (contentBean.isPinBased()) {
                            if (getBaseActivity().getPendingSyncCount() > 0) {
                                getBaseActivity().showMessage(AppResources.get().getString(R.string.res_syncInProgressLaunch));
                            } else {
                                activity.runOnUiThread(() -> showPinDialog());
                            }
                        } else {
                            setupPlayerAsync();
                        }
                    } else {
                        if (contentInfo.getContentFormat() != 7) {
                            setupPlayerAsync();
                        }
                    }
                }
                break;
            }
            case 21:
                activity.hideProgress();
                if (getActivity() != null) {
                    exitFragment(0);
                }
                activity.showMessage(AppResources.get().getString(R.string.res_syncFailed));
                break;
            case 24:
                // Each finishExit completion lowers the counter, and the fragment exits once no
                // operation remains.
                apisWaitingFor--;
                DebugLog.log(TAG, "SUCCESSFULL_AICC_TINCAN_EXIT --> apisWaitingFor = " + apisWaitingFor);
                if (apisWaitingFor <= 0) {
                    exitFragment(0);
                }
                break;
        }
        return false;
    }

    /**
     * Handles the page's lesson-exit callback. The WebView is paused on the UI thread; a
     * background thread then sends an "onLessonExit" event, reloads the enrollment detail, stores
     * it, and passes a code-25 message to handleMessage from that thread. The counter is raised
     * once per call.
     */
    public void onExitEvent(String eventInfo) {

        activity.runOnUiThread(() -> webView.onPause());

        Thread t = new Thread(() -> {
            if (!isEval) {
                AnalyticsUtil.INSTANCE.trackEvent("syslv000000000003828");
            }
            DebugLog.log("contentPlay", eventInfo);
            // An empty eventInfo sends no event and shows a generic error snackbar; the enrollment
            // is refreshed either way.
            if (eventInfo.equals("")) {
                DebugLog.log("contentPlay", "error ------ eventInfo is empty from server callback");
                SnackbarHelper.INSTANCE.showSnackbar(Snackbar.LENGTH_LONG, getString(R.string.res_something_went_wrong), rootView);

            } else {
                new PlayerEventRequest(contentBean.getAssetId(), contentBean.getContextId(), "A001", "onLessonExit", eventInfo, null);
                if (PlayerEventRequest.preLaunchFailed) {
                    PlayerEventRequest.preLaunchFailed = false;
                    DebugLog.log("contentPlay", PlayerEventRequest.errorMessage + ";; error");
                    SnackbarHelper.INSTANCE.showSnackbar(Snackbar.LENGTH_LONG, PlayerEventRequest.errorMessage, rootView);

                }
            }
            EnrollmentUtils.getInstance().reset();
            String response = new EnrollmentDetailRequest(regId, true).processResponse2();
            JSONObject object = null;
            // If the response does not parse, object stays null and EnrollmentDetail is built from
            // null.
            try {
                object = new JSONObject(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final EnrollmentDetail enrollment = new EnrollmentDetail(object);
            AppshellConfiguration.getInstance().setEnrollmentDetail(enrollment);
            DebugLog.log("AICC", "EnrollmentDetail Req");
            Message msg = new Message();
            msg.arg1 = 25;
            msg.what = 25;
            msg.obj = enrollment;
            handleMessage(msg);
        });
        t.start();
        apisWaitingFor++;
    }

    @Override
    public boolean handleBackPressed() {
        return processBackPress();
    }

    /**
     * Keys match those written by newInstance. The item arrives as JSON and is rebuilt with Gson.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            contentBean = new Gson().fromJson(arguments.getString("CONTENT_ASS_BEAN"), CourseItem.class);
            regId = arguments.getString("REG_ID");
            isEval = arguments.getBoolean("IS_EVAL");
            courseName = arguments.getString("COURSE_NAME");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getBaseActivity() instanceof SPCActivity) {
            ((SPCActivity) getBaseActivity()).enterPlayerMode();
        }

        // Set before any launch so that the exit paths can create content files.
        fileManager = AppshellConfiguration.getInstance().getSabaFactory();
        setToolbarTitle(contentBean.getContentInfo().getName(), true);

        // The activity used throughout comes from the configuration singleton, not from
        // getActivity.
        activity = AppshellConfiguration.getInstance().getSpcActivity();
        if (destroyed) {
            return;
        }
        activity.showProgress(AppResources.get().getString(R.string.res_loading));

        // Registered as the current content; the download branch below reads it back from the
        // configuration.
        AppshellConfiguration.getInstance().setCurrentContent(contentBean);

        // An eval of format 3 needs a download URL first and requires a connection; every other
        // item goes straight to launchContent.
        if (contentBean.getContentInfo().getContentFormat() == 3 && isEval) {
            if (AppshellConfiguration.getInstance().isOnline()) {
                activity.showProgress(AppResources.get().getString(R.string.res_downloading));
                contentBean.getContentInfo().setDownloadRequested(true);
                contentBean.setCourseName(courseName);
                contentBean.setCatalogId(0);
                CourseItem ContentBean = AppshellConfiguration.getInstance().getCurrentContent();
                DebugLog.log("Download", "Download Started" + ContentBean.getTitle());
                ContentUrlLoader.requestDownloadUrl(ContentBean, ContentPlayerFragment.this);
            } else {
                showErrorAndExit(AppResources.get().getString(R.string.res_offlineMessage));
            }
        } else {
            launchContent();
        }
    }

    /**
     * The item is passed as a JSON string and decoded in onCreate.
     */
    public static ContentPlayerFragment newInstance(String ContentAssetBean, String regId, String courseName, boolean isEval) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT_ASS_BEAN", ContentAssetBean);
        bundle.putString("REG_ID", regId);
        bundle.putBoolean("IS_EVAL", isEval);
        bundle.putString("COURSE_NAME", courseName);
        ContentPlayerFragment fragment = new ContentPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused if onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.content_player, container, false);
        }
        return rootView;
    }

    /**
     * For a stored package, extraction runs off the UI thread in ExtractTask whether online or
     * not. Online without a package, any leftover copy is deleted and an online launch is
     * prepared. Offline without a package, an error is shown, with different text for evals. Any
     * exception hides progress and leaves the fragment open.
     */
    private void prepareAndLaunch(ContentLaunchTask manager, List<CourseItem> contentList) {
        try {
            if (AppshellConfiguration.getInstance().isOnline()) {
                if (ContentManager.containsContent(contentBean.getContentId())) {
                    String key = contentManager.getContentPath(contentBean.getContentId());
                    new ExtractTask(manager, contentList).execute(key);
                } else {
                    contentManager.deleteContent(contentBean.getContentId());
                    activity.showProgress(AppResources.get().getString(R.string.res_launching));
                    PlayerSession.getInstance().setOnlineLaunch(true);
                    manager.prepareContent(contentList, isEval);
                }
            } else {
                if (ContentManager.containsContent(contentBean.getContentId())) {
                    String key = contentManager.getContentPath(contentBean.getContentId());
                    new ExtractTask(manager, contentList).execute(key);
                } else {
                    String message = AppResources.get().getString(R.string.res_scormLaunchOffline);
                    if (isEval) {
                        message = AppResources.get().getString(R.string.res_launchUrlOffline);
                    }
                    showErrorAndExit(message);
                }
            }
        } catch (Exception e) {
            activity.hideProgress();
            e.printStackTrace();
        }
    }


    /**
     * Creates a new WebView with the player layout's parameters, adds it to that layout and tags
     * it with the item's format code. The TOC button and panel are hidden until the caller shows
     * them.
     */
    private void setupWebView(ContentInfo contentBean) {
        ImageButton btnTOC = rootView.findViewById(R.id.btnPhoneToc);
        btnTOC.setVisibility(View.GONE);
        LinearLayout lytToc = rootView.findViewById(R.id.lytToc);
        lytToc.setVisibility(View.GONE);

        btnTOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout lytToc = rootView.findViewById(R.id.lytToc);
                if (lytToc.getVisibility() == View.VISIBLE) {
                    lytToc.setVisibility(View.GONE);
                } else {
                    lytToc.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayout lytPlayer = rootView.findViewById(R.id.lytContentPlayer);
        progressBar = rootView.findViewById(R.id.contentProgressBar);

        webView = new WebView(getContext());
        WebViewUtil.initialize(webView);

        webView.setLayoutParams(lytPlayer.getLayoutParams());
        lytPlayer.addView(webView);

        webView.setTag(contentBean.getContentFormat());
    }

    /**
     * Only a successful request 25 is handled. It restores the orientation (sensor portrait on
     * phones, sensor landscape otherwise) and pan input mode, lowers the counter, and exits at
     * zero or below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == 25) {
            activity.runOnUiThread(() -> {
                activity.hideProgress();
                if (AppshellConfiguration.getInstance().isPhone()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                apisWaitingFor--;
                DebugLog.log(TAG, "UPDATE_ENROLLMENT --> apisWaitingFor = " + apisWaitingFor);
                if (apisWaitingFor <= 0) {
                    exitFragment(0);
                }
            });

        }
    }

    /**
     * allowPopups is true for the downloaded player and false for the online player. It gates both
     * Vimeo request interception and opening other links in a new fragment.
     */
    public class ContentWebViewClient extends WebViewClient {
        private final boolean allowPopups;

        private ContentWebViewClient(boolean allowPopups) {
            this.allowPopups = allowPopups;
        }

        @Override
        public void onPageFinished(WebView mWebView, String url) {
            super.onPageFinished(mWebView, url);
        }

        private byte[] readFileBytes(String filePath) {
            filePath = filePath.replace("file://", "");
            byte[] imgData = new byte[]{};
            SabaFile sabaFile = fileManager.createSabaFile(filePath);
            if (sabaFile.exists()) {
                try {
                    SabaFileInputStream in = fileManager.createSabaFileInputStream(sabaFile);
                    try {
                        int size = in.available();
                        imgData = new byte[size];
                        in.read(imgData);
                    } finally {
                        in.close();
                    }
                } catch (FileNotFoundException e) {
                    DebugLog.log(TAG + "::MyWebViewClient:getDataToLoad() - " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    DebugLog.log(TAG + "::MyWebViewClient:getDataToLoad() - " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return imgData;
        }

        /**
         * Reloads the failing URL from local storage in place. A URL containing .jpg, .jpeg or
         * .png is loaded as base64 with the image/jpeg type; anything else is loaded as UTF-8
         * HTML. A URL with no matching local file gives empty content.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.log(TAG, "onReceivedError" + description);
            byte[] byteContent = readFileBytes(failingUrl);
            if (failingUrl.contains(".jpg") || failingUrl.contains(".jpeg")
                    || failingUrl.contains(".png")) {
                String base64EncodedContent = Base64.encodeToString(byteContent, Base64.DEFAULT);
                view.loadDataWithBaseURL(null, base64EncodedContent, "image/jpeg", "base64", null);
            } else {
                try {
                    String stringContent = new String(byteContent, "utf-8");
                    view.loadDataWithBaseURL(null, stringContent, "text/html", "utf-8", null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            DebugLog.log(TAG, "onReceivedSslError::error = " + error.toString());

            // Proceeds past the certificate error only when the configuration allows it; otherwise
            // the load is cancelled.
            if (AppshellConfiguration.getInstance().isSslErrorAllowed()) {
                handler.proceed();

            } else {
                handler.cancel();
            }
        }

        /**
         * Added for Vimeo Content --> setting Referer Header.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only with allowPopups and not in offline playback. The video page is fetched with
            // OkHttp on the WebView's request thread, with no MIME type and an encoding taken from
            // the content-encoding header, defaulting to utf-8. Returning null after an
            // IOException lets the WebView load the URL itself.
            if (allowPopups && !PlayerSession.getInstance().isOfflinePlayback() && url.contains("https://player.vimeo.com/video")) {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    final Request request = builder.url(url.trim())
                            .addHeader("Referer", AppPreferences.getInstance().getString("server"))
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    String charset = response.header("content-encoding", "utf-8");
                    return new WebResourceResponse(null, charset, response.body().byteStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // A URL containing ".pdf" after its first character is passed to PageOpenTracker on
            // the UI thread, while the WebView still loads it normally.
            if (url.indexOf(".pdf") > 0)
                activity.runOnUiThread(() -> {
                    PageOpenTracker.getInstance().handleUrl(url);
                });

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * The URL is decoded before any test, and the checks run in order. Intent URLs open a
         * resolving app or the store; mailto and tel go to the activity; PageOpenTracker may claim
         * the URL; local file URLs load in place; about:blank loads only while forceExit is true.
         * Anything else opens in a SmartWebViewFragment when popups are allowed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.log(TAG, "shouldOverrideUrlLoading::LoadUrl = " + url);

            if (url.startsWith("intent://")) {
                try {
                    Context context = view.getContext().getApplicationContext();
                    // Component and selector are cleared and the browsable category added, so the
                    // intent is matched only as a browsable link; it starts in a new task because
                    // an application context is used.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String packageName = intent.getPackage();
                    if (intent != null) {
                        view.stopLoading();
                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            activity.openAppStore(packageName);
                        }
                        return true;
                    }
                } catch (URISyntaxException e) {
                    Log.e(TAG, "Can't resolve intent://", e);
                }
                return false;
            } else if (url.startsWith("mailto:")) {
                activity.sendEmail(url);
                return true;
            } else if (url.startsWith("tel:")) {
                activity.dialNumber(url);
                return true;
            } else if (PageOpenTracker.getInstance().handleUrl(url)) {
                return true;
            } else if (url.contains("file:///") || url.contains("file://GD_Content")) {
                return false;
            } else if (url.compareToIgnoreCase("about:blank") == 0) {
                return !forceExit;
            }
            if (allowPopups && getActivity() != null) {
                SmartWebViewFragment smartWebViewFragment = SmartWebViewFragment.newInstance(1, url, "");
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), smartWebViewFragment);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Handles full-screen video, load progress, popups, console logging and storage quota for the
     * player WebView; forceFullScreen also makes a window close blank the page.
     */
    private class ContentChromeClient extends WebChromeClient {
        private final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        private final boolean forceFullScreen;
        private View customView;
        private ViewGroup fullScreenContainer;

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            DebugLog.log(TAG, "MyChromeClient-->onCloseWindow------------>");
            if (forceFullScreen)
                webView.loadUrl("about:blank");
        }
        private CustomViewCallback customViewCallback;

        private ContentChromeClient(boolean forceFullScreen, ViewGroup fullScreenContainer) {
            this.forceFullScreen = forceFullScreen;
            this.fullScreenContainer = fullScreenContainer;
        }

        /**
         * Clears the full-screen flags so the system bars return.
         */
        @SuppressLint("InlinedApi")
        private void hideSystemUi() {
            AppshellConfiguration.getInstance().getSpcActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        /**
         * Paints the decor black and enters sticky immersive mode with navigation and status bars
         * hidden.
         */
        @SuppressLint("InlinedApi")
        private void showSystemUi() {
            final View decorView = AppshellConfiguration.getInstance().getSpcActivity().getWindow().getDecorView();
            decorView.setBackgroundResource(R.color.black);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            DebugLog.log(TAG, "MyChromeClient-->onConsoleMessage = " + consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId() + " forceExit = " + forceExit);
            // Returning true marks the console message as handled after logging.
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            DebugLog.log(TAG, "MyChromeClient-->onCreateWindow::" + resultMsg + "-- isDialog = " + isDialog
                    + "-- isUserGesture = " + isUserGesture);
            // New windows open as a mode-3 SmartWebViewFragment carrying resultMsg. Without a
            // fragment manager the WebView's default handling applies.
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                SmartWebViewFragment smartWebViewFragment = SmartWebViewFragment.newInstance(3, resultMsg);
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), smartWebViewFragment);
                return true;
            }
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String requestUrl,
                                            String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize, long totalQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, a 5 MB estimate gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            DebugLog.log(TAG, "MyChromeClient-->onJsAlert Message::" + message);
            // Returning false leaves the alert to the WebView's default handling.
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // On completion the bar is hidden and loadingPage cleared. If an exit is both
            // requested and pending, both flags are cleared and FrameworkTerminate runs once
            // through JavaScript.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                loadingPage = false;
                if (frameworkTerminatePending && exitRequested) {
                    DebugLog.log(TAG, "MyChromeClient-->LoadUrl" + newProgress + " Framework Terminated Called");
                    frameworkTerminatePending = false;
                    exitRequested = false;
                    view.loadUrl("javascript:parent.adaptor.currentlyUsedAPI.FrameworkTerminate('')");
                } else
                    DebugLog.log(TAG, "MyChromeClient-->LoadUrl = " + newProgress + " Terminated Safely");
            } else {
                if (!loadingPage) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            DebugLog.log(TAG, "MyChromeClient-->onShowCustomView::" + view);
            // A second custom view while one is shown is refused at once through its callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The view fills the full-screen container, the activity is told which view and client
            // are active, and immersive mode starts.
            customView = view;
            activity.setCustomView(customView, this);
            this.fullScreenContainer.removeAllViews();
            this.fullScreenContainer.setVisibility(View.VISIBLE);
            this.fullScreenContainer.addView(customView, fullScreenParams);
            customViewCallback = callback;
            showSystemUi();
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            DebugLog.log(TAG, "MyChromeClient-->onHideCustomView::");
            if (customView == null)
                return;

            // Undoes onShowCustomView in reverse order, telling the WebView the view is hidden and
            // clearing the activity's reference.
            customView.setVisibility(View.GONE);
            fullScreenContainer.removeView(customView);
            fullScreenContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            customView = null;
            activity.setCustomView(customView, this);
            hideSystemUi();
        }
    }

    /**
     * Enables the OK button at full opacity when a change inserts characters, and disables it at
     * half opacity otherwise.
     */
    private class PinTextWatcher implements android.text.TextWatcher {

        private View buttonToToggle;

        PinTextWatcher(Button button) {
            this.buttonToToggle = button;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count > 0) {
                buttonToToggle.setEnabled(true);
                buttonToToggle.setAlpha(1.0f);
            } else {
                buttonToToggle.setEnabled(false);
                buttonToToggle.setAlpha(0.5f);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Extracts a stored package in the background. A null result means extraction failed and leads
     * to an error exit; on success the launch is marked offline and the lessons are finished.
     */
    private class ExtractTask extends AsyncTask<String, Integer, String> {
        private ContentLaunchTask manager;
        private List<CourseItem> contentList;

        private ExtractTask(ContentLaunchTask manager, List<CourseItem> contentList) {
            this.manager = manager;
            this.contentList = contentList;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String contentLoc = params[0];
                // Any exception here returns null, which onPostExecute treats as failure; an empty
                // string means success.
                contentManager.extractContent(contentLoc, contentBean.getContentId());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProgress(AppResources.get().getString(R.string.res_launching));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                DebugLog.log(TAG, "ExtractTask::Some error occured extracting content..........");
                showErrorAndExit(AppResources.get().getString(R.string.res_someProbOccurred));
            } else {
                PlayerSession.getInstance().setOnlineLaunch(false);
                manager.finishLessons(contentList);
            }
        }
    }
}
