package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of place_holder_recommendation_skill_view, the card that holds a skill recommendation's
 * place while the list loads: an image and a title, with no variables.
 */
public abstract class PlaceHolderRecommendationSkillViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatTextView textViewTitle;

    protected PlaceHolderRecommendationSkillViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imageView, MaterialCardView cardView, AppCompatTextView textViewTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.cardView = cardView;
        this.textViewTitle = textViewTitle;
    }
}
