/*
 * Binds a LearnerListApiModel.LearnerModel stored in item to a list row. setItem records it and
 * sets dirty bit 0x1, and invalidateAll sets 0x2. When either bit is set, executeBindings writes
 * the full name and duration string to two text views and passes the picture URL to
 * loadProfileImage for the avatar. A null learner pushes null to all three, replacing what a
 * previous row showed. The check box, separator and status text are located but not bound here.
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
 * Binding of learner_item, a learner of a class: picture, name and the time booked.
 */
public class LearnerItemBinding extends UserCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views are found by id rather than by binding tag: the check box at slot 1, the
        // separator at slot 3 and the status text at slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkBox, 1);
        sViewsWithIds.put(R.id.separatorView, 3);
        sViewsWithIds.put(R.id.textViewStatus, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LearnerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in all. Slot 0 is the root, and slots 2, 4 and 5 are found through their
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LearnerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (com.garrinix.util.CircleImageView) bindings[2]
                , (android.view.View) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the tag-found views have their tags cleared. The id-mapped slots 1, 3 and 6 are not
        // touched.
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.textViewName.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void setItem(@Nullable app.learner.model.LearnerListApiModel.LearnerModel value) {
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
            // Example: after construction the bits are 0x2, and setItem makes them 0x3. This pass
            // then binds the learner and leaves 0 stored. A setItem during the pass sets 0x1
            // again, and that change is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.learner.model.LearnerListApiModel.LearnerModel learner = item;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textViewName, learner != null ? learner.getFullName() : null);
            TextViewBindingAdapter.setText(this.detailText, learner != null ? learner.getDurationString() : null);
            // The URL is passed even when it is null, so the image helper is called on every bind
            // of this row.
            app.ui.binding.ViewBindings.loadProfileImage(this.avatarImage, learner != null ? learner.getLearnerPictureUrl() : null);
        }
    }
}
