/*
 * Two-way binds a checkbox to one CustomValueModel.Attribute. executeBindings writes the
 * attribute's boolean value and display name into the checkbox, and shows titleText only when the
 * attribute is required. The inverse listener, installed on a full refresh, copies the checkbox
 * state back into the attribute whenever it changes. setItem marks bit 0x1 and a full refresh
 * marks bit 0x2; there are no observed fields, so changes made inside the attribute appear only
 * after setItem or invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.customvalue.ui.CustomValueModel;

public class ItemCustomValBooleanBinding extends CheckItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because all three views, in slots 0 to 2, are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkedListener = new InverseBindingListener(){

        @Override
        public void onChange() {// Inverse of item.uiBooleanValue
        boolean checkedListenerTmpItemUiBooleanValue = checkBox.isChecked();
        // item
        CustomValueModel.Attribute itemUiBooleanValue = item;
        // item != null
        boolean itemJavaLangObjectNull = (itemUiBooleanValue) != (null);
        if (itemJavaLangObjectNull) {
            itemUiBooleanValue.setUiBooleanValue(checkedListenerTmpItemUiBooleanValue);
        }
        }
    };

    public ItemCustomValBooleanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCustomValBooleanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; slot 1 is the checkbox and slot 2 the title text.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; besides rebinding the values, it is the only bit
                // that installs the listeners.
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
    public void setItem(CustomValueModel.Attribute Item) {
        this.item = Item;
        synchronized(this) {
            // 0x1 rebinds the values but not the listener, which already reads the item when a
            // change happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no slot is handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDisplayName = null;
        CustomValueModel.Attribute item = this.item;
        java.lang.Boolean itemIsRequired = null;
        boolean checkBoxCheckedAndroidDatabindingInverse = false;
        boolean itemIsRequiredUnboxed = false;
        boolean itemUiBooleanValue = false;
        int checkBoxCheckedAndroidDatabindingInverseTitleTextAndroidVisibility = 0;

        // 0x3 covers a new item or a full refresh, and either one recomputes all three values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, the name and the required flag stay null and the value stays
                // false, so the box is unchecked, its text is empty and titleText is GONE.
                if (item != null) {
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.isRequired
                    itemIsRequired = item.getIsRequired();
                    // read item.uiBooleanValue
                    itemUiBooleanValue = item.getUiBooleanValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(item.isRequired)
                    itemIsRequiredUnboxed = ViewDataBinding.safeUnbox(itemIsRequired);
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemIsRequiredUnboxed) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(item.isRequired) ? View.VISIBLE : View.GONE
                        checkBoxCheckedAndroidDatabindingInverseTitleTextAndroidVisibility = (itemIsRequiredUnboxed) ? android.view.View.VISIBLE : android.view.View.GONE;
                        // read item.uiBooleanValue
                        checkBoxCheckedAndroidDatabindingInverse = itemUiBooleanValue;
            }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter calls setChecked only when the requested state differs from the box's
            // current one.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxCheckedAndroidDatabindingInverse);
            // The checkbox shows the display name as its own text; titleText only receives a
            // visibility here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, itemDisplayName);
            // For example, an isRequired of null becomes false through safeUnbox and gives GONE,
            // while TRUE gives VISIBLE.
            this.titleText.setVisibility(checkBoxCheckedAndroidDatabindingInverseTitleTextAndroidVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Installs no plain OnCheckedChangeListener, only the inverse listener, which the
            // adapter calls on each checked change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every id, because this binding takes its item only through setItem.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
