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
 * a viewSeparator.
 */
public abstract class SearchListBinding extends ViewDataBinding {

    public final View viewSeparator;
    public final AppCompatTextView textViewMessage;
    public final AppCompatEditText editTextQuery;
    public final AppCompatImageView imageViewCross;
    public final LinearLayout linearLayoutSearch;
    public final RecyclerView recycleView;
    public final AppCompatTextView editTextBackEvent;
    public final AppCompatTextView titleText;
    /**
     * Parameters map to fields by position, not by name: tvSearchResult to titleText, subTotal to
     * editTextBackEvent, etSearchTopic to editTextQuery, ivClear to imageViewCross, root to linearLayoutSearch, tvEmpty
     * to textViewMessage, lineView to viewSeparator.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView tvSearchResult
        , AppCompatTextView subTotal
        , AppCompatEditText etSearchTopic
        , AppCompatImageView ivClear
        , LinearLayout root
        , RecyclerView recycleView
        , AppCompatTextView tvEmpty
        , View lineView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = tvSearchResult;
        this.editTextBackEvent = subTotal;
        this.editTextQuery = etSearchTopic;
        this.imageViewCross = ivClear;
        this.linearLayoutSearch = root;
        this.recycleView = recycleView;
        this.textViewMessage = tvEmpty;
        this.viewSeparator = lineView;
    }
}
