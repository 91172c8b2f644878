/*
 * Base binding for a layout whose only exposed view is the likeList RecyclerView. The constructor
 * stores it and passes the other arguments to ViewDataBinding.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentWorkspacePageLikeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView likeList;
    protected FragmentWorkspacePageLikeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView likeList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.likeList = likeList;
    }
}
