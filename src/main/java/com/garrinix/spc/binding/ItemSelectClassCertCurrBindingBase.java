/*
 * Abstract base for a selectable card row; it keeps only the card view as a field.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemSelectClassCertCurrBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardView;
    /**
     * Positional: the fourth view argument, cardView1, becomes cardView, so subclasses must pass
     * the card in that position for callers to reach it.
     */
    protected ItemSelectClassCertCurrBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconView, MaterialButton dateText, LinearLayout titleText,
            MaterialCardView cardView1, AppCompatTextView contentText, AppCompatTextView titleText1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView1;
    }
}
