/*
 * Two-way binds one Attribute to a Material text field: the attribute's display name becomes the
 * layout hint and its UI string value the field text, while edits flow back through an
 * InverseBindingListener into setUiStringValue. setFormViewModel stores the model, raises bit 0x1
 * and requests a rebind; invalidateAll raises 0x2, which also attaches the text watcher. Both
 * paths end in executeBindings, which snapshots and clears mDirtyFlags under this object's lock.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.customvalue.ui.CustomValueModel.Attribute;

public class EditTextFieldBinding extends TextInputFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // writes the edited text back into the view model
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field text on every change; when no model is set the text goes nowhere, so
            // typing before setFormViewModel does not reach any model.
            java.lang.String inputText = TextViewBindingAdapter.getTextString(inputField);
            boolean viewModelJavaLangObjectNull = false;
            Attribute viewModel = mViewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setUiStringValue(inputText);
            }
        }
    };

    private  long mDirtyFlags = -1L;

    public EditTextFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the TextInputLayout root and index 1 the edit text, both found by
        // tag, so no id map is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private EditTextFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[0]
                );
        this.inputField.setTag(null);
        this.textInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFormViewModel(Attribute formViewModel) {
        // The model is stored before the flag is raised, so the rebind this call requests reads
        // the new model.
        this.mViewModel = formViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Attribute viewModel = mViewModel;
        java.lang.String viewModelUiStringValue = null;
        boolean viewModelJavaLangObjectNull = false;
        java.lang.String viewModelDisplayName = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null model skips both getters, so the field text is cleared and the hint removed.
        if ((dirtyFlags & 0x3L) != 0 && viewModelJavaLangObjectNull) {


            viewModelDisplayName = viewModel.getDisplayName();
            viewModelUiStringValue = viewModel.getUiStringValue();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.inputField, viewModelUiStringValue);
            this.textInputLayout.setHint(viewModelDisplayName);
        }
        // Only bit 0x2 attaches the watcher, so it is installed on a full invalidation, not each
        // time the model changes; on the first pass the text is set before the watcher exists, so
        // loading the model's value does not run onChange.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcher);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
