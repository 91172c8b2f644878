/*
 * Binds a fifteen-view scanner layout to its superclass without binding any data, so each pass
 * after construction only clears the dirty flags. The constructor lets mapBindings fill a
 * fifteen-slot array. It hands slots 1 to 14 to the superclass in the order that constructor
 * declares and keeps slot 0 as the root LinearLayout.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class BarcodeScannerBindingImpl extends ScannerBinding  {

    private long mDirtyFlags = -1L;
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 14 are found by view id, and the slot count 15 passed to mapBindings must stay
     * one above the highest slot used here.
     */
    private static final SparseIntArray sViewsWithIds;
        static {
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.linearLayoutBarcode, 1);
                sViewsWithIds.put(R.id.fl, 2);
                sViewsWithIds.put(R.id.barcodeView, 3);
                sViewsWithIds.put(R.id.linearLayoutLearnerGrid, 4);
                sViewsWithIds.put(R.id.textViewMarkedLearner, 5);
                sViewsWithIds.put(R.id.recycleView, 6);
                sViewsWithIds.put(R.id.placeHolderView, 7);
                sViewsWithIds.put(R.id.imageView, 8);
                sViewsWithIds.put(R.id.textView, 9);
                sViewsWithIds.put(R.id.cameraSettingsView, 10);
                sViewsWithIds.put(R.id.imageViewCamera, 11);
                sViewsWithIds.put(R.id.textView46, 12);
                sViewsWithIds.put(R.id.textView47, 13);
                sViewsWithIds.put(R.id.buttonCameraSetting, 14);
        }

    private final android.widget.LinearLayout mRoot;

    public BarcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));

    }
    private BarcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: the barcode view
        // from slot 3 comes first and the camera setting button from slot 14 second. Each cast
        // must match the view type in that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Only the root's binding tag is cleared, since every other view here is found by id
        // rather than by tag.
        this.mRoot.setTag(null);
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
        // Reports pending work while any flag bit remains set, which after construction lasts
        // until the first executeBindings pass.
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
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
