/*
 * Binds a ConnectedGoalBean to a due-date card. setItem stores the bean, sets dirty bit 0x1 and
 * requests a rebind. executeBindings copies and clears the flags under a lock and writes the
 * bean's item name and display status to two text views. invalidateAll uses bit 0x2 to force the
 * same pass, and the constructor calls it once so the card is filled on first layout.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;

import app.alnevio.ConnectedGoalBean;

public class DueDateCardBinding extends CardTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // The image and due-date views have no bound value. They are found by id and placed in
        // slots 3 and 4; slot 0 is the card root.
        viewIds.put(R.id.imageView, 3);
        viewIds.put(R.id.textViewDueDate, 4);
    }

    /**
     * Starts at -1 so that a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public DueDateCardBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: the card root, two bound text views and the two views listed in
        // viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    @Override
    public void setItem(ConnectedGoalBean item) {
        // The field is written before the flag, so the bind pass that follows reads this bean.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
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
            // A single bit is enough, because executeBindings tests only the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private DueDateCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: image (slot 3), card (0),
        // then the text views in slots 2, 4 and 1.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[3]
                , (MaterialCardView) bindings[0]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        // Only the views receiving bound values, plus the root card, have their tags cleared.
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectedGoalBean item = mItem;
        java.lang.String itemDisplayStatus = null;
        java.lang.String itemItemName = null;

        // Either bit, a new item or a full invalidation, triggers the read. A null bean leaves
        // both strings null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    itemDisplayStatus = item.getDisplayStatus();
                    itemItemName = item.getItemName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are always set together, so a null bean clears the title and the status.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemDisplayStatus);
        }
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
