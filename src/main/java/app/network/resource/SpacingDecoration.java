/*
 * Gives every RecyclerView item the same offsets: verticalSpacing above and below and
 * horizontalSpacing left and right. Adjacent items are therefore separated by twice the relevant
 * value.
 */
package app.network.resource;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    /**
     * Bit 2 of mask means horizontalSpacing was omitted and verticalSpacing is reused. For
     * example, (12, 0, 2, null) puts 12 on all four sides.
     */
    public SpacingDecoration(int verticalSpacing, int horizontalSpacing, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(verticalSpacing, (mask & 2) != 0 ? verticalSpacing : horizontalSpacing);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        rect.top = this.verticalSpacing;
        rect.right = this.horizontalSpacing;
        rect.bottom = this.verticalSpacing;
        rect.left = this.horizontalSpacing;
    }

    public SpacingDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }
}
