/*
 * Draws a sticky section header over the top of a RecyclerView. On each draw pass it asks the
 * callback which header belongs to the first visible row, then inflates, binds, measures and lays
 * out a fresh view for it. When the row under that header's bottom edge is itself a header, the
 * drawn copy is shifted up so the incoming header appears to push it out.
 */
package com.garrinix.util;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private int headerHeight;
    private final HeaderCallback listener;

    public interface HeaderCallback {

        int getHeaderLayoutId(int position);

        int getHeaderPosition(int position);

        boolean isHeader(int position);

        void bindHeader(View header, int position);
    }

    public HeaderItemDecoration(RecyclerView recyclerView, HeaderCallback mListener) {
        super();
        this.listener = mListener;
    }

    /**
     * A new view is inflated and bound on every draw pass; it is not attached to the RecyclerView,
     * only drawn onto its canvas.
     */
    private View createHeaderView(int position, RecyclerView parent) {
        int headerPosition = this.listener.getHeaderPosition(position);
        int layoutId = this.listener.getHeaderLayoutId(headerPosition);

        View header = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        boolean isRightToLeft = AppResources.getResources()
                .getBoolean(R.bool.is_right_to_left);
        if (isRightToLeft) {
            header.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        this.listener.bindHeader(header, headerPosition);
        return header;
    }

    // Draws the header of the first visible item, pushed up when the next header reaches it.
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View topView = parent.getChildAt(0);
        if (topView != null) {
            int topChildPosition = parent.getChildAdapterPosition(topView);
            // An unknown adapter position, as during pending adapter updates, leaves nothing to
            // draw.
            if (topChildPosition == RecyclerView.NO_POSITION) {
                return;
            }
            View currentHeader = createHeaderView(topChildPosition, parent);
            measureHeader(parent, currentHeader);
            // The header is laid out from y=0, so its bottom equals its measured height, and the
            // row crossing that line decides whether it is pushed.
            View nextHeader = findHeaderAt(parent, currentHeader.getBottom());
            if (nextHeader == null) {
                drawHeader(c, currentHeader);
                return;
            }
            boolean isNextHeader = this.listener.isHeader(parent.getChildAdapterPosition(nextHeader));
            if (isNextHeader) {
                drawPushedHeader(c, currentHeader, nextHeader);
                return;
            }
            drawHeader(c, currentHeader);
        }
    }

    private final void drawHeader(Canvas c, View header) {
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        c.save();
        c.translate(0f, 0f);
        header.draw(c);
        c.restore();
    }

    private final void drawPushedHeader(Canvas c, View header, View nextHeader) {
        c.save();
        // Shifts the header so its bottom meets the next header's top: with height 48 and the next
        // top at 30, it is drawn from -18 to 30.
        c.translate(0f, (nextHeader.getTop() - header.getHeight()));
        header.draw(c);
        c.restore();
    }

    private final View findHeaderAt(RecyclerView parent, int y) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Top is inclusive and bottom exclusive: a row spanning 40 to 100 matches y=40 but not
            // y=100, so two touching rows never both match.
            if (child.getBottom() > y && child.getTop() <= y) return child;
        }
        return null;
    }

    private final void measureHeader(ViewGroup parent, View header) {
        // Width is bounded by the list's width less horizontal padding and resolved against the
        // header's own layout width; the height spec is UNSPECIFIED, so a wrap_content header
        // takes its full content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        this.headerHeight = header.getMeasuredHeight();
        // Layout gives the detached view a size and position; without it the view would have no
        // bounds and draw would paint nothing.
        header.layout(0, 0, header.getMeasuredWidth(), headerHeight);
    }

}
