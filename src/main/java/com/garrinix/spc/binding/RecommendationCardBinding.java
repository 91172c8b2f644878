/*
 * Connects a recommendation card layout's views to the fields of MaterialCardBinding and binds no
 * data, so with no observed slots executeBindings only clears the dirty flags. The constructor
 * maps four slots, casts them into the superclass in its parameter order and triggers one initial
 * pass through invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;

/**
 * Binding for the recommendation card; it has no bound variables.
 */
public class RecommendationCardBinding extends MaterialCardBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views with ids go to slots 1 to 3; slot 0 is the card root, so the array of 4 passed to
     * mapBindings covers indices 0 to 3.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.recommendation_imageView, 1);
        viewsWithIds.put(R.id.view, 2);
        viewsWithIds.put(R.id.recommendation_title, 3);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1.
     */
    private long dirtyFlags = -1L;

    public RecommendationCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private RecommendationCardBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Zero observable slots, which is why onFieldChange can return false for every input.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[2]
            );
        cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings reports false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
