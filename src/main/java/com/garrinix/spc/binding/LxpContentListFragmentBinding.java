/*
 * Abstract holder exposing a list RecyclerView, a ProgressBar and a message text view from one
 * layout as final public fields; subclasses pass the three views in this order, plus the local
 * field count, to the ViewDataBinding constructor.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class LxpContentListFragmentBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView listRecyclerView;
    public final ProgressBar progressBar;
    public final androidx.appcompat.widget.AppCompatTextView messageText;

    protected LxpContentListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listRecyclerView
        , ProgressBar progressBar
        , androidx.appcompat.widget.AppCompatTextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRecyclerView = listRecyclerView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
}
