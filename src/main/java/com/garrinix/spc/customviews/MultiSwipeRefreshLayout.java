package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout for list screens whose content holds more than one scrolling child.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private int[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The children, by id, whose own scrolling decides whether a pull starts a refresh. */
    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren == null) {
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
