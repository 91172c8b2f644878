/*
 * Receives a WebView and an int event; JsBridge passes the lesson index after a switch.
 */
package app.content.download;

import android.webkit.WebView;

public interface WebViewEventListener {
    public void onWebViewEvent(WebView view, int event) throws Exception;
}
