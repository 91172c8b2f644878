/*
 * Spaces RecyclerView items with one value. Every item gets top, right and bottom offsets, and
 * only the item at adapter position 0 also gets a left offset, so horizontal gaps between
 * neighbours are not doubled.
 */
package app.network.resource;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public UniformSpacingDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // For example, with spacing 10, item 0 gets 10 on every side. Every other item gets 0 on
        // the left, and the previous item's right offset of 10 provides the gap.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.spacing;
        }
        int i = this.spacing;
        rect.top = i;
        rect.right = i;
        rect.bottom = i;
    }
}
