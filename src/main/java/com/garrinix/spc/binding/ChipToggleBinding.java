/*
 * Binds one interest to a Material Chip in both directions. The interest's name and selected flag
 * go into the chip's text and checked state, and a check change made by the user is written back
 * through setSelected. setItem stores the interest and marks bit 0x1, invalidateAll marks only the
 * listener bit 0x2, and executeBindings reads the item when either bit is set. Nothing is
 * observed, so later changes to the item itself show only after setItem or invalidateAll runs
 * again.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.metime.interest.model.MeTimeInterest;

public class ChipToggleBinding extends Tim2InterestItemBinding {

    /**
     * No includes and no id-only views, so mapBindings fills only slot 0, the root, and slot 1,
     * the chip.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    // Writes the chip's checked state back into item.selected
    private androidx.databinding.InverseBindingListener checkedChangeCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.selected
            boolean itemSelected = ChipToggleBinding.this.chip.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            MeTimeInterest item = ChipToggleBinding.this.mItem;

            itemJavaLangObjectNull = (item) != (null);
            // With no item bound, a toggle still changes the chip but is not stored anywhere.
            if (itemJavaLangObjectNull) {

                item.setSelected(((boolean) (itemSelected)));
            }
        }
    };
    // dirty bits: 0x1 item, 0x2 listeners
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ChipToggleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChipToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[1]
            );
        this.chip.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the listener bit, but the 0x3 mask still reads the item, so the result
                // is a full pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(MeTimeInterest Item) {
        // A null item binds the chip unchecked and with null text.
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // read item.selected
        boolean itemSelected = false;
        // read item.interestName
        java.lang.String itemInterestName = null;
        MeTimeInterest item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if(item != null) {
                    // read item.selected
                    itemSelected = item.getSelected();
                    // read item.interestName
                    itemInterestName = item.getInterestName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // On the first pass the checked state is applied before the listener is attached, so
            // setting the initial state does not write back to the item.
            CompoundButtonBindingAdapter.setChecked(this.chip, itemSelected);
            TextViewBindingAdapter.setText(this.chip, itemInterestName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on the listener bit, so a new item keeps the same callback, which
            // reads mItem at the moment of each toggle.
            CompoundButtonBindingAdapter.setListeners(this.chip, null, checkedChangeCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
