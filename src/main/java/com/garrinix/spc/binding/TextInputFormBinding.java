/*
 * Abstract binding base for one text input form field: it stores the TextInputEditText and its
 * TextInputLayout and declares setFormViewModel for a CustomValueModel.Attribute, leaving the
 * binding logic to a subclass.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.customvalue.ui.CustomValueModel;

public abstract class TextInputFormBinding extends ViewDataBinding {

    /**
     * Declared for subclasses; nothing in this class assigns it.
     */
    protected CustomValueModel.Attribute mViewModel;
    public final TextInputEditText inputField;
    public final TextInputLayout textInputLayout;

    protected TextInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextInputEditText inputField
            , TextInputLayout textInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.textInputLayout = textInputLayout;
    }

    public abstract void setFormViewModel(CustomValueModel.Attribute FormViewModel);

}
