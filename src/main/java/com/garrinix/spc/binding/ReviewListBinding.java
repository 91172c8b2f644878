/*
 * Binds a review list layout rooted at a ConstraintLayout with no data variables: two views found
 * by id go into the third and fourth of ListBinding's five slots, and the other three get null.
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only clears it.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class ReviewListBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 hold the radioReviewSelectAll view and the recycler; slot 0 is the root, so
     * mapBindings gets size 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.radioReviewSelectAll, 1);
        sViewsWithIds.put(R.id.reviewListRecyclerView, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private  long mDirtyFlags = -1L;

    public ReviewListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReviewListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radioReviewSelectAll view is cast to AppCompatTextView to fit the base slot's type;
        // the base fields for the null slots stay null with this layout.
        super(bindingComponent, root, 0
                , null
                , null
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , null
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
