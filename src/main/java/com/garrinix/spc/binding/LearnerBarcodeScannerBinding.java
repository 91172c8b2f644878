/*
 * Binding for a scanner layout that wires fifteen views, including a DecoratedBarcodeView, a
 * RecyclerView and a MaterialButton, into fields declared by ScannerBinding. With no variables,
 * its only state is one dirty flag, which invalidateAll raises and executeBindings clears.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class LearnerBarcodeScannerBinding extends ScannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are bindings slots, and the super call indexes by them. For example,
        // barcodeView is slot 3 and scanButton is slot 14.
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
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LearnerBarcodeScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of fifteen, with slot 0 being
        // the root found by its tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LearnerBarcodeScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered. Each cast is checked at run
        // time, so a view whose class differs from the layout throws here.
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
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removing the root's mapping tag and calling setRootTag ties the root to this binding
        // object for later lookups.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Returns true while any flag bit is set, which holds from field initialisation, when every
     * bit is set, until the first executeBindings.
     */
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
        // Resets the flag to 0x1 and asks the framework to schedule a pass, which does no view
        // work here.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * No observable was registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only the flag reset is needed. The lock is the same one taken by invalidateAll and
        // hasPendingBindings.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
