package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.network.resource.Resource;

/**
 * Base for a list form with a search field. Items and position are set through the abstract
 * setters.
 */
public abstract class FormBinding2 extends ViewDataBinding {
    public final TextView footerText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TextView countText;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final EditText searchEdit;
    protected Resource mItems;
    /**
     * mItems is null and mPosition is 0 until the setters run.
     */
    protected int mPosition;

    /**
     * linearLayout2, multipleTable2 and lineDivider are accepted but not stored, so they are
     * reachable only through the view tree.
     */
    protected FormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView footerText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , ProgressBar progressBar
        , ConstraintLayout linearLayout2
        , EditText searchEdit
        , TextView countText
        , NestedScrollView multipleTable2
        , View lineDivider
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = footerText;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.progressBar = progressBar;
        this.searchEdit = searchEdit;
        this.titleText = titleText;
    }
        public abstract void setItems(Resource items);
        public abstract void setPosition(int position);
}
