/*
 * Binds an item card layout that holds no data variables. It maps nine views into an array, passes
 * them to the CardItemBinding constructor, and its rebind pass only clears the dirty flags, so the
 * views are never filled in here.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.garrinix.spcvems.R;

public class ArtifactItemBindingImpl extends CardItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1 to 8 of the array built by mapBindings; slot 0, the root card, has
     * no entry and is found through its layout tag, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkBox, 1);
        sViewsWithIds.put(R.id.appCompatImageView, 2);
        sViewsWithIds.put(R.id.textViewArtifactName, 3);
        sViewsWithIds.put(R.id.textViewStatus, 4);
        sViewsWithIds.put(R.id.linearLayoutInformation, 5);
        sViewsWithIds.put(R.id.buttonSelectClass, 6);
        sViewsWithIds.put(R.id.buttonChangeClass, 7);
        sViewsWithIds.put(R.id.textViewError, 8);
    }

    /**
     * Starts with every bit set, so the binding reports pending work from construction; the
     * constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;


    public ArtifactItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at index 0 plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ArtifactItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so no LiveData or observable is ever
        // registered and onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // no bound values; only clears the dirty flags
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
