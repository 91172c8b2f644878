/*
 * Full-screen viewer that shows its "ImageData" extra either as HTML in a WebView or as an image
 * in a TouchImageView inside a FlingerLayout. onCreate picks the view from the "ImageType" extra.
 * For images, zoom callbacks from the TouchImageView switch whether the FlingerLayout intercepts
 * touches. As a result, drags pan a zoomed image, and only an unzoomed image can be flung away to
 * close the screen. Back presses defer to an AuthenticateFragment in the container when one is
 * shown.
 */
package com.garrinix.spc;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.flinger.FlingerLayout;
import com.garrinix.flinger.TouchImageView;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.WebViewUtil;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

public class FullScreenImageActivity extends BaseActivity implements FlingerLayout.DragListener, TouchImageView.OnTouchImageViewListener, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    private TouchImageView imageView;
    private FlingerLayout flingerLayout;

    /**
     * Lets fragments attached here, such as the lock screen, get their dependencies from the
     * injected dispatcher.
     */
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Leaves the full-screen view.
     */
    private void close() {
        finish();
    }

    /**
     * Only toggles the FlingerLayout's touch interception: true hands drags to the
     * fling-to-dismiss gesture, and false leaves them to the image.
     */
    private void clearUserData(boolean shouldInterceptTouchEvents) {
       this.flingerLayout.setShouldInterceptTouchEvent(shouldInterceptTouchEvents);
    }

    @Override
    public void onPinchStop() {
       // Interception comes back only when the pinch leaves the image unzoomed.
       boolean isZoomed = imageView.isZoomed();
       DebugLog.logLong("FullScreenImageActivity","onPinchStop-------->"+ isZoomed);
        clearUserData(!isZoomed);
    }

    @Override
    public void onZoomEnded() {
        // Touches always stay with the image after a zoom ends.
        clearUserData(false);
    }

    @Override
    public void onZoom() {
       boolean isZoomed = imageView.isZoomed();
        DebugLog.logLong("FullScreenImageActivity","onZoom-------->"+ isZoomed);
        clearUserData(!isZoomed);
    }

    /**
     * Drag events give no visual feedback; only a completed fling acts.
     */
    @Override
    public void onDragStarted() {

    }

    @Override
    public void onDragProgress(float progress) {

    }

    @Override
    public void onDragEnded() {

    }

    @Override
    public void onFlingDismiss() {
        DebugLog.logLong("FullScreenImageActivity","onFlingDown-------->");
        // A zoomed image ignores the fling, so panning cannot close the viewer.
        if (imageView.isZoomed()){
            return;
        }
        close();
    }

    @Override
    public void onDragCancelled() {

    }

    @Override
    public void onBackPressed() {
        // A lock screen that refuses back swallows the press; otherwise default back handling runs
        // and the activity finishes.
        Fragment rf = com.garrinix.util.FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
        if(rf instanceof AuthenticateFragment){
            if(!((AuthenticateFragment) rf).isBackAllowed()){
                return;
            }
        }
        super.onBackPressed();
        close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Zoom is reset whenever this callback receives a configuration change such as rotation.
        imageView.resetZoom();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        Bundle extras = getIntent().getExtras();
        String filePath = null;
        // Both stay null when there are no extras, which sends the code down the WebView branch
        // with nothing to load.
        String imageData = null;

        if (extras != null){
            filePath = extras.getString("ImageType");
            imageData = extras.getString("ImageData");
        }

        this.flingerLayout = findViewById(R.id.flingerLayout);
        // Every view starts hidden, and the branch below shows only the one it uses.
        this.flingerLayout.setVisibility(View.GONE);
        this.flingerLayout.setCallback(this);

        this.imageView  = findViewById(R.id.imgFullScreen);
        this.imageView.setOnTouchImageViewListener(this);

        WebView webView = (WebView) findViewById(R.id.webViewFullScreen);
        WebViewUtil.configureWebView((webView));

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarFullScreen);

        imageView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        // A missing type, or "IMAGE/GIF" in any letter case, uses the WebView; any other type goes
        // to the image view.
        if (filePath == null || filePath.equalsIgnoreCase("IMAGE/GIF")) {

            if(imageData != null) {

                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);

                    // extras is non-null here, because imageData can only be set from it.
                    boolean isAssessment = extras.getBoolean("assessment");
            // Assessment content is a URL to load; otherwise imageData is inline HTML loaded with
            // an empty base URL.
            if(isAssessment) {

                webView.loadUrl(imageData);
            }
            else {
                webView.loadDataWithBaseURL("", imageData, "text/html", null, "");
            }
            WebSettings webSettings = webView.getSettings();
            // Allows pinch zoom without on-screen buttons, lays pages out on a wide viewport and
            // scales them to fit the screen width.
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

        }
    } else

    {
        if(imageData != null) {

            // The image path shows the flinger and the progress bar, and leaves loading into
            // imageView to the configuration's palette loader, along with the parent layout.
            this.flingerLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            AppshellConfiguration.getInstance().loadPaletteBackground(this,imageView, imageData, progressBar, (ViewGroup) findViewById(R.id.fullScreenActivityParent));
        }
    }
    }
    @Override
    protected void onStart() {
        // These lifecycle overrides only delegate to the superclass.
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
