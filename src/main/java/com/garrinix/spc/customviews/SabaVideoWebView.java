package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The video view of the video player screens.
 */
public class SabaVideoWebView extends PlayerView {

    public SabaVideoWebView(Context context) {
        super(context);
    }

    public SabaVideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
