package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a list screen with a search input, an icon, title and subtitle texts, an empty text and
 * a divider.
 */
public abstract class SearchListBinding extends ViewDataBinding {

    public final View divider;
    public final AppCompatTextView emptyText;
    public final AppCompatEditText searchInput;
    public final AppCompatImageView iconImage;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    /**
     * Parameters map to fields by position, not by name: tvSearchResult to titleText, subTotal to
     * subtitleText, etSearchTopic to searchInput, ivClear to iconImage, root to container, tvEmpty
     * to emptyText, lineView to divider.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView tvSearchResult
        , AppCompatTextView subTotal
        , AppCompatEditText etSearchTopic
        , AppCompatImageView ivClear
        , LinearLayout root
        , RecyclerView recyclerView
        , AppCompatTextView tvEmpty
        , View lineView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = tvSearchResult;
        this.subtitleText = subTotal;
        this.searchInput = etSearchTopic;
        this.iconImage = ivClear;
        this.container = root;
        this.recyclerView = recyclerView;
        this.emptyText = tvEmpty;
        this.divider = lineView;
    }
}
