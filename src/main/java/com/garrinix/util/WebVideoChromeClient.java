/*
 * Hosts a WebView's full-screen video and related browser callbacks for a BaseActivity.
 * onShowCustomView moves the video view into the given container and hides the system bars;
 * onHideCustomView undoes that and reports the exit through the saved callback, with customView
 * marking whether full screen is active. User-gesture new-window requests become
 * SmartWebViewFragments pushed into R.id.container, and load progress is mirrored in an optional
 * ProgressBar.
 */
package com.garrinix.util;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;
import com.garrinix.spcvems.R;

public class WebVideoChromeClient extends WebChromeClient {

    private ViewGroup container;
    private View customView;
    private BaseActivity activity;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared MATCH_PARENT params instance makes the video view fill the container.
     */
    private static final FrameLayout.LayoutParams FULLSCREEN_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View loadingView;
    private boolean loading;
    private ProgressBar progressBar;
    /**
     * Only consulted on phones when leaving full screen; false by default.
     */
    private boolean lockOrientation = false;

    public WebVideoChromeClient(ViewGroup container, BaseActivity activity) {
        this.container = container;
        this.activity = activity;
    }

    public WebVideoChromeClient(ViewGroup container, BaseActivity activity, ProgressBar progress) {
        this(container, activity);
        progressBar = progress;
    }

    public WebVideoChromeClient(ViewGroup container, BaseActivity activity, boolean lock) {
        this(container, activity);
        lockOrientation = lock;
    }

    @SuppressLint("InlinedApi")
    private void restoreSystemUi() {
        View decorView = AppshellConfiguration.getInstance().getCurrentActivity().getWindow().getDecorView();
        // Zero clears every flag set by hideSystemUi, bringing the bars back.
        decorView.setSystemUiVisibility(0);
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        View decorView = AppshellConfiguration.getInstance().getCurrentActivity().getWindow().getDecorView();
        decorView.setBackgroundResource(R.color.black);
        // System UI flags go to the decor view of AppshellConfiguration's current activity, not
        // necessarily the held one; sticky immersive keeps bars hidden after a swipe briefly
        // reveals them.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                               | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                               | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                               | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Initiated before initiating video playback
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second video while one is shown is refused by telling WebView at once that it is
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (AppshellConfiguration.getInstance().isTablet())
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        customView = view;
        if (activity instanceof SPCActivity) {
            ((SPCActivity)activity).setCustomView(view, this);
        }
        // The container is emptied first so the video is its only child.
        container.removeAllViews();
        container.setBackgroundColor(AppResources.getResources().getColor(R.color.black));
        container.setVisibility(View.VISIBLE);
        container.addView(customView, FULLSCREEN_LAYOUT_PARAMS);
        customViewCallback = callback;
        hideSystemUi();
    }

    /**
     * Called after exiting video playback
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Orientation is reset before the null check, so it changes even when no custom view is
        // shown; phones request landscape unless lockOrientation is set and full screen is
        // allowed.
        if (AppshellConfiguration.getInstance().isTablet()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            if (!lockOrientation || !AppshellConfiguration.getInstance().isFullscreenAllowed()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        if (customView == null)
            return;
        customView.setVisibility(View.GONE);
        container.setBackgroundColor(AppResources.getResources().getColor(R.color.transparentGreyMask));
        container.removeView(customView);
        container.setVisibility(View.GONE);
        // WebView is told the view is gone only after it leaves the container; clearing customView
        // afterwards lets the next onShowCustomView proceed.
        customViewCallback.onCustomViewHidden();
        customView = null;
        if (activity instanceof SPCActivity) {
            ((SPCActivity)activity).setCustomView(null, this);
        }
        restoreSystemUi();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            // Inflated once on first request and reused for every later video.
            loadingView = LayoutInflater.from(activity).inflate(R.layout.video_progress, null);
        }
        return loadingView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        return super.onConsoleMessage(cm);
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        // Only user-gesture requests with a fragment manager are handled here; the rest fall back
        // to the default WebChromeClient behaviour.
        if (isUserGesture == false || activity == null || activity.getSupportFragmentManager() == null)
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        Fragment frag = SmartWebViewFragment.newInstance(3, resultMsg);
        FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), frag);
        // Returning true tells WebView a new window is being created; resultMsg is handed to the
        // new fragment.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar == null)
            return;
        if (newProgress < 100) {
            // loading makes the bar appear once per load: progress 10, 50, 100 shows it at 10,
            // updates it at 50, and hides it and resets the flag at 100.
            if (!loading) {
                progressBar.setVisibility(View.VISIBLE);
                loading = true;
            }
            progressBar.setProgress(newProgress);
        } else if (newProgress == 100) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(View.GONE);
            loading = false;
        }
    }

}
