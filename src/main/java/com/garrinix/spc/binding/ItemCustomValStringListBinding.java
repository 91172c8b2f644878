/*
 * Declares the binding base for an item with a TextInputEditText inside a TextInputLayout. It also
 * holds a CustomValueModel.Attribute that subclasses store and callers read back through
 * getValidator.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.customvalue.ui.CustomValueModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * setValidator is left to subclasses. validator is protected so they can keep the attribute
 * there.
 */
public abstract class ItemCustomValStringListBinding extends ViewDataBinding {
    public final TextInputEditText inputEdit;
    public final TextInputLayout textInputLayout;
    protected CustomValueModel.Attribute validator;

    public abstract void setValidator(CustomValueModel.Attribute validator2);


    /**
     * Returns whatever a subclass last stored in validator, or null before anything is stored.
     */
    public CustomValueModel.Attribute getValidator() {
        return validator;
    }
    protected ItemCustomValStringListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = textInputEditText;
        this.textInputLayout = textInputLayout;
    }
}
