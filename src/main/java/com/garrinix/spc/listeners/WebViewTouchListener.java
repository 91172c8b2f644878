/*
 * Keeps track of which web view is current. On a touch-down of a web view whose tag is null, it
 * clears the tag of the previously current web view and calls its onResume, then tags the touched
 * view with the constructor's string and registers it as current. Views that already carry a tag
 * are skipped. The listener must be set on a WebView, and it never consumes the touch, so the web
 * view still handles the event.
 */
package com.garrinix.spc.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class WebViewTouchListener implements View.OnTouchListener {

    private String tag;

    public WebViewTouchListener(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getTag() == null) {
            // Release the previously current web view before this one becomes current
            WebView webview = AppshellConfiguration.getInstance().getCurrentWebView();
            if (webview != null) {
                webview.setTag(null);
                webview.onResume();
            }
            DebugLog.logLong("WebviewClick", "setCurrentWebview called");
            v.setTag(tag);
            AppshellConfiguration.getInstance().setCurrentWebView((WebView)v);
        }
        return false;
    }
}
