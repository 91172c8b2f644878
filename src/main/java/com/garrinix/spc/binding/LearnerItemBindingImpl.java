/*
 * Binds an app.assessment.CheckInConversationBean held in mCheckIn to a row with a picture and
 * three text views. setCheckIn stores the bean and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings copies and clears the bits under the lock. When either bit is set, it reads the
 * time and topic text from the bean, and the name and picture URL from the person the bean
 * returns. Missing values are bound as null.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding of past_check_ins_item, a past check-in: the person's picture and name, its time and topics.
 */
public class LearnerItemBindingImpl extends PastCheckInsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all five views are found through binding tags: the root at slot 0 and the
     * four content views at slots 1 to 4. Each has its tag cleared below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LearnerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LearnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.garrinix.util.CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]);
        // The root constraint layout is kept only here. The base constructor takes the four
        // content views in slot order.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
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
    public void setCheckIn(@Nullable app.assessment.CheckInConversationBean value) {
        this.mCheckIn = value;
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
            // Example: a setCheckIn after construction leaves 0x3 here. That falls under mask 0x3,
            // so all four views update and the stored bits return to 0.
            mDirtyFlags = 0;
        }
        app.assessment.CheckInConversationBean checkIn = mCheckIn;
        if ((dirtyFlags & 0x3L) != 0) {
            // The person is read once and shared by the name and picture. If the check-in exists
            // but has no person, the time and topics still show while the name and picture are
            // bound as null.
            com.garrinix.spc.model.Lesson person = checkIn != null ? checkIn.getCheckInOfPerson() : null;
            TextViewBindingAdapter.setText(this.dateText, checkIn != null ? checkIn.getCheckInConversationTimeStr() : null);
            TextViewBindingAdapter.setText(this.nameText, person != null ? person.getName() : null);
            TextViewBindingAdapter.setText(this.statusText, checkIn != null ? checkIn.getTopicDetailStr() : null);
            app.ui.binding.ViewBindings.loadProfileImage(this.avatarImage, person != null ? person.getUrl() : null);
        }
    }
}
