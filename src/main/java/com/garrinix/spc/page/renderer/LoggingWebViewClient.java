/*
 * A WebViewClient that logs each callback under one tag and mostly keeps WebView's default
 * handling. It makes the view visible once a page finishes. When the main page fails it reloads
 * the URL held in the view's tag. Before M this goes through the older error callback; from M on
 * it happens only for an HTTP 410 on the main frame.
 */
package com.garrinix.spc.page.renderer;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrinix.util.DebugLog;

public class LoggingWebViewClient extends WebViewClient {
    private final static String TAG = "AssessmentWebViewClient";

    @Override
    public void onPageFinished(WebView view, String url) {
        DebugLog.logLong(TAG, "onPageFinished");

        // The view is shown here, so a view kept hidden while loading becomes visible only once a
        // page finishes.
        view.setVisibility(View.VISIBLE);

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugLog.logLong(TAG, "onPageStarted");

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        DebugLog.logLong(TAG, "onReceivedClientCertRequest");

        // The default handling cancels the client certificate request.
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DebugLog.logLong(TAG, "onReceivedHttpErrorOld");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !failingUrl.equals(view.getTag())) {
            // The URL to reload is taken from the view's tag, which must be a String or the cast
            // throws. When that URL itself failed it is not loaded again, which would fail again.
            view.loadUrl((String) view.getTag());
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        DebugLog.logLong(TAG, "onReceivedHttpAuthRequest");

        // The default handling cancels the auth request, so pages behind HTTP auth do not load.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        DebugLog.logLong(TAG, "onReceivedHttpError");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getStatusCode is only called on M and later, inside this version check.
            int statusCode = errorResponse.getStatusCode();

            // Only HTTP 410 (Gone) on the main frame reloads the tagged URL; everything else is just logged.
            if(statusCode == 410 && request.isForMainFrame()) {
                view.loadUrl((String) view.getTag());
            }
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        DebugLog.logLong(TAG, "onReceivedLoginRequest");

        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        DebugLog.logLong(TAG, "onReceivedSslError");

        // The default handling cancels the load on any SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        DebugLog.logLong(TAG, "shouldOverrideKeyEvent");

        // The default returns false, so the WebView handles every key itself.
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        DebugLog.logLong(TAG, "onReceivedError = " + error.toString());
        // This newer overload only logs and passes the error on without reloading, so from M on
        // only the 410 path above retries.
        super.onReceivedError(view, request, error);
    }
}
