/*
 * Abstract base for an expandable list section, holding its expandable body, expand icon, recycler
 * view and two header texts.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.util.ExpandableLayout;

public abstract class ExpandableListBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableLayout expandableLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final AppCompatTextView textViewMandatory;
    @NonNull
    public final AppCompatTextView textViewModule;
    /**
     * Parameters are positional. expandIcon1 becomes imageView, recyclerView1 becomes recycleView,
     * headerText1 becomes textViewMandatory and countText1 becomes textViewModule, so subclasses
     * must pass their views in that order.
     */
    protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ExpandableLayout expandableLayout1, AppCompatImageView expandIcon1,
            RecyclerView recyclerView1, AppCompatTextView headerText1, AppCompatTextView countText1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandableLayout = expandableLayout1;
        this.imageView = expandIcon1;
        this.recycleView = recyclerView1;
        this.textViewMandatory = headerText1;
        this.textViewModule = countText1;
    }
}
