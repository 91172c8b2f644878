/*
 * Base binding for a profile row with a check box. It exposes the check box, the profile layout
 * and the name text view, and keeps the AlviNoApiModel.Result.Person that concrete subclasses
 * receive through setViewModel and bind to those views.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.alviNo.AlviNoApiModel;

import com.garrinix.util.CircleImageView;

public abstract class CheckableProfileBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ConstraintLayout profileLayout;
    @NonNull
    public final AppCompatTextView textViewName;
    /**
     * Null until a subclass's setViewModel stores a person. This field is what the subclass's
     * binding pass reads.
     */
    @Bindable
    protected AlviNoApiModel.Result.Person viewModel;
    protected CheckableProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , CircleImageView profileImage
        , ConstraintLayout profileLayout
        , View divider
        , AppCompatTextView textViewName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.checkBox = checkBox;
            this.profileLayout = profileLayout;
            this.textViewName = textViewName;
    }
    public abstract void setViewModel(@Nullable AlviNoApiModel.Result.Person viewModel);
}
