/*
 * Abstract data-binding base for a content detail layout: its constructor receives views that have
 * already been located, keeps a subset of them as public final fields, and registers the summary
 * card's own binding as a contained binding. Three abstract setters take the position, resource
 * and view model, and the matching protected fields hold these variables for the concrete binding
 * to read.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.network.resource.Resource;
import app.lxp.detail.ContentDetailViewModel;

public abstract class ContentDetailBinding extends ViewDataBinding {

    /**
     * Position variable for this layout; as an int it reads 0 until a value is stored.
     */
    protected int mPosition;

    /**
     * Declared with the raw Resource type, so a resource of any payload type can be stored; null
     * until assigned.
     */
    protected Resource mResource;

    protected ContentDetailViewModel mViewModel;

    /**
     * Every view field is final and assigned once in the constructor, so a binding refers to the
     * same view objects for its whole lifetime.
     */
    public final com.google.android.material.button.MaterialButton actionButton;

    /**
     * This holds the binding of an included layout rather than a plain view, which is why the
     * constructor passes it to setContainedBinding.
     */
    public final com.garrinix.spc.binding.SummaryCardBinding summaryCard;

    public final com.garrinix.util.ExpandableLayout detailsExpandable;

    public final com.garrinix.util.ExpandableLayout infoExpandable;

    public final com.google.android.flexbox.FlexboxLayout tagsFlexbox;

    public final com.google.android.flexbox.FlexboxLayout skillsFlexbox;

    public final androidx.appcompat.widget.AppCompatImageView avatarImage;

    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    public final android.widget.LinearLayout noRecommendationLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public final androidx.recyclerview.widget.RecyclerView recycler;

    public final ProgressBar progressBar;

    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    public final androidx.appcompat.widget.AppCompatTextView textViewCategories;

    public final androidx.appcompat.widget.AppCompatTextView textViewInterest;
    

    /**
     * The views arrive in the order the concrete binding resolved them, and swapping two arguments
     * of the same type still compiles but binds the wrong view. _localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ContentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Barrier barrier, com.google.android.material.button.MaterialButton actionButton, com.garrinix.spc.binding.SummaryCardBinding summaryCard, com.garrinix.util.ExpandableLayout detailsExpandable, com.garrinix.util.ExpandableLayout infoExpandable, com.google.android.flexbox.FlexboxLayout tagsFlexbox, com.google.android.flexbox.FlexboxLayout skillsFlexbox, androidx.appcompat.widget.AppCompatImageView avatarImage, androidx.appcompat.widget.AppCompatImageView iconImage, androidx.constraintlayout.widget.ConstraintLayout footerLayout, androidx.constraintlayout.widget.ConstraintLayout actionLayout, android.widget.LinearLayout noRecommendationLayout, androidx.constraintlayout.widget.ConstraintLayout contentLayout, androidx.recyclerview.widget.RecyclerView recycler, ProgressBar progressBar, androidx.appcompat.widget.AppCompatTextView dataText, androidx.constraintlayout.widget.ConstraintLayout headerLayout, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView subtitleText, androidx.appcompat.widget.AppCompatTextView textViewCategories, androidx.appcompat.widget.AppCompatTextView textViewInterest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.summaryCard = summaryCard;
        // A contained binding forwards its rebind requests to this outer binding, so the summary
        // card is refreshed through this binding's pass rather than on its own schedule.
        setContainedBinding(this.summaryCard);
        this.detailsExpandable = detailsExpandable;
        this.infoExpandable = infoExpandable;
        this.tagsFlexbox = tagsFlexbox;
        this.skillsFlexbox = skillsFlexbox;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.noRecommendationLayout = noRecommendationLayout;
        this.contentLayout = contentLayout;
        this.recycler = recycler;
        this.progressBar = progressBar;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.textViewCategories = textViewCategories;
        this.textViewInterest = textViewInterest;
    }

    /**
     * Subclasses supply the body; callers set the variable through this method instead of writing
     * the protected field directly.
     */
    public abstract void setPosition(int position);

    public abstract void setResource(Resource resource);

    public abstract void setViewModel(ContentDetailViewModel viewModel);

}
