/*
 * Holds the fifteen views of a barcode-scanning layout for the ScannerBinding base type. The
 * layout has no variables or expressions, so after mapping the views the binding only tracks a
 * single dirty flag, and its executeBindings just clears it.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class LearnerBarcodeBinding extends ScannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the bindings slot that the constructor reads. The root has no id entry
        // and sits in slot 0.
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
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LearnerBarcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the root at 0 and the fourteen id-mapped views at 1 to 14, so this
        // count must grow with any id added above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LearnerBarcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's actual class in the layout, or construction fails with a
        // ClassCastException. The order follows the base constructor, so slot 3, the
        // DecoratedBarcodeView, comes first.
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
        // Clears the tag that marked the root during mapping; setRootTag then links the root view
        // to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Returns true from construction, when the flag field starts with every bit set, until the
     * first executeBindings zeroes it.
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
        synchronized (this) {
            // 0x1 is the only flag. Setting it marks the binding pending, and requestRebind asks
            // the framework for a pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flag, under the same lock the other
        // methods use.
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
