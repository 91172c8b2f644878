/*
 * Spaces RecyclerView items differently by orientation. Only the item at adapter position 0 gets a
 * leading gap, while every item gets a trailing gap, so the space between neighbours is not
 * doubled along the scroll axis.
 */
package app.network.resource;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final boolean isVertical;
    private final int verticalSpacing;

    /**
     * Default-argument constructor: bit 2 of mask means horizontalSpacing was omitted and takes
     * verticalSpacing's value. For example, (8, 0, true, 2, null) uses 8 for both.
     */
    public GridSpacingDecoration(int verticalSpacing, int horizontalSpacing, boolean isVertical, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(verticalSpacing, (mask & 2) != 0 ? verticalSpacing : horizontalSpacing, isVertical);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Vertical case: item 0 gets a top gap, and every item gets horizontalSpacing on its left
        // and right and verticalSpacing at the bottom. For example, (16, 8) gives item 0 top 16,
        // bottom 16 and sides 8.
        if (this.isVertical) {
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.top = this.verticalSpacing;
            }
            int i = this.horizontalSpacing;
            rect.left = i;
            rect.right = i;
            rect.bottom = this.verticalSpacing;
            return;
        }
        // Horizontal case: item 0's left gap uses verticalSpacing. Top and right use
        // horizontalSpacing and bottom uses verticalSpacing, and other items get no left offset.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.verticalSpacing;
        }
        int i2 = this.horizontalSpacing;
        rect.top = i2;
        rect.right = i2;
        rect.bottom = this.verticalSpacing;
    }

    public GridSpacingDecoration(int verticalSpacing, int horizontalSpacing, boolean isVertical) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.isVertical = isVertical;
    }
}
