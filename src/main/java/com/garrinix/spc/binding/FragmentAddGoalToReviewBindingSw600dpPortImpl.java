/*
 * Binding for a review-list layout that only locates its views. The constructor maps the root, the
 * view at radioReviewSelectAll and the RecyclerView, and passes them into ListBinding with null
 * where this layout has no matching view. No variable or observed field is bound, so invalidateAll
 * and executeBindings only set and clear dirtyFlags. hasPendingBindings is therefore true from
 * construction until the first binding pass.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class FragmentAddGoalToReviewBindingSw600dpPortImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, found through its tag; slots 1 and 2 come from these ids, so mapBindings
     * fills an array of 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.radioReviewSelectAll, 1);
        sViewsWithIds.put(R.id.reviewListRecyclerView, 2);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set, so the binding counts as pending until the first executeBindings clears
     * it.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public FragmentAddGoalToReviewBindingSw600dpPortImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings (component, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentAddGoalToReviewBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange has nothing to report. The three nulls
        // fill ListBinding parameters that this layout has no views for, so code reading those
        // fields through this class gets null.
        super(bindingComponent, root, 0
                , null
                , null
                , (AppCompatTextView) bindings[1]
                , (RecyclerView) bindings[2]
                , null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // 0x1 is the only flag value this class ever sets.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the pending flags are cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
