/*
 * Implementations show the given file inside the supplied WebView and report success as a boolean.
 */
package com.garrinix.mdm;

import android.webkit.WebView;

public interface SabaFileViewer {
    boolean openFile(SabaFile sabaTempFile, WebView webView, String absolutePath);
}
