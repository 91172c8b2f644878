/*
 * Binds a CustomValueModel.Attribute held in mValidator to a time input. setPresenter stores it
 * and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings turns those bits into view
 * updates. Either bit sets the display name as the hint and the UI string as the text, or null for
 * both when no attribute is set. Only a 0x2 pass attaches the watcher that copies typed text back
 * into the attribute.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding of item_custom_val_time, a time custom value: its name as the hint and its value in the field, both ways.
 */
public class ItemCustomValTimeBinding extends TextInputFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x2 before the
     * first bind.
     */
    private long mDirtyFlags = -1L;

    public ItemCustomValTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Two slots are found by binding tag: the layout at slot 0 and the edit text at slot 1. Both
     * tags are cleared once the base constructor has stored them.
     */
    private ItemCustomValTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[0]);
        this.textInputLayout.setTag(null);
        this.inputEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }

    /**
     * Sends no property change notification, only the 0x1 bit and a rebind request.
     */
    @Override
    public void setPresenter(@Nullable app.customvalue.ui.CustomValueModel.Attribute value) {
        this.mValidator = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so a bit set during binding waits for the next pass.
        // Example: after construction plus setPresenter the bits are 0x3, so the hint and text are
        // set and the watcher attached. A later setPresenter alone gives 0x1, which updates the
        // hint and text but not the watcher.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.customvalue.ui.CustomValueModel.Attribute validator = mValidator;
        if ((dirtyFlags & 0x3L) != 0) {
            this.textInputLayout.setHint(validator != null ? validator.getDisplayName() : null);
            TextViewBindingAdapter.setText(this.inputEditText, validator != null ? validator.getUiStringValue() : null);
        }
        // The picked time goes back into the value, as the other custom values' bindings do.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, () -> {
                // mValidator is read when the text changes, not when the watcher is attached, so
                // edits go to the latest attribute. When none is set, the text is dropped.
                if (mValidator != null) mValidator.setUiStringValue(TextViewBindingAdapter.getTextString(inputEditText));
            });
        }
    }
}
