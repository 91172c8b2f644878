/*
 * Gives every RecyclerView item the same pixel margin on all four sides, taken either directly or
 * from a dimension resource.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(@NonNull Context context,
                               @DimenRes int spaceDimenResId) {
        // getDimensionPixelSize converts the resource to whole pixels.
        this(context.getResources().getDimensionPixelSize(spaceDimenResId));
    }

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Margins add up: with space 8, neighbouring items sit 16px apart while the outer edges
        // get 8px.
        outRect.set(space, space, space, space);
    }
}
