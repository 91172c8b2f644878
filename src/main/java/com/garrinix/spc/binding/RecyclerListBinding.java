/*
 * Abstract binding base that keeps a layout's RecyclerView and emptyText view as public final
 * fields, after passing the binding component, root view and observed-field count to
 * ViewDataBinding.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final AppCompatTextView emptyText;

    protected RecyclerListBinding(final Object bindingComponent, final View root, final int localFieldCount, final RecyclerView recyclerView, final AppCompatTextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

}
