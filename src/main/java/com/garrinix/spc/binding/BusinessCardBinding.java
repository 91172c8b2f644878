/*
 * Binds a Person to a business card layout: each of six text views shows one Person value and is
 * hidden with View.GONE when that value is null or empty. Construction maps the view tree, hands
 * the views to the base class, then calls invalidateAll, which sets bit 0x2 in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears the flags and, when bit 0x1 or 0x2
 * is set, reads the holder and writes text and visibility. Every read and write of mDirtyFlags
 * holds this object's lock.
 */
package com.garrinix.spc.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;

import app.profile.data.ProfileModel.Person;

public class BusinessCardBinding extends BusinessCardBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four layout ids that have no binding tag to slots 8 to 11 of the bindings array;
     * slots 0 to 7 hold the other views the private constructor casts, slot 0 being the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bizRL, 8);
        sViewsWithIds.put(R.id.bizLL, 9);
        sViewsWithIds.put(R.id.bizCardViewProfile, 10);
        sViewsWithIds.put(R.id.bizCardImage, 11);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs; after that, 0x2 means rebind everything.
     */
    private  long mDirtyFlags = -1L;

    public BusinessCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array, one slot for each index from 0 to 11 read by the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BusinessCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in a fixed order and eight of them are TextViews,
        // so swapping two arguments still compiles but puts text in the wrong view; each index
        // must match the slot the view was mapped to.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[0]
                );
        // Clears the lookup tag mapBindings matched on each tagged view; the four id-mapped views
        // carry no such tag and are left alone.
        this.statusText.setTag(null);
        this.valueText.setTag(null);
        this.descText.setTag(null);
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.timeText.setTag(null);
        this.actionLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the card fills in on the next pending-bindings pass
        // instead of waiting for a later change.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means executeBindings still has work; the check takes the same lock
            // the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs: 0x2 alone already makes executeBindings redo every view,
            // so narrower bits would add nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a flag raised while this pass runs
            // stays in mDirtyFlags and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Person dataHolder = this.dataHolder;
        java.lang.String dataHolderDescription = null;
        java.lang.String dataHolderTime = null;
        java.lang.String dataHolderStatusText = null;
        java.lang.String dataHolderValue = null;
        java.lang.String dataHolderSummary = null;
        java.lang.String dataHolderTitle = null;
        int descriptionVisibility = 0;
        int timeVisibility = 0;
        int statusTextVisibility = 0;
        int valueVisibility = 0;
        int summaryVisibility = 0;
        int titleVisibility = 0;

        // A null holder skips the getters and leaves all six strings null; TextUtils.isEmpty
        // treats null as empty, so every text view is then cleared and hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dataHolder != null) {
                dataHolderDescription = dataHolder.getManagerName();
                dataHolderTime = dataHolder.getWorkPhone();
                dataHolderStatusText = dataHolder.getBusinessCardTitle();
                dataHolderValue = dataHolder.getEmail();
                dataHolderSummary = dataHolder.getOrganization();
                dataHolderTitle = dataHolder.getFullName();
            }
            boolean descriptionEmpty = TextUtils.isEmpty(dataHolderDescription);
            boolean timeEmpty = TextUtils.isEmpty(dataHolderTime);
            boolean statusTextEmpty = TextUtils.isEmpty(dataHolderStatusText);
            boolean valueEmpty = TextUtils.isEmpty(dataHolderValue);
            boolean summaryEmpty = TextUtils.isEmpty(dataHolderSummary);
            boolean titleEmpty = TextUtils.isEmpty(dataHolderTitle);
            // records which branch each visibility expression took
            dirtyFlags |= descriptionEmpty ? 0x200L : 0x100L;
            dirtyFlags |= timeEmpty ? 0x800L : 0x400L;
            dirtyFlags |= statusTextEmpty ? 0x8L : 0x4L;
            dirtyFlags |= valueEmpty ? 0x20L : 0x10L;
            dirtyFlags |= summaryEmpty ? 0x2000L : 0x1000L;
            dirtyFlags |= titleEmpty ? 0x80L : 0x40L;
            descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
            timeVisibility = timeEmpty ? View.GONE : View.VISIBLE;
            statusTextVisibility = statusTextEmpty ? View.GONE : View.VISIBLE;
            valueVisibility = valueEmpty ? View.GONE : View.VISIBLE;
            summaryVisibility = summaryEmpty ? View.GONE : View.VISIBLE;
            titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
        }
        // Uses the same condition as the block above, so the visibility defaults of 0 are always
        // overwritten before they are applied.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, dataHolderStatusText);
            this.statusText.setVisibility(statusTextVisibility);
            TextViewBindingAdapter.setText(this.valueText, dataHolderValue);
            this.valueText.setVisibility(valueVisibility);
            TextViewBindingAdapter.setText(this.descText, dataHolderDescription);
            this.descText.setVisibility(descriptionVisibility);
            // nameText gets no text here, only a visibility, and that visibility follows the
            // manager name's emptiness, so it shows or hides together with descText.
            this.nameText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.titleText, dataHolderTitle);
            this.titleText.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.summaryText, dataHolderSummary);
            this.summaryText.setVisibility(summaryVisibility);
            TextViewBindingAdapter.setText(this.timeText, dataHolderTime);
            this.timeText.setVisibility(timeVisibility);
        }
    }

    /**
     * Returning false tells the caller the id was not handled, so any variable passed by id is
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
