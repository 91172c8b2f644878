/*
 * Two-way binding between a CustomValueModel.Attribute and a Material text field. executeBindings
 * writes the attribute's string value into inputEditText and its display name as the
 * TextInputLayout hint. On a full invalidation it also installs a watcher whose callback hands
 * each edit back through setUiStringValue. setViewModel sets bit 0x1 and invalidateAll sets bit
 * 0x2, and the binding pass takes and clears both under the lock. The attribute is not observed,
 * so a value changed elsewhere reaches the field only after setViewModel or invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.customvalue.ui.CustomValueModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ItemCustomValRealBindingImpl extends ItemCustomValRealBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: both views are found through binding tags, the TextInputLayout in slot
     * 0 as the root and the edit text in slot 1.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private InverseBindingListener editTextCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the edited text back into the view model's string value
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEditText);
            CustomValueModel.Attribute viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            // With no attribute bound, the typed text is dropped.
            if (viewModelJavaLangObjectNull) {


                // No dirty bit is set here, so writing the edit back does not schedule a rebind of
                // the field being typed in.
                viewModel.setUiStringValue(callbackArg_0);
            }
        }
    };
    /**
     * -1 has every bit set, so the binding is pending until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public ItemCustomValRealBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings (component, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemCustomValRealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Slot 1 becomes inputEditText and slot 0, which is also
        // the root, becomes textInputLayout.
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[1]
                , (TextInputLayout) bindings[0]
                );
        this.inputEditText.setTag(null);
        this.textInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelUiStringValue = null;
        CustomValueModel.Attribute viewModel = mViewModel;
        String viewModelDisplayName = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // A null attribute leaves both values null, so the field text and the hint are set
                // to null.
                if (viewModel != null) {
                    // read viewModel.getDisplayName()
                    viewModelDisplayName = viewModel.getDisplayName();
                    // read viewModel.getUiStringValue()
                    viewModelUiStringValue = viewModel.getUiStringValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.inputEditText, viewModelUiStringValue);
            this.textInputLayout.setHint(viewModelDisplayName);
        }
        // The watcher is installed only on a full invalidation. It reads mViewModel at each edit,
        // so a later setViewModel redirects edits without reinstalling it.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextCallback);
        }
    }
    @Override
    public void setViewModel(CustomValueModel.Attribute ViewModel) {
        // The field is assigned before the flag is set, so the pass triggered by requestRebind
        // reads the new attribute.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
