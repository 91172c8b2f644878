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
    public final android.widget.ProgressBar pageBar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final com.garrinix.util.CircleImageView avatarView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView emailText;
    @NonNull
    public final android.widget.RadioButton firstRadio;
    @NonNull
    public final android.widget.RadioButton secondRadio;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView firstList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondList;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputField;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.TextView helperText;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.TextView counterText;
    @Nullable
    protected Lesson presenter;
    @Nullable
    protected Resource mResultList;
    /**
     * This is a plain int, so it is 0 until setSelection is called; there is no separate unset
     * value.
     */
    protected int mSelectedIndex;

    /**
     * Arguments are positional and many share the TextView or View type, so order alone decides
     * which view reaches each field. headerText, radioGroup, container, contentContainer,
     * dividerView, progressBackground, spaceView, textViewBottom, inputContainer, captionText,
     * statusText and footerText are taken but not stored, so none of them can be reached through
     * this binding.
     */
    protected FormBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ProgressBar loadingBar
        , android.widget.ProgressBar pageBar
        , android.widget.TextView titleText
        , android.widget.ImageView avatarImage
        , com.garrinix.util.CircleImageView avatarView
        , android.widget.TextView headerText
        , android.widget.TextView nameText
        , android.widget.TextView emailText
        , android.widget.RadioButton firstRadio
        , android.widget.RadioButton secondRadio
        , android.widget.RadioGroup radioGroup
        , androidx.recyclerview.widget.RecyclerView firstList
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        , android.view.View dividerView
        , android.view.View progressBackground
        , android.view.View spaceView
        , android.view.View textViewBottom
        , com.google.android.material.textfield.TextInputLayout inputContainer
        , android.widget.TextView labelText
        , android.widget.TextView captionText
        , android.widget.TextView valueText
        , android.widget.TextView hintText
        , android.widget.TextView helperText
        , android.widget.TextView statusText
        , android.widget.TextView counterText
        , android.widget.TextView footerText
        , android.widget.TextView errorText
        , com.google.android.material.textfield.TextInputEditText inputField
        ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingBar = loadingBar;
        this.pageBar = pageBar;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.emailText = emailText;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.firstList = firstList;
        this.secondList = secondList;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.helperText = helperText;
        this.counterText = counterText;
        this.errorText = errorText;
        this.inputField = inputField;
    }

    public abstract void setPresenter(@Nullable Lesson Presenter);
    /**
     * Resource is used as a raw type, so nothing here checks the type of the value it carries.
     */
    public abstract void setResultList(@Nullable Resource ResultList);
    public abstract void setFilter(@Nullable BrilalorViewModel filter);
    public abstract void setSelection(int SelectedIndex);
}
