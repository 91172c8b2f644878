/*
 * Binds a layout of an image, two text views and a try-again button to its superclass without
 * binding any data. executeBindings only clears the flags that invalidateAll set in the
 * constructor.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.databinding.SmartLockAuthenticateFragmentBinding;
import com.garrinix.spcvems.R;

public class TryAgainBindingImpl extends SmartLockAuthenticateFragmentBinding  {

    private long mDirtyFlags = -1L;
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four child views are found by id in slots 1 to 4. Slot 0, the parent ConstraintLayout,
     * is the only view whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
        static {
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.imageView16, 1);
                sViewsWithIds.put(R.id.textView41, 2);
                sViewsWithIds.put(R.id.textView45, 3);
                sViewsWithIds.put(R.id.buttonTryAgain, 4);
        }

    public TryAgainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }
    private TryAgainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: the parent layout from slot 0 first,
        // then the button from slot 4, the image from slot 1 and the texts from slots 2 and 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.authenticateParentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until the next executeBindings
                // pass.
                mDirtyFlags = 0x2L;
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
                return false;
        }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
	@Override
	public void setEnabled(boolean enabled) {

	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
