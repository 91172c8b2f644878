/*
 * Base binding for a custom-value text input item. It exposes the TextInputEditText and its
 * TextInputLayout and keeps the CustomValueModel.Attribute being edited. Subclasses implement
 * setViewModel to store and bind that attribute, and getViewModel returns whatever was last
 * stored.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.customvalue.ui.CustomValueModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ItemCustomValStringBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputEdit;
    @NonNull
    public final TextInputLayout textInputLayout;
    /**
     * Null until a subclass's setViewModel stores an attribute.
     */
    @Bindable
    protected CustomValueModel.Attribute viewModel;
    protected ItemCustomValStringBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText inputEdit
        , TextInputLayout textInputLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.inputEdit = inputEdit;
            this.textInputLayout = textInputLayout;
    }
    public abstract void setViewModel(@Nullable CustomValueModel.Attribute viewModel);

    public CustomValueModel.Attribute getViewModel() {
        return viewModel;
    }
}
