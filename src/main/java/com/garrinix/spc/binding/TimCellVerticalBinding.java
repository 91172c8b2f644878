/*
 * Abstract base for the binding of a vertical recommendation card. A subclass passes the card's
 * four views to the constructor, which keeps them in final fields, and it implements the setters
 * for the item and title variables.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garrinix.util.CircleImageView;
import app.timeline.ribbon.TimRecommendationItem;

public abstract class TimCellVerticalBinding extends ViewDataBinding {
    /**
     * Only subclasses write these two fields, so each stays null until a subclass stores a value.
     */
    protected TimRecommendationItem item;
    protected String title;
    public final CircleImageView avatarImage;
    public final AppCompatImageView statusImage;
    public final MaterialCardView cardView;
    public final AppCompatTextView titleTextView;

    /**
     * bindingComponent and localFieldCount go unchanged to ViewDataBinding; the views are kept as
     * given, with no null check.
     */
    protected TimCellVerticalBinding(Object bindingComponent, View root, int localFieldCount,
                           CircleImageView avatarImage,
                           AppCompatImageView statusImage,
                           MaterialCardView cardView,
                           AppCompatTextView titleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.cardView = cardView;
        this.titleTextView = titleTextView;
    }

    /**
     * Sets the TimRecommendationItem for this card.
     */
    public abstract void setItem(TimRecommendationItem item);

    /**
     * Like setItem, this is left to a subclass, which decides how the value reaches the views.
     */
    public abstract void setTitle(String model);
}
