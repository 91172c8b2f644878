/*
 * Base binding for a card layout that exposes its MaterialCardView as cardView. The constructor
 * also receives the card's image, title and divider views, and passes the first three arguments on
 * to ViewDataBinding.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class MaterialCardBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardView;
    protected MaterialCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView cardView
        , AppCompatImageView imageView
        , AppCompatTextView titleText
        , View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.cardView = cardView;
    }
}
