/*
 * Abstract base for a card showing one ConnectedGoalBean, holding an icon, the card view and three
 * text views. The concrete binding implements setItem and so decides how the item reaches mItem
 * and the views.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardTextBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;
    public final MaterialCardView cardView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView textViewDueDate;
    public final AppCompatTextView statusText;
    /**
     * Protected with no getter here, so only subclasses read or write the bound item.
     */
    protected app.alnevio.ConnectedGoalBean mItem;
    /**
     * Parameters map to fields by position: ivProfile to iconImage, materialCardView3 to cardView,
     * tvCategory to titleText, tvName to textViewDueDate, tvImplementation to statusText.
     */
    protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivProfile
        , MaterialCardView materialCardView3
        , AppCompatTextView tvCategory
        , AppCompatTextView tvName
        , AppCompatTextView tvImplementation
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = ivProfile;
        this.cardView = materialCardView3;
        this.titleText = tvCategory;
        this.textViewDueDate = tvName;
        this.statusText = tvImplementation;
    }
    /**
     * Abstract, so the class that inflates the layout decides whether setting an item triggers a
     * rebind.
     */
    public abstract void setItem(app.alnevio.ConnectedGoalBean item);

}
