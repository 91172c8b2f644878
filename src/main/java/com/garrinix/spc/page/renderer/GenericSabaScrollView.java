/*
 * A scroll view that acts once when scrolled to its very top or bottom. It registers itself as its
 * own scroll listener. At an edge it adds a loading WebView from the hosting activity into that
 * edge's container, if there is one, and tells the ScrollObserver. Two flags keep each edge from
 * firing twice: reaching the top re-arms the bottom, while reaching the bottom leaves the top flag
 * set.
 */
package com.garrinix.spc.page.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class GenericSabaScrollView extends SPCScrollView implements ScrollListener {

    private LinearLayout topContainer;

    private LinearLayout bottomContainer;

    private boolean topLoaded;

    private boolean bottomLoaded;

    private ScrollObserver scrollObserver;

    public GenericSabaScrollView(Context context) {
        super(context);

        topContainer = null;
        bottomContainer = null;
        scrollObserver = null;
        topLoaded = false;
        bottomLoaded = false;

        setScrollViewListener(this);
    }

    @Override
    public void onScrollChanged2(SPCScrollView scrollView, int x, int y, int oldx, int oldy) {
        // We take the last child in the scroll view
        View view = getChildAt(getChildCount() - 1);
        // Distance between the last child's bottom edge and the bottom of the visible area; 0
        // means the view is scrolled fully down. The view must have at least one child.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        if (y == 0) {
            if (!topLoaded) {
                showTopSection();
            }
        }

        if (diff == 0) {
            showBottomSection();
        }
    }

    protected void showTopSection() {
        // Try to make sure only complete on scroll for each direction
        if (topLoaded) {
            return;
        }

        topLoaded = true;
        bottomLoaded = false;

        // With no container, no loading view is added and only the observer is notified.
        if (topContainer != null) {
            WebView wv = activity.createLoadingView();
            topContainer.addView(wv);
            wv.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.VISIBLE);
        }

        if (scrollObserver != null) {
            scrollObserver.onTopReached();
        }
    }

    /**
     * The observer must be non-null, because it is bound to this view straight away and is then
     * called at each edge reached.
     */
    public void setScrollObserver(ScrollObserver observer) {
        scrollObserver = observer;
        scrollObserver.bindScrollView(this);
    }

    protected void showBottomSection() {
        if (bottomLoaded) {
            return;
        }

        bottomLoaded = true;

        if (bottomContainer != null) {
            WebView wv = activity.createLoadingView();
            bottomContainer.addView(wv);
            wv.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }

        if (scrollObserver != null) {
            scrollObserver.onBottomReached();
        }
    }

    /**
     * Unlike the one-argument constructor, this one leaves the fields at their Java defaults,
     * which are the same null and false values.
     */
    public GenericSabaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScrollViewListener(this);
    }

    public GenericSabaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollViewListener(this);
    }
}
