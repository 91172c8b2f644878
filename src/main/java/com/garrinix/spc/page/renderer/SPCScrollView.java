/*
 * A ScrollView that forwards every scroll change to one replaceable listener and keeps the hosting
 * context as a BaseActivity for subclasses.
 */
package com.garrinix.spc.page.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.garrinix.common.service.BaseActivity;

public class SPCScrollView extends ScrollView {

    protected BaseActivity activity;

    private ScrollListener scrollViewListener = null;

    public SPCScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity, or this cast throws ClassCastException; the same
        // holds in every constructor.
        activity = (BaseActivity) context;
    }

    public SPCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
    }

    public SPCScrollView(Context context) {
        super(context);
        activity = (BaseActivity) context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null) {
            // getScrollY() already holds the new position t when the listener runs, which
            // GenericSabaScrollView relies on for its bottom check.
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        // Replaces any earlier listener; null stops forwarding.
        this.scrollViewListener = scrollViewListener;
    }
}
