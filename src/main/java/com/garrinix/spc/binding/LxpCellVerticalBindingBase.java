/*
 * Abstract base for a vertical content cell. It holds the action button, icon, card, content-type,
 * description, time and status views, and leaves binding an LxpContentModel to subclasses through
 * setItem.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import app.timeline.ribbon.LxpContentModel;

public abstract class LxpCellVerticalBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final AppCompatTextView textViewContentType;
    @NonNull
    public final AppCompatTextView descText;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final AppCompatTextView statusText;
    /**
     * This class never assigns it, so it stays null unless a subclass stores the model here.
     */
    protected LxpContentModel item;
    /**
     * Parameters map one to one onto the fields of the same names, in the same order, so each
     * subclass must pass its views in exactly this sequence. Swapping two AppCompatTextViews still
     * compiles but fills the wrong fields.
     */
    protected LxpCellVerticalBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton actionButton, AppCompatImageView iconView, MaterialCardView cardView,
            AppCompatTextView textViewContentType, AppCompatTextView descText, AppCompatTextView timeText,
            AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.cardView = cardView;
        this.textViewContentType = textViewContentType;
        this.descText = descText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    public abstract void setItem(LxpContentModel item);
}
