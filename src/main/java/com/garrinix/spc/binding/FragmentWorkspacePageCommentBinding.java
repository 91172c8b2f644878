/*
 * Abstract holder for a workspace comment page layout: it exposes six views as final public fields
 * and declares two variables, a Resource of items and an int position, whose setters subclasses
 * implement and back with mItems and mPosition.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.network.resource.Resource;

public abstract class FragmentWorkspacePageCommentBinding extends ViewDataBinding {
    public final TextView commentCount;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TextView countText;
    public final TextView textView36;
    public final ProgressBar progressBar;
    public final EditText editText;
    protected Resource mItems;
    protected int mPosition;

    /**
     * Subclasses must pass views in this parameter order; several share the TextView type, so a
     * swapped argument compiles yet binds the wrong view.
     */
    protected FragmentWorkspacePageCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView commentCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , ProgressBar progressBar
        , ConstraintLayout linearLayout2
        , EditText editText
        , TextView countText
        , NestedScrollView multipleTable2
        , View lineDivider
        , TextView textView36
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentCount = commentCount;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.progressBar = progressBar;
        this.editText = editText;
        this.textView36 = textView36;
    }
        public abstract void setItems(Resource items);
        public abstract void setPosition(int position);
}
