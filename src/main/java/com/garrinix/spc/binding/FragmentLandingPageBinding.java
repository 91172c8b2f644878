/*
 * Binds a layout that has no binding variables: it locates the root scroll view, a RecyclerView
 * and a text view and passes them to ContentBindingBase. With no observed fields and nothing to
 * set, a rebind pass only clears the dirty flag.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class FragmentLandingPageBinding extends ContentBindingBase {

        private static final ViewDataBinding.IncludedLayouts sIncludes = null;

        /**
         * Slots 1 and 2 come from view ids, and slot 0 is the tagged root.
         */
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            sViewsWithIds.put(R.id.landingPageRecyclerView, 1);
            sViewsWithIds.put(R.id.workspaceString, 2);
        }

        public FragmentLandingPageBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private FragmentLandingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    // There are 0 observed fields. The nulls fill superclass parameters for views
                    // this layout does not contain, so those fields stay null in this binding.
                    super(bindingComponent, root, 0
                        , null
                        , null
                        , (RecyclerView) bindings[1]
                        , null
                        , null
                        , (ScrollView) bindings[0]
                        , null
                        , (TextView) bindings[2]
                        );
                    // Clears the binding tag on the root, which mapBindings used to find it.
                    this.scrollView.setTag(null);
                    setRootTag(root);
                    invalidateAll();
        }

        @Override
        public void invalidateAll() {
                synchronized(this) {
                        mDirtyFlags = 0x1L;
                }
                requestRebind();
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
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                    // No LiveData or observable is registered here, so no change ever asks for a
                    // rebind.
                    return false;
        }

        @Override
        protected void executeBindings() {
            // There is nothing to bind; clearing the flag is what makes hasPendingBindings return
            // false after the first pass.
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every id, because this binding takes no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
