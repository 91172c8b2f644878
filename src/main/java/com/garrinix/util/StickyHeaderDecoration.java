package com.garrinix.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link HeaderItemDecoration}: keeps the header of the top item in view.
 */
public class StickyHeaderDecoration extends HeaderItemDecoration {

    public StickyHeaderDecoration(RecyclerView recyclerView, HeaderCallback callback) {
        super(recyclerView, callback);
    }
}
