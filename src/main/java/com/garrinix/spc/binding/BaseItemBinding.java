package com.garrinix.spc.binding;

import android.view.View;

import app.results.di.ResultsListViewModel;

/**
 * Base for result item bindings. Subclasses supply the view references from their layout and bind
 * item when setItem is called.
 */
public abstract class BaseItemBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final android.view.View separator;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.view.View divider;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.AppCompatEditText inputField;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final android.widget.LinearLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    public final androidx.appcompat.widget.AppCompatTextView valueText;
    protected ResultsListViewModel item;

    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView, android.view.View separator, android.widget.LinearLayout container, androidx.appcompat.widget.AppCompatTextView titleText, android.view.View divider, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.AppCompatEditText inputField, androidx.appcompat.widget.AppCompatTextView subtitleText, android.widget.LinearLayout contentLayout, androidx.appcompat.widget.AppCompatCheckBox checkBox, androidx.appcompat.widget.AppCompatTextView valueText
    ) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.separator = separator;
        this.titleText = titleText;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.inputField = inputField;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.checkBox = checkBox;
        this.valueText = valueText;
    }
    /**
     * Implementations store the item and request a rebind.
     */
    public abstract void setItem(final ResultsListViewModel item);

}
