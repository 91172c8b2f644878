/*
 * Fills a form row from one BookingSlot: a check box, three text views, and one view whose
 * visibility follows the third text. setItem stores the slot, raises bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the
 * lock, then on either bit writes every one of those views from the slot, so a null slot gives an
 * unchecked box and empty texts. The hour and minute edit texts and the layouts are only resolved
 * and handed to the parent.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garrinix.spcvems.R;

/**
 * Binding of sess_att_item_mark_res_int_desk, a session in a learner's attendance: whether attended, its title, start and duration.
 */
public class SessAttItemMarkResIntDeskBinding extends FormCheckBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 6, 8 to 10 and 12. Slots 1, 2, 7 and 11 have no id entry and are
        // filled from the views' binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.hourEditText, 3);
        sViewsWithIds.put(R.id.minuteEditText, 4);
        sViewsWithIds.put(R.id.hoursLabel, 5);
        sViewsWithIds.put(R.id.minutesLabel, 6);
        sViewsWithIds.put(R.id.sessionLayout, 8);
        sViewsWithIds.put(R.id.timeLayout, 9);
        sViewsWithIds.put(R.id.hoursLayout, 10);
        sViewsWithIds.put(R.id.durationLabel, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SessAttItemMarkResIntDeskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is one more than the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SessAttItemMarkResIntDeskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slots 1 to 12 in slot order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and these four views have their plain tags cleared. None of the views
        // found through the id table are touched here.
        this.checkBox.setTag(null);
        this.labelView.setTag(null);
        this.statusView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags with 0x2. Either this or the 0x1 from setItem passes the 0x3
            // test.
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
    public void setItem(@Nullable app.course.json.BookingSlot value) {
        this.item = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read after the flags are cleared. A setItem landing in between raises 0x1
        // again, so the next pass binds the same value once more.
        app.course.json.BookingSlot slot = item;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with a null slot the box is unchecked, because the && stops before
            // isRequired is called.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, slot != null && slot.isRequired());
            TextViewBindingAdapter.setText(this.labelView, slot != null ? slot.getTitle() : null);
            TextViewBindingAdapter.setText(this.statusView, slot != null ? slot.getStartTime() : null);
            // This must run before the visibility line, which reads this text's length. A null
            // slot or an empty duration string gives length 0 and hides that view.
            TextViewBindingAdapter.setText(this.detailView, slot != null ? slot.getDurationString() : null);
            // The duration's label (durationLabel) shows with a duration only.
            this.subtitleView.setVisibility(this.detailView.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
