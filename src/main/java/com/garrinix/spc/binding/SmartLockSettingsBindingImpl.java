/*
 * Binds the smart-lock settings layout through a 16-slot array: the root goes in slot 0 and
 * fifteen id-mapped views go to the base class. Its one variable, set by setToggleEnabled, marks
 * bit 0x1 and requests a rebind. The next executeBindings pass copies it onto the switch.
 * invalidateAll uses bit 0x2 so that the first pass also sets the switch.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrinix.spcvems.R;

/**
 * Binding of smart_lock_fragment, the smart-lock settings: the switch, set from toggleEnabled, and
 * the choice of unlock method.
 */
public class SmartLockSettingsBindingImpl extends RadioSettingsBinding {

    /**
     * No layouts are included, so every slot holds a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here fix each view's position in the constructor's argument list; slot 0 is
        // left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartLockLogo, 1);
        sViewsWithIds.put(R.id.smartLockHeader, 2);
        sViewsWithIds.put(R.id.radioFingerprint, 3);
        sViewsWithIds.put(R.id.smartLockContainer, 4);
        sViewsWithIds.put(R.id.smartLockGuideline, 5);
        sViewsWithIds.put(R.id.smartLockIcon, 6);
        sViewsWithIds.put(R.id.radioPin, 7);
        sViewsWithIds.put(R.id.smartLockOptions, 8);
        sViewsWithIds.put(R.id.smartLockSeparator, 9);
        sViewsWithIds.put(R.id.smartLockSwitch, 10);
        sViewsWithIds.put(R.id.smartLockDescription, 11);
        sViewsWithIds.put(R.id.smartLockTitle, 12);
        sViewsWithIds.put(R.id.smartLockStatus, 13);
        sViewsWithIds.put(R.id.radioNone, 14);
        sViewsWithIds.put(R.id.smartLockContent, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * -1 holds until the constructor's invalidateAll sets exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    public SmartLockSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: slot 0 plus the fifteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SmartLockSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioGroup) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.Switch) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.RadioButton) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]);
        // The root is kept here rather than passed to the base class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the inflation tag on the root before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, but 0x2 falls inside the 0x3 mask in executeBindings, so a full
            // invalidate still sets the switch.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }

    @Override
    public void setToggleEnabled(boolean toggleEnabled) {
        // The value goes into the base class's mChecked field, which executeBindings later reads.
        this.mChecked = toggleEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under one lock keeps a toggle made during the pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setToggleEnabled(true) leaves 0x1, and 0x1 & 0x3 is nonzero, so the switch
            // is set. The library adapter changes it only when its current state differs, which
            // avoids firing its listener for no change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, mChecked);
        }
    }
}
