/*
 * Keeps the avatar, status icon, card and title views of a profile card. It declares two setters
 * for a subclass to implement, one for a TimRecommendationItem and one for a display name.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.timeline.ribbon.TimRecommendationItem;

public abstract class ProfileCardBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.garrinix.util.CircleImageView avatarImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView statusIcon;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @Nullable
    protected TimRecommendationItem mProfile;
    /**
     * Held apart from the profile object, so the name can be set or cleared on its own.
     */
    @Nullable
    protected java.lang.String mName;

    /**
     * The views are passed by position and must arrive in this order.
     */
    protected ProfileCardBinding(Object bindingComponent, View root, int localFieldCount
        , com.garrinix.util.CircleImageView avatarImage
        , androidx.appcompat.widget.AppCompatImageView statusIcon
        , com.google.android.material.card.MaterialCardView cardView
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.view.View spaceView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.statusIcon = statusIcon;
        this.cardView = cardView;
        this.titleText = titleText;
    }

    public abstract void setProfile(@Nullable TimRecommendationItem Profile);
    public abstract void setName(@Nullable java.lang.String Name);
}
