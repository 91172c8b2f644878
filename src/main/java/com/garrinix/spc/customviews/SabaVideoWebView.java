package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view in which the video player screens show the video service's player page.
 */
public class SabaVideoWebView extends WebView {

    public SabaVideoWebView(Context context) {
        super(context);
    }

    public SabaVideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
