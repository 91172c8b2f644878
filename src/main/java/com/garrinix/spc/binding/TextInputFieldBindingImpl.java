/*
 * Two-way binds a text field to a custom value attribute. The attribute's string value fills the
 * field, its display name becomes the layout hint, and each edit is written back to the attribute.
 * setValidator stores the attribute, sets dirty bit 0x1 and requests a rebind; invalidateAll sets
 * bit 0x2, which also attaches mTextWatcher. executeBindings snapshots and clears the flags under
 * the lock before touching any view.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class TextInputFieldBindingImpl extends ItemCustomValStringListBinding  {

    private long mDirtyFlags = -1L;
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id: both slots are filled from tags, and the constructor clears those
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Inverse Binding Event Handlers
      private androidx.databinding.InverseBindingListener mTextWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of validator.uiStringValue
          //         is validator.setUiStringValue((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit);
        app.customvalue.ui.CustomValueModel.Attribute validator = TextInputFieldBindingImpl.this.validator;
        // validator != null
        boolean validatorJavaLangObjectNull = false;



        validatorJavaLangObjectNull = (validator) != (null);
        if (validatorJavaLangObjectNull) {


            validator.setUiStringValue(callbackArg_0);
        }
      }
    };

    public TextInputFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }
    private TextInputFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[0]
            );
        this.inputEdit.setTag(null);
        this.textInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 attaches the watcher, so the pass triggered from the constructor is
                // the one that wires up editing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setValidator(app.customvalue.ui.CustomValueModel.Attribute Validator) {
        this.validator = Validator;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxValidatorDisplayName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxValidatorUiStringValue = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.customvalue.ui.CustomValueModel.Attribute validator = this.validator;
        // Mask 0x3 covers setValidator's bit 0x1 and the invalidate bit 0x2. A null validator
        // leaves both strings null, which clears the text and the hint.
        if ((dirtyFlags & 0x3L) != 0) {



            if (validator != null) {
                // read validator.displayName
                androidxDatabindingViewDataBindingSafeUnboxValidatorDisplayName = validator.getDisplayName();
                // read validator.uiStringValue
                androidxDatabindingViewDataBindingSafeUnboxValidatorUiStringValue = validator.getUiStringValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {


            // In the first pass the text is set before the watcher is attached, so filling the
            // field then does not write the value back to the validator.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, androidxDatabindingViewDataBindingSafeUnboxValidatorUiStringValue);
            this.textInputLayout.setHint(androidxDatabindingViewDataBindingSafeUnboxValidatorDisplayName);
        }
        // The watcher is attached only on a full invalidate. It reads validator when it fires, so
        // later setValidator calls need no re-attach.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, mTextWatcher);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
