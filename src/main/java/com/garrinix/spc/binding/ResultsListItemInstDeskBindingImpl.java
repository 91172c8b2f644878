/*
 * Binds a learner Result to a row. A registration label goes into the status text, a completion
 * label with a matching start drawable into the date text, and the learner's picture into the
 * avatar. setItem stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the object lock, derives the labels through
 * RegistrationStatusHelper.instance, then writes the views. The checkbox and learner name are
 * mapped but not written here.
 */
package com.garrinix.spc.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ViewBindings;
import app.learner.remote.ResultsList.Result;
import app.registration.status.RegistrationStatusHelper;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

/**
 * Binding for a learner row showing registration and completion status.
 */
public class ResultsListItemInstDeskBindingImpl extends LearnerRowBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The checkbox and name have ids but no binding tags, so they take slots 4 and 5; slots 1 to 3
     * are the tagged avatar, status and date views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.checkBox, 4);
        sViewsWithIds.put(R.id.learnerName, 5);
    }
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; the initial -1 makes the first bind
     * pending.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ResultsListItemInstDeskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ResultsListItemInstDeskBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // learnerName at slot 5 becomes the base learnerName, while status and date come from tagged
        // slots 2 and 3.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatCheckBox) bindings[4]
            , (CircleImageView) bindings[1]
            , (AppCompatTextView) bindings[5]
            );
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 alone still passes the 0x3 mask
                // and triggers a full reread.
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
    public void setItem(Result item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        Result.CompletionStatus itemCompletionStatus = null;
        int itemRegistrationStatus = 0;
        int itemCompletionStatusKey = 0;
        int itemOrderApprovalStatus = 0;
        java.lang.Integer itemCompletionStatusKey1 = null;
        java.lang.String itemLearnerPictureUrl = null;
        java.lang.Integer itemRegistrationStatus1 = null;
        Result item = this.item;
        java.lang.String registrationRegistrationStatusHelperInstanceGetRegistrationLabelItemRegistrationStatusItemOrderApprovalStatus = null;
        Drawable completionRegistrationStatusHelperInstanceGetStatusDrawableItemCompletionStatusKey = null;
        java.lang.String completionRegistrationStatusHelperInstanceGetEvaluationLabelItemCompletionStatusKey = null;
        java.lang.Integer itemOrderApprovalStatus1 = null;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Either bit reruns every derivation, because the single item is the only input.
        if ((mDirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemOrderApprovalStatus1 = item.getOrderApprovalStatus();
                itemRegistrationStatus1 = item.getRegistrationStatus();
                itemLearnerPictureUrl = item.getLearnerPictureUrl();
                itemCompletionStatus = item.getCompletionStatus();
            }
            // safeUnbox turns a null Integer into 0, so missing statuses reach the helper as 0.
            // For example, a null item yields getRegistrationLabel(0, 0), getStatusDrawable(0) and
            // getEvaluationLabel(0), because the helper calls are not skipped.
            itemOrderApprovalStatus = ViewDataBinding.safeUnbox(itemOrderApprovalStatus1);
            itemRegistrationStatus = ViewDataBinding.safeUnbox(itemRegistrationStatus1);
            // The completion status object can be null on its own; its key then stays null and
            // also unboxes to 0.
            if (itemCompletionStatus != null) {
                itemCompletionStatusKey1 = itemCompletionStatus.getKey();
            }
            registrationRegistrationStatusHelperInstanceGetRegistrationLabelItemRegistrationStatusItemOrderApprovalStatus = RegistrationStatusHelper.instance.getRegistrationLabel(itemRegistrationStatus, itemOrderApprovalStatus);
            itemCompletionStatusKey = ViewDataBinding.safeUnbox(itemCompletionStatusKey1);
            completionRegistrationStatusHelperInstanceGetStatusDrawableItemCompletionStatusKey = RegistrationStatusHelper.instance.getStatusDrawable(itemCompletionStatusKey);
            completionRegistrationStatusHelperInstanceGetEvaluationLabelItemCompletionStatusKey = RegistrationStatusHelper.instance.getEvaluationLabel(itemCompletionStatusKey);
        }
        if ((mDirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, registrationRegistrationStatusHelperInstanceGetRegistrationLabelItemRegistrationStatusItemOrderApprovalStatus);
            // The date text shows the completion evaluation label with the status drawable at its
            // start; no date is written to it here.
            TextViewBindingAdapter.setDrawableStart(this.dateText, completionRegistrationStatusHelperInstanceGetStatusDrawableItemCompletionStatusKey);
            TextViewBindingAdapter.setText(this.dateText, completionRegistrationStatusHelperInstanceGetEvaluationLabelItemCompletionStatusKey);
            // A null picture URL, from a null item or a missing picture, is passed unchanged to
            // loadProfileImage.
            ViewBindings.loadProfileImage(this.avatarImage, itemLearnerPictureUrl);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
