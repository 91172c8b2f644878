/*
 * Abstract data-binding base that exposes four views as fields: two TextViews, an
 * AppCompatTextView and a RecyclerView, all assigned from the constructor's arguments by position.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    public final AppCompatTextView radioReviewSelectAll;
    public final TextView btnSkipReview;
    public final TextView btnAddReview;
    public final RecyclerView reviewListRecyclerView;

    /**
     * The first TextView becomes btnAddReview and the second becomes btnSkipReview.
     */
    protected ListBinding(Object obj, View view, int i, TextView textView, TextView textView2,
                          AppCompatTextView appCompatTextView, RecyclerView recyclerView, RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.btnAddReview = textView;
        this.btnSkipReview = textView2;
        this.radioReviewSelectAll = appCompatTextView;
        this.reviewListRecyclerView = recyclerView;
    }
}
