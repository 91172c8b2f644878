/*
 * Binds a check-in task row: a TaskSilo view model supplies the task subject and silo name, which
 * go into the title and subtitle text views. setViewModel and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * same lock, and writes the texts only when bit 0x1 or 0x4 is set. setItemModel does nothing, so
 * only the view model reaches the views.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import app.assessment.AgendaTopic;
import app.assessment.TaskSilo;

public class CheckInTaskItemBinding extends CheckinsTaskItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Pending-change bits: 0x1 comes from setViewModel and 0x4 from invalidateAll; zero means
     * nothing waits to bind.
     */
    private long mDirtyFlags;

    static {
        // Maps each listed view id to its slot in the array that mapBindings returns. Slots 1 and
        // 2 are left to views found by their binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewUnEvaluatedCheckInTaskItem, 3);
        sViewsWithIds.put(R.id.imgCheckInsTask, 4);
        sViewsWithIds.put(R.id.txtCheckInsTaskCreatedBy, 5);
    }

    public CheckInTaskItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots: the root, the two tagged text views and the three ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, CheckInTaskItemBinding.sIncludes, CheckInTaskItemBinding.sViewsWithIds));
    }

    @Override
    public void setItemModel(AgendaTopic itemModel){
    }

    @Override
    public void setViewModel(@Nullable final TaskSilo viewModel) {
        this.mViewModel = viewModel;
        // The lock pairs with the read-and-clear in executeBindings, so a bit set while a bind
        // runs is kept for the next pass instead of being wiped.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String title = null;
        String subTitle = null;
        final TaskSilo viewModel = this.mViewModel;
        // 0x5 covers both sources. After invalidateAll the flags are 0x4, and 0x4 & 0x5 = 0x4, so
        // the texts are written; after setViewModel, 0x1 & 0x5 = 0x1. With a null view model, both
        // views get null text and show empty.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            if (viewModel != null) {
                subTitle = viewModel.getSiloName();
                title = viewModel.getTaskSubject();
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CheckInTaskItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView)bindings[4], (TextView)bindings[5],
                (TextView)bindings[1], (TextView)bindings[2],
                (View)bindings[3]);

        // invalidateAll at the end of the constructor overwrites this, leaving 0x4 so that the
        // first pass writes both texts.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
