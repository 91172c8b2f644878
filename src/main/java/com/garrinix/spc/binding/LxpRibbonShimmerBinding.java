package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of lxp_ribbon_shimmer, the placeholder ribbon of shimmering cells shown while a ribbon
 * loads. Each layout folder has its own subclass with its own number of cells.
 */
public abstract class LxpRibbonShimmerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ribbonLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    @NonNull
    public final AppCompatTextView titleText;

    protected LxpRibbonShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout ribbonLayout, ShimmerFrameLayout shimmerViewContainer, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ribbonLayout = ribbonLayout;
        this.shimmerViewContainer = shimmerViewContainer;
        this.titleText = titleText;
    }
}
