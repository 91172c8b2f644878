/*
 * Declares the view fields and the bound results-list view model for one layout binding. Concrete
 * subclasses construct it with the inflated views and implement setItem, and getItem reads back
 * the stored item.
 */
package com.garrinix.spc.binding;

import android.view.View;

import app.results.di.ResultsListViewModel;

public abstract class BaseItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view reference is public and final, set once in the constructor and not reassigned.
     */
    public final androidx.appcompat.widget.AppCompatImageView filterLearResListInstDesk;
    public final android.view.View genericNoResults;
    public final androidx.appcompat.widget.AppCompatTextView markResListInstDesk;
    public final android.view.View noResInstDesk;
    public final androidx.recyclerview.widget.RecyclerView resListRVInstDesk;
    public final androidx.appcompat.widget.AppCompatEditText searchLearResListInstDesk;
    public final androidx.appcompat.widget.AppCompatTextView selectLearResListInstDesk;
    public final android.widget.LinearLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatCheckBox selectedLearResListInstDesk;
    public final androidx.appcompat.widget.AppCompatTextView totalLearResListInstDesk;
    /**
     * Null until a subclass stores a model into it.
     */
    protected ResultsListViewModel item;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. The local
     * field count tells ViewDataBinding how many observable slots to track.
     */
    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView filterLearResListInstDesk, android.view.View genericNoResults, android.widget.LinearLayout container, androidx.appcompat.widget.AppCompatTextView markResListInstDesk, android.view.View noResInstDesk, androidx.recyclerview.widget.RecyclerView resListRVInstDesk, androidx.appcompat.widget.AppCompatEditText searchLearResListInstDesk, androidx.appcompat.widget.AppCompatTextView selectLearResListInstDesk, android.widget.LinearLayout contentLayout, androidx.appcompat.widget.AppCompatCheckBox selectedLearResListInstDesk, androidx.appcompat.widget.AppCompatTextView totalLearResListInstDesk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterLearResListInstDesk = filterLearResListInstDesk;
        this.genericNoResults = genericNoResults;
        this.markResListInstDesk = markResListInstDesk;
        this.noResInstDesk = noResInstDesk;
        this.resListRVInstDesk = resListRVInstDesk;
        this.searchLearResListInstDesk = searchLearResListInstDesk;
        this.selectLearResListInstDesk = selectLearResListInstDesk;
        this.contentLayout = contentLayout;
        this.selectedLearResListInstDesk = selectedLearResListInstDesk;
        this.totalLearResListInstDesk = totalLearResListInstDesk;
    }
    /**
     * Each subclass decides how a new item is stored and which views it rebinds.
     */
    public abstract void setItem(final ResultsListViewModel item);


    /**
     * Returns the field directly, so it gives the latest stored item, or null.
     */
    public ResultsListViewModel getItem() {
        return item;
    }
}
