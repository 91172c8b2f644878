/*
 * Stores the views of a form layout: a title input, public and private radio buttons, two lists,
 * and several text, image and progress views. It also declares four setters for the values the
 * layout binds. Presenter, result list and selected index each have a protected field here that a
 * subclass can read in its binding pass. The filter view model has no field in this class. A
 * subclass passes the inflated views to the constructor in order.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrinix.spc.model.Lesson;
import app.checkin.taskdetail.BrilalorViewModel;
import app.network.resource.Resource;

/**
 * Base for a form layout that takes a Lesson presenter, a raw Resource list, a BrilalorViewModel
 * filter and a selected index.
 */
public abstract class FormBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final android.widget.ProgressBar contributorsProgress;
    @NonNull
    public final android.widget.TextView fullDescription;
    @NonNull
    public final android.widget.ImageView imageView13;
    @NonNull
    public final com.garrinix.util.CircleImageView avatarView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView noContributors;
    @NonNull
    public final android.widget.RadioButton privateButton;
    @NonNull
    public final android.widget.RadioButton publicButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondList;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText titleEditText;
    @NonNull
    public final android.widget.TextView textView23;
    @NonNull
    public final android.widget.TextView textView27;
    @NonNull
    public final android.widget.TextView textView27Label;
    @NonNull
    public final android.widget.TextView textView28;
    @NonNull
    public final android.widget.TextView textView34;
    @NonNull
    public final android.widget.TextView textView31;
    /**
     * Null until setPresenter stores a value.
     */
    @Nullable
    protected Lesson presenter;
    /**
     * Declared with the raw Resource type, so no element type is checked for this field.
     */
    @Nullable
    protected Resource mResultList;
    /**
     * A primitive int, so it reads 0 before setSelection is called and cannot be cleared to null.
     */
    protected int mSelectedIndex;

    /**
     * Many parameters share a type, such as TextView, ProgressBar, RadioButton and RecyclerView.
     * Their order must match exactly what the subclass passes, because a swap compiles without
     * error.
     */
    protected FormBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ProgressBar loadingBar
        , android.widget.ProgressBar contributorsProgress
        , android.widget.TextView fullDescription
        , android.widget.ImageView imageView13
        , com.garrinix.util.CircleImageView avatarView
        , android.widget.TextView headerText
        , android.widget.TextView nameText
        , android.widget.TextView noContributors
        , android.widget.RadioButton privateButton
        , android.widget.RadioButton publicButton
        , android.widget.RadioGroup radioGroup
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        , android.view.View dividerView
        , android.view.View progressBackground
        , android.view.View spaceView
        , android.view.View textViewBottom
        , com.google.android.material.textfield.TextInputLayout inputContainer
        , android.widget.TextView textView23
        , android.widget.TextView captionText
        , android.widget.TextView textView27
        , android.widget.TextView textView27Label
        , android.widget.TextView textView28
        , android.widget.TextView statusText
        , android.widget.TextView textView31
        , android.widget.TextView footerText
        , android.widget.TextView textView34
        , com.google.android.material.textfield.TextInputEditText titleEditText
        ) {
        // The base constructor must run first, since it sets up the binding's observable slots
        // from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.loadingBar = loadingBar;
        this.contributorsProgress = contributorsProgress;
        this.fullDescription = fullDescription;
        this.imageView13 = imageView13;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.noContributors = noContributors;
        this.privateButton = privateButton;
        this.publicButton = publicButton;
        this.recyclerView = recyclerView;
        this.secondList = secondList;
        this.textView23 = textView23;
        this.textView27 = textView27;
        this.textView27Label = textView27Label;
        this.textView28 = textView28;
        this.textView31 = textView31;
        this.textView34 = textView34;
        this.titleEditText = titleEditText;
    }

    public abstract void setPresenter(@Nullable Lesson Presenter);
    public abstract void setResultList(@Nullable Resource ResultList);
    /**
     * Unlike the other three setters, this one has no matching field in this class to hold the
     * value.
     */
    public abstract void setViewModel(@Nullable BrilalorViewModel filter);
    /**
     * Takes a plain int, so unlike the other setters it has no null state.
     */
    public abstract void setSelection(int SelectedIndex);
}
