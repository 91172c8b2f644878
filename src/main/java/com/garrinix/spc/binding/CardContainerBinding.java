package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Only cardView is kept. The count image and the four count and total texts passed in are not
 * stored. LxpRibbonShimmerBindingSw600dpPortImpl holds four of these as its cells.
 */
public abstract class CardContainerBinding extends ViewDataBinding {

    public final MaterialCardView cardView;
    protected CardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView tvTotal
        , AppCompatImageView countImage
        , MaterialCardView cardView
        , AppCompatTextView countLabelText
        , AppCompatTextView countText
        , AppCompatTextView countTypeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
