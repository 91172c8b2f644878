/*
 * Declares the binding base for a scrolling list layout. It exposes a title TextView, a
 * RecyclerView and the NestedScrollView around them, and has no variables of its own.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListBinding extends ViewDataBinding {
    public final RecyclerView attachmentList;
    public final NestedScrollView scrollView;
    /**
     * Holds the first constructor argument, the title view, under the name attachmentCount.
     */
    public final TextView attachmentCount;

    /**
     * Arguments come in the order title, list, scroll view. The RecyclerView is exposed as
     * attachmentList.
     */
    protected ScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView2, RecyclerView recyclerView, NestedScrollView nestedScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentCount = titleView2;
        this.attachmentList = recyclerView;
        this.scrollView = nestedScrollView;
    }
}
