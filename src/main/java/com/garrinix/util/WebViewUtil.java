package com.garrinix.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings that every web view of the app shares: JavaScript, DOM storage, file access and
 * page fitting, with pinch zoom where a screen asks for it.
 */
public final class WebViewUtil {

    private static String userAgent;

    private WebViewUtil() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        userAgent = settings.getUserAgentString();
    }

    /**
     * As configure(webView), with pinch zoom when zoomable is true.
     */
    public static void configure(WebView webView, boolean zoomable) {
        configure(webView);
        if (zoomable) {
            applyPinchZoom(webView);
        }
    }

    public static void applyPinchZoom(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * The user agent of the last web view configured, or of the system's web view.
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(AppshellConfiguration.getInstance().getAppContext());
        }
        return userAgent;
    }

    public static void configureWebView(WebView webView) {
        configure(webView);
    }

    public static void configureWebView(WebView webView, boolean zoomable) {
        configure(webView, zoomable);
    }

    public static void setupWebView(WebView webView) {
        configure(webView);
    }

    public static void setup(WebView webView) {
        configure(webView);
    }

    public static void initialize(WebView webView) {
        configure(webView);
    }

    public static void initWebView(WebView webView) {
        configure(webView);
    }

    public static void applyDefaults(WebView webView) {
        configure(webView);
    }
}
