/*
 * Binds an Offering to the class-detail layout. setItem stores the offering, sets dirty bit 0x1
 * and asks for a rebind. executeBindings then takes the dirty bits under a lock, reads the
 * offering's start and end dates, class number, status and location, and writes them to five
 * views. invalidateAll sets bit 0x2 so that the same pass runs with the current item; the
 * constructor calls it once. mDirtyFlags is the state shared between callers and the bind pass,
 * and every access to it is synchronized on this.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;

import app.instructor.classlist.Offering;
import app.ui.binding.ViewBindings;

public class ClassDetailBinding extends DetailBinding {

    /**
     * There are no included layouts, so includes is null. viewIds gives the ids of the views
     * without bound text, placing them in slots 6 to 8 of the array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.imageView12, 6);
        viewIds.put(R.id.className, 7);
        viewIds.put(R.id.textView12, 8);
    }

    /**
     * Starts at -1 so every bit is set. As a result, hasPendingBindings reports true before the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout root;

    public ClassDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 is the length of the bindings array: slot 0 is the root, slots 1 to 5 are bound
        // views and slots 6 to 8 are the views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    @Override
    public void setItem(Offering item) {
        // The item is stored before the dirty bit is set. executeBindings reads mItem only after
        // taking the flags, so it sees this value.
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
            // This assigns rather than ORs the flags. 0x2 on its own is enough, because
            // executeBindings tests only the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ClassDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slots 1 to 5
        // receive bound text; slots 6 to 8 are only exposed to callers.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (ImageView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        // Each view that receives a bound value has its tag cleared once mapBindings has located
        // it.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fifthText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.sixthText.setTag(null);
        setRootTag(root);
        // Called last so that the first bind runs with every view already stored.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A setItem that arrives during
            // the bind therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Offering item = mItem;
        java.lang.String item1Value = null;
        boolean itemIsLocationNull = false;
        java.lang.String stringFormatResIdCapsItemClassNo = null;
        java.lang.String stringFormatResStatusColonItemStatus = null;
        LocalizedDate itemEndDate = null;
        java.lang.String itemLocation = null;
        java.lang.String itemClassNo = null;
        java.lang.String itemStatus = null;
        LocalizedDate itemStartDate = null;

        // The 0x3 mask matches either a new item (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every field stays null. The location then takes the
                // not-available text, and null dates are passed to the date setter.
                if (item != null) {
                    itemLocation = item.getLocation();
                    itemEndDate = item.getEndDate();
                    itemClassNo = item.getClassNo();
                    itemStatus = item.getStatus();
                    itemStartDate = item.getStartDate();
                }


                itemIsLocationNull = (itemLocation) == (null);


                // For example, class number A12 gives the res_idCaps string, a space, then A12.
                // Status is built the same way after res_statusColon.
                stringFormatResIdCapsItemClassNo = secondText.getResources().getString(R.string.res_idCaps) + " " + itemClassNo;
                stringFormatResStatusColonItemStatus = fifthText.getResources().getString(R.string.res_statusColon) + " " + itemStatus;
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemIsLocationNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // a missing location is shown as the "not available" text
                item1Value = itemIsLocationNull ? thirdText.getResources().getString(R.string.res_no_available) : itemLocation;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both dates go through ViewBindings.setPlainDate instead of being set as plain text.
            ViewBindings.setPlainDate(this.firstText, itemStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, stringFormatResIdCapsItemClassNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, item1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthText, stringFormatResStatusColonItemStatus);
            ViewBindings.setPlainDate(this.sixthText, itemEndDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
