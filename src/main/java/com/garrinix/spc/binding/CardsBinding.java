package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;

/**
 * Base for a profile layout of thirteen cards, four image and text pairs, two titles, an avatar, a
 * progress bar and a row layout. The view fields are final and set once in the constructor, and
 * subclasses supply the bindItem logic.
 */
public abstract class CardsBinding extends ViewDataBinding {

    public final com.google.android.material.card.MaterialCardView cardOne;

    public final com.google.android.material.card.MaterialCardView cardTwo;

    public final com.google.android.material.card.MaterialCardView cardThree;

    public final com.google.android.material.card.MaterialCardView cardFour;

    public final com.google.android.material.card.MaterialCardView cardFive;

    public final com.google.android.material.card.MaterialCardView cardSix;

    public final com.google.android.material.card.MaterialCardView cardSeven;

    public final com.google.android.material.card.MaterialCardView cardEight;

    public final com.google.android.material.card.MaterialCardView cardNine;

    public final com.google.android.material.card.MaterialCardView cardTen;

    public final com.google.android.material.card.MaterialCardView cardEleven;

    public final com.google.android.material.card.MaterialCardView cardTwelve;

    public final com.google.android.material.card.MaterialCardView cardThirteen;

    public final androidx.appcompat.widget.AppCompatImageView imageFour;

    public final androidx.appcompat.widget.AppCompatImageView imageOne;

    public final androidx.appcompat.widget.AppCompatImageView imageThree;

    public final androidx.appcompat.widget.AppCompatImageView imageTwo;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.LinearLayout rowLayout;

    public final com.garrinix.util.CircleImageView avatar;

    public final androidx.appcompat.widget.AppCompatTextView textFour;

    public final androidx.appcompat.widget.AppCompatTextView textOne;

    public final androidx.appcompat.widget.AppCompatTextView textThree;

    public final androidx.appcompat.widget.AppCompatTextView textTwo;

    public final androidx.appcompat.widget.AppCompatTextView titleOne;

    public final androidx.appcompat.widget.AppCompatTextView titleTwo;

    /**
     * Protected so a subclass can keep the model passed to bindItem. Nothing in this class assigns
     * it, so it stays null until a subclass does.
     */
    protected ProfileViewModel item;

    /**
     * The parameter order differs from the field order. The progress bar follows the cards, and
     * the avatar sits between the two titles. Many parameters share a type, so passing views out
     * of order still compiles but wires the wrong view to a field.
     */
    protected CardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.card.MaterialCardView cardOne,
        com.google.android.material.card.MaterialCardView cardTwo,
        com.google.android.material.card.MaterialCardView cardThree,
        com.google.android.material.card.MaterialCardView cardFour,
        com.google.android.material.card.MaterialCardView cardFive,
        com.google.android.material.card.MaterialCardView cardSix,
        com.google.android.material.card.MaterialCardView cardSeven,
        com.google.android.material.card.MaterialCardView cardEight,
        com.google.android.material.card.MaterialCardView cardNine,
        com.google.android.material.card.MaterialCardView cardTen,
        com.google.android.material.card.MaterialCardView cardEleven,
        com.google.android.material.card.MaterialCardView cardTwelve,
        com.google.android.material.card.MaterialCardView cardThirteen,
        android.widget.ProgressBar progressBar,
        androidx.appcompat.widget.AppCompatImageView imageOne,
        androidx.appcompat.widget.AppCompatImageView imageTwo,
        androidx.appcompat.widget.AppCompatImageView imageThree,
        androidx.appcompat.widget.AppCompatImageView imageFour,
        android.widget.LinearLayout rowLayout, androidx.appcompat.widget.AppCompatTextView titleOne,
        com.garrinix.util.CircleImageView avatar, androidx.appcompat.widget.AppCompatTextView titleTwo,
        androidx.appcompat.widget.AppCompatTextView textOne,
        androidx.appcompat.widget.AppCompatTextView textTwo,
        androidx.appcompat.widget.AppCompatTextView textThree,
        androidx.appcompat.widget.AppCompatTextView textFour) {
        // The local field count tells ViewDataBinding how many observable fields to track. It must
        // equal the number the subclass actually observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.cardSeven = cardSeven;
        this.cardEight = cardEight;
        this.cardNine = cardNine;
        this.cardTen = cardTen;
        this.cardEleven = cardEleven;
        this.cardTwelve = cardTwelve;
        this.cardThirteen = cardThirteen;
        this.progressBar = progressBar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.rowLayout = rowLayout;
        this.titleOne = titleOne;
        this.avatar = avatar;
        this.titleTwo = titleTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    /**
     * Callers may pass null, so an implementation has to handle a missing model.
     */
    public abstract void bindItem(@Nullable ProfileViewModel item);
}
