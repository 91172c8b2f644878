/*
 * Hosts one web view in a fragment with a header title and back, forward and close buttons, in one
 * of three modes read from its arguments. VIEW_PAGE loads a URL, VIEW_DATA wraps an HTML body in a
 * page, and VIEW_WINDOW attaches the view to the transport from another page's window request.
 * Setup happens in onActivityCreated, which builds a SmartWebViewClient; as pages finish, that
 * client calls back setTitle and forceLandscapeIfNeeded. Downloads go through PageOpenTracker,
 * with this fragment receiving the result. The hosting SPCActivity is told when the screen is
 * shown and when it is hidden.
 */
package com.garrinix.spc.page.renderer;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FileDownloadTask;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PageOpenTracker;
import com.garrinix.util.WebVideoChromeClient;
import com.garrinix.util.WebViewUtil;
import app.ui.fragment.BaseFragment;

public class SmartWebViewFragment extends BaseFragment implements FileDownloadTask.DownloadListener {

    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton closeButton;
    private SmartWebViewClient webViewClient;
    private ViewGroup rootView;
    /**
     * Values for the smartWebViewMode argument. When no arguments exist, mode stays -1 and falls
     * through to the error page.
     */
    public static final int VIEW_PAGE = 1;
    public static final int VIEW_DATA = 2;
    public static final int VIEW_WINDOW = 3;
    private static final String LOG_TAG = "SmartWebViewFragment";
    /**
     * Read by SmartWebViewClient; while non-null, it is shown instead of the page's own title.
     */
    public String title;
    private WebView webView;
    protected ProgressBar progressBar;
    private TextView tvHeader;
    private int mode = -1;
    /**
     * Holds the URL in VIEW_PAGE mode and the HTML body in VIEW_DATA mode.
     */
    private String urlData;

    private void setupButtonListeners() {

        backButton.setOnClickListener(v -> {
            // If there's a page to go back to, this will cancel any current page load before
            // moving back in history.
            if (webView.canGoBack()) {
                webView.stopLoading();
                webView.goBack();
            }
        });

        forwardButton.setOnClickListener(v -> {
            // If there's a page to go forward to, this will cancel any current page load before
            // moving forward in history.
            if (webView.canGoForward()) {
                webView.stopLoading();
                webView.goForward();
            }
        });
        closeButton.setOnClickListener(v -> {
            // Does nothing once the fragment is detached from its activity.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Show a new window requested by another page.
     *
     * @param mode type of web content to show.
     * @return the instance of the created fragment.
     */
    public static SmartWebViewFragment newInstance(int mode, Message resultMsg) {
        SmartWebViewFragment webViewFrag = new SmartWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("smartWebViewMode", mode);
        // onActivityCreated reads resultMsg back only when the mode is VIEW_WINDOW.
        args.putParcelable("resultMsg", resultMsg);
        webViewFrag.setArguments(args);
        return webViewFrag;
    }

    void forceLandscapeIfNeeded() {
        // enable the navigation buttons according to the history
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
            // An alpha of 255 is fully opaque; 100 out of 255 dims a disabled button to about 40%.
            setButtonAlpha(backButton, 255);
        } else {
            backButton.setEnabled(false);
            setButtonAlpha(backButton, 100);
        }
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
            setButtonAlpha(forwardButton, 255);
        } else {
            forwardButton.setEnabled(false);
            setButtonAlpha(forwardButton, 100);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // This notification is sent before the destroyed check, so it fires even when the rest of
        // the setup is skipped.
        if (getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).onWebScreenShown();
        }
        if (destroyed) return;
        tvHeader = rootView.findViewById(R.id.tvHeader);
        Message resultMsg = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("smartWebViewMode");
            if (mode == VIEW_PAGE || mode == VIEW_DATA) {
                urlData = bundle.getString("url_data");
            } else if (mode == VIEW_WINDOW) {
                resultMsg = bundle.getParcelable("resultMsg");
                DebugLog.logLong(LOG_TAG, "resultMsg = " + resultMsg);
                // In window mode the header is hidden. Phones drop the whole footer, while other
                // layouts drop only the back and forward buttons.
                tvHeader.setVisibility(View.GONE);
                if (AppshellConfiguration.getInstance().isPhone()) {
                    rootView.findViewById(R.id.smartWebview_footer).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.btnNavtigateBack).setVisibility(View.GONE);
                    rootView.findViewById(R.id.btnNavigateForward).setVisibility(View.GONE);
                }
            }
            // The client is created only when arguments exist.
            webViewClient = new SmartWebViewClient(this);
            title = bundle.getString("title");
            // Shows a passed title at once, before any page loads, and keeps it over the page
            // titles afterwards.
            if(title != null)
            	setTitle(title);
        }

        webView = rootView.findViewById(R.id.smartWebview);
        WebViewUtil.initWebView(webView);
        WebViewUtil.configureWebView(webView, true);

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype,
                                     contentLength) -> {
            DebugLog.logLong(LOG_TAG, "onDownloadStart--> " + url + contentDisposition + mimetype + contentDisposition);
            // guessFileName builds a name from the URL, the Content-Disposition header and the
            // MIME type. This fragment receives the outcome in onDownloadFinished.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            PageOpenTracker.getInstance().downloadFile(url, fileName, this);
        });

        // progress bar
        progressBar = rootView.findViewById(R.id.smartWebViewProgBar);

        // navigation buttons
        backButton = rootView.findViewById(R.id.btnNavtigateBack);
        forwardButton = rootView.findViewById(R.id.btnNavigateForward);
        closeButton = rootView.findViewById(R.id.btnClose);
        setupButtonListeners();

        webView.setWebViewClient(webViewClient);
        // The chrome client gets the activity's fullScreen container and the progress bar of this
        // screen.
        webView.setWebChromeClient(new WebVideoChromeClient((ViewGroup) getActivity().findViewById(R.id.fullScreen), activity, progressBar));

        if (mode == VIEW_PAGE) {

            // External URLs leave the app for a custom tab, and this fragment is popped at once.
            // Internal ones are first offered to the deep-link handler, and a nonzero result from
            // it also pops the fragment.
            if (AppshellConfiguration.getInstance().isExternalUrl(urlData)) {
                AppshellConfiguration.getInstance().openCustomTab(urlData);

                //remove from backstack
                FragmentUtilsKt.popBackStack(activity.getSupportFragmentManager());

            } else {
                if (new DeepLinkWebViewClient().handleUrl(urlData) == 0) {
                    // The tag makes SmartWebViewClient clear the history after this first page.
                    webView.setTag("clear");
                    webView.loadUrl(urlData);
                } else {
                    FragmentUtilsKt.popBackStack(activity.getSupportFragmentManager());
                }
            }
        } else if (mode == VIEW_DATA && urlData != null) {

            // The body is wrapped in a minimal document whose viewport uses the device width, an
            // initial scale of 1 and a minimum of 0.6. Relative links resolve against the stored
            // "server" preference.
            String htmlString = "<html>\n" +
                    "<head>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=0.6,initial-scale=1\">\n" +
                    "</head>\n" + urlData + "</html>";
            webView.setTag("clear");
            webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), htmlString, "text/html", "UTF-8", null);
        } else if (mode == VIEW_WINDOW && resultMsg != null && resultMsg.obj != null) {

            // Giving the view to the transport and sending resultMsg completes another page's
            // new-window request, so that window renders in this view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webView);
            resultMsg.sendToTarget();

        } else {
            // Every other case, such as a null body in data mode or a missing message in window
            // mode, shows the localized fetch-failure text instead.
            String errMsg = AppResources.getResources().getString(R.string.res_fetchDetailFailure);
            String htmlString = "<html>\n" +
                    "<head>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=0.6,initial-scale=1\">\n" +
                    "</head>\n" + errMsg + "</html>";
            webView.setTag("clear");

            webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), htmlString, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).onWebScreenShown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).onWebScreenHidden();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    public void setTitle(String title) {

        // Also stores the title. Because SmartWebViewClient prefers a non-null field over the
        // page's title, a stored title stays in place on later pages.
        this.title = title;
        tvHeader.setText(title);
    }

    @Override
    public boolean handleBackPressed() {
        //Unload the current page before handling back press.
        webView.loadUrl("about:blank");
        webView.loadUrl("javascript:window.close();");
        return super.handleBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached and returned again whenever the view is recreated.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.smart_webview, container, false);
        }
        return rootView;
    }

    /**
     * Show web page with the given url.
     *
     * @param mode type of web content to fetch.
     * @param url  - the page url or the html content to show.
     * @return the instance of the created fragment.
     */
    public static SmartWebViewFragment newInstance(int mode, String url, String title) {
        SmartWebViewFragment webViewFrag = new SmartWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("smartWebViewMode", mode);
        args.putString("url_data", url);
        // Callers pass "" for no title; only a real one is kept, as it then wins over the page's own.
        if (title != null && !title.isEmpty()) {
            args.putString("title", title);
        }
        webViewFrag.setArguments(args);
        return webViewFrag;
    }

    private void setButtonAlpha(ImageView button, int alphaVal) {

        Drawable buttonDrawable = button.getDrawable();
        buttonDrawable.setAlpha(alphaVal);
        button.setImageDrawable(buttonDrawable);
    }

    @Override
    public void onDownloadFinished(boolean result, String url) {
        // A failed download shows a retry toast and hands the URL to openHtmlUri. A successful one
        // closes the screen only when no page has finished in it yet, meaning the screen held only
        // the download.
        if (!result) {
            SPCActivity mainActivity = AppshellConfiguration.getInstance().getMainActivity();
            mainActivity.showToast(mainActivity.getString(R.string.res_failedToDownloadFileRetry), true);
            AppshellConfiguration.getInstance().openHtmlUri(Uri.parse(url));

        } else if (!webViewClient.isFinished()) {
            activity.onBackPressed();
        }
    }
}
