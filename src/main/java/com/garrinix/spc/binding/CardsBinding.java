/*
 * Keeps references to the views of a profile card layout so that a subclass can bind a
 * ProfileViewModel to them without looking views up again. A subclass constructor passes the views
 * to the protected constructor. That constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view in a public final field. Callers
 * reach the views through those fields and hand data in through setItem, whose body a subclass
 * supplies. The protected item field is the only mutable state, and it is shared with that
 * subclass.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;

/**
 * Base for a profile layout of thirteen cards, four image and text pairs, two titles, an profilePicture, a
 * progress bar and a row layout. The view fields are final and set once in the constructor, and
 * subclasses supply the setItem logic.
 */
public abstract class CardsBinding extends ViewDataBinding {

    /**
     * The thirteen card fields are declared alphabetically, and the constructor takes them in that
     * same order, so each card argument lines up with the field of the same name.
     */
    public final com.google.android.material.card.MaterialCardView cardViewBiography;

    public final com.google.android.material.card.MaterialCardView cardViewBusinessContact;

    public final com.google.android.material.card.MaterialCardView cardViewCareerInterest;

    public final com.google.android.material.card.MaterialCardView cardViewCurrentJob;

    public final com.google.android.material.card.MaterialCardView cardViewEducation;

    public final com.google.android.material.card.MaterialCardView cardViewInstantMessenger;

    public final com.google.android.material.card.MaterialCardView cardViewLanguage;

    public final com.google.android.material.card.MaterialCardView cardViewMeetingDetails;

    public final com.google.android.material.card.MaterialCardView cardViewPersonalInformation;

    public final com.google.android.material.card.MaterialCardView cardViewProfessionalInterest;

    public final com.google.android.material.card.MaterialCardView cardViewSecondaryAddress;

    public final com.google.android.material.card.MaterialCardView cardViewSocialProfile;

    public final com.google.android.material.card.MaterialCardView cardViewWorkHistory;

    /**
     * The images are declared Four, One, Three, Two, but the constructor takes them One, Two,
     * Three, Four. Each one is assigned by name, so the declaration order has no effect on wiring.
     */
    public final androidx.appcompat.widget.AppCompatImageView imageFour;

    public final androidx.appcompat.widget.AppCompatImageView imageOne;

    public final androidx.appcompat.widget.AppCompatImageView imageThree;

    public final androidx.appcompat.widget.AppCompatImageView imageTwo;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.LinearLayout linearLayout;

    public final com.garrinix.util.CircleImageView profilePicture;

    /**
     * The six text fields are declared in a different order from the constructor, which takes
     * pqScoreTextView, textViewFollow, textViewImpression, textTwo, textViewMeetNow and
     * textViewMessage, mixed in with linearLayout and profilePicture.
     */
    public final androidx.appcompat.widget.AppCompatTextView textViewMessage;

    public final androidx.appcompat.widget.AppCompatTextView textViewImpression;

    public final androidx.appcompat.widget.AppCompatTextView textViewMeetNow;

    public final androidx.appcompat.widget.AppCompatTextView textTwo;

    public final androidx.appcompat.widget.AppCompatTextView pqScoreTextView;

    public final androidx.appcompat.widget.AppCompatTextView textViewFollow;

    /**
     * Protected so a subclass can keep the model passed to setItem. Nothing in this class assigns
     * it, so it stays null until a subclass does.
     */
    protected ProfileViewModel item;

    /**
     * The parameter order differs from the field order. The progress bar follows the cards, and
     * the profilePicture sits between the two titles. Many parameters share a type, so passing views out
     * of order still compiles but wires the wrong view to a field.
     */
    protected CardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.card.MaterialCardView cardViewBiography,
        com.google.android.material.card.MaterialCardView cardViewBusinessContact,
        com.google.android.material.card.MaterialCardView cardViewCareerInterest,
        com.google.android.material.card.MaterialCardView cardViewCurrentJob,
        com.google.android.material.card.MaterialCardView cardViewEducation,
        com.google.android.material.card.MaterialCardView cardViewInstantMessenger,
        com.google.android.material.card.MaterialCardView cardViewLanguage,
        com.google.android.material.card.MaterialCardView cardViewMeetingDetails,
        com.google.android.material.card.MaterialCardView cardViewPersonalInformation,
        com.google.android.material.card.MaterialCardView cardViewProfessionalInterest,
        com.google.android.material.card.MaterialCardView cardViewSecondaryAddress,
        com.google.android.material.card.MaterialCardView cardViewSocialProfile,
        com.google.android.material.card.MaterialCardView cardViewWorkHistory,
        android.widget.ProgressBar progressBar,
        androidx.appcompat.widget.AppCompatImageView imageOne,
        androidx.appcompat.widget.AppCompatImageView imageTwo,
        androidx.appcompat.widget.AppCompatImageView imageThree,
        androidx.appcompat.widget.AppCompatImageView imageFour,
        android.widget.LinearLayout linearLayout, androidx.appcompat.widget.AppCompatTextView pqScoreTextView,
        com.garrinix.util.CircleImageView profilePicture, androidx.appcompat.widget.AppCompatTextView textViewFollow,
        androidx.appcompat.widget.AppCompatTextView textViewImpression,
        androidx.appcompat.widget.AppCompatTextView textTwo,
        androidx.appcompat.widget.AppCompatTextView textViewMeetNow,
        androidx.appcompat.widget.AppCompatTextView textViewMessage) {
        // Java requires the base constructor to run first. _localFieldCount tells ViewDataBinding
        // how many observable fields a subclass tracks, and it must be fixed before any field
        // below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is written exactly once here. A view can't be swapped later, and a null
        // argument stays null in its field for the life of the binding.
        this.cardViewBiography = cardViewBiography;
        this.cardViewBusinessContact = cardViewBusinessContact;
        this.cardViewCareerInterest = cardViewCareerInterest;
        this.cardViewCurrentJob = cardViewCurrentJob;
        this.cardViewEducation = cardViewEducation;
        this.cardViewInstantMessenger = cardViewInstantMessenger;
        this.cardViewLanguage = cardViewLanguage;
        this.cardViewMeetingDetails = cardViewMeetingDetails;
        this.cardViewPersonalInformation = cardViewPersonalInformation;
        this.cardViewProfessionalInterest = cardViewProfessionalInterest;
        this.cardViewSecondaryAddress = cardViewSecondaryAddress;
        this.cardViewSocialProfile = cardViewSocialProfile;
        this.cardViewWorkHistory = cardViewWorkHistory;
        this.progressBar = progressBar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.linearLayout = linearLayout;
        this.pqScoreTextView = pqScoreTextView;
        this.profilePicture = profilePicture;
        this.textViewFollow = textViewFollow;
        this.textViewImpression = textViewImpression;
        this.textTwo = textTwo;
        this.textViewMeetNow = textViewMeetNow;
        this.textViewMessage = textViewMessage;
    }

    public abstract void setItem(@Nullable ProfileViewModel item);
}
