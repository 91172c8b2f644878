/*
 * Binds the search screen layout: a back-event text, a search row with a query field and a cross
 * image, a separator, a cancel button, a RecyclerView and a message text. None of them gets a
 * bound value. A bind pass only clears the dirty flag, and callers work with the views through
 * SearchListBinding's fields.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class SearchBinding extends SearchListBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // All eight child views are found by id, in slots 1 to 8; the root is slot 0.
        viewIds.put(R.id.editTextBackEvent, 1);
        viewIds.put(R.id.linearLayoutSearch, 2);
        viewIds.put(R.id.editTextQuery, 3);
        viewIds.put(R.id.imageViewCross, 4);
        viewIds.put(R.id.viewSeparator, 5);
        viewIds.put(R.id.buttonSearchCancel, 6);
        viewIds.put(R.id.recycleView, 7);
        viewIds.put(R.id.textViewMessage, 8);
    }

    /**
     * Starts at -1 so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout root;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 counts the root plus the eight views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind pass, since nothing is bound.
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
            // A single bit is enough, because only zero versus nonzero is ever tested.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: cancel button (6),
        // back-event text (1), query field (3), cross image (4), search row (2), list (7), message
        // (8), separator (5).
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (AppCompatEditText) bindings[3]
                , (AppCompatImageView) bindings[4]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (View) bindings[5]
        );
        // The root is not passed to the parent, so this class keeps it and clears its tag.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
