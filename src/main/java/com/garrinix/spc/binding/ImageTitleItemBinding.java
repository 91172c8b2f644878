/*
 * Binding for a row with an image, a title text, a second text and a divider, and no variables, so
 * nothing is ever written to its views. executeBindings only clears the dirty flag, so
 * hasPendingBindings is true only from invalidateAll until the next pass.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class ImageTitleItemBinding extends InfoTextBinding  {

    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        // All four child views are found by id in slots 1 to 4, and slot 0 is the root.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        sViewsWithIds.put(R.id.textViewRequired, 3);
        sViewsWithIds.put(R.id.view4, 4);
    }

    public ImageTitleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots in all; the casts below hand them to InfoTextBinding in its parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageTitleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[4]
            );
        // The root ConstraintLayout is not a parameter of the base class, so it is kept here and
        // its tag cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, since a full invalidate is the only change this binding can
                // record.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are watched, since the super call passes a count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so clearing the flag is the whole pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
