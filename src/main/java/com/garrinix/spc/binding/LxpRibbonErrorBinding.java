/*
 * Binds the ribbon error card, a layout with no variables. The card root, an image and three texts
 * are located by id and passed to the base class, which keeps only the view from slot 4, the retry
 * text, as labelText. The dirty flag only tracks whether a pass is due, and executeBindings clears
 * it without writing to any view.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrinix.spcvems.R;

/**
 * Binding of lxp_ribbon_error, the card a ribbon shows when its content failed to load.
 */
public class LxpRibbonErrorBinding extends LxpRibbonErrorBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewError, 1);
        sViewsWithIds.put(R.id.textViewErrorMessage, 2);
        sViewsWithIds.put(R.id.textViewErrorTitle, 3);
        // Slot 0 is the card root, so the four ids fill slots 1 to 4 and mapBindings is given 5
        // slots.
        sViewsWithIds.put(R.id.textViewRetry, 4);
    }
    private long mDirtyFlags = -1L;

    public LxpRibbonErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LxpRibbonErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit marks a pending pass. hasPendingBindings reports true until
            // executeBindings zeroes it.
            mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Zeroing the flag under the lock ends the pending state that hasPendingBindings reports.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No variables: the ribbon adapter fills the card.
    }
}
