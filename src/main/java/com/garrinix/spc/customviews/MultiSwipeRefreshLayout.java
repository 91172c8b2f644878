package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout for list screens whose content holds more than one scrolling child.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private int[] swipeableChildren = new int[0];

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The children, by id, whose scroll position decides whether a pull down refreshes. */
    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    /** A pull refreshes only when no shown swipeable child can still scroll up. */
    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren.length == 0) {
            return super.canChildScrollUp();
        }
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
