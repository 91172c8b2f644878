/*
 * Binds the review-item layout: a ConstraintLayout root holding a radio image, a title, a status,
 * and a weight row with a label and an EditText. It binds no variables. The dirty flag only marks
 * that a rebind was requested, and executeBindings just clears it. Callers reach the views through
 * the fields exposed by FormBaseBinding.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class ReviewItemBinding extends FormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Every child view is found by id, in slots 1 to 6.
        viewIds.put(R.id.radioViewImage, 1);
        viewIds.put(R.id.review_title, 2);
        viewIds.put(R.id.review_status, 3);
        viewIds.put(R.id.weightLayout, 4);
        viewIds.put(R.id.review_weight, 5);
        viewIds.put(R.id.editGoalWeight, 6);
    }

    /**
     * Starts at -1 so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public ReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 counts the root in slot 0 plus the six views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else happens in a bind pass, since no view has a bound value.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    private ReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 goes to the parent as rootLayout, which is why its tag is cleared
        // through that field. The other arguments follow the parameter order, not slot order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (EditText) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A rebind is requested only after setRootTag, once every field has been stored.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is never an observed change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
