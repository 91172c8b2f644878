/*
 * Concrete results-form binding. It finds fifteen views under a ScrollView root, passes them to
 * MarkResultsBaseBinding in the base constructor's order, and on any pass with bit 0x1 set copies
 * the helper's results text into learScoreMarkResults. invalidateAll is the only method here that
 * sets that bit, and the constructor calls it, so the text is written on the first pass after
 * construction.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;
import app.registration.status.RegistrationStatusHelper;

/**
 * Binds a single value: the results edit text. It is filled from
 * RegistrationStatusHelper.instance.getResultsText() on every full rebind. There are no
 * variables, so nothing else can trigger a rebind.
 */
public class MarkResultsBinding extends MarkResultsBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 14 come from these ids. Slot 1, the score edit text, is found through its
        // binding tag, which the constructor then clears. Slot 0 is the root ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.learCountMarkResults, 2);
        sViewsWithIds.put(R.id.learResultsMarkResults, 3);
        sViewsWithIds.put(R.id.learCompStatMarkResultsLL, 4);
        sViewsWithIds.put(R.id.learCompStatMarkResults, 5);
        sViewsWithIds.put(R.id.learScoreMarkResultsTV, 6);
        sViewsWithIds.put(R.id.learGradeMarkResultsTV, 7);
        sViewsWithIds.put(R.id.learGradeMarkResults, 8);
        sViewsWithIds.put(R.id.learSessMarkResults, 9);
        sViewsWithIds.put(R.id.learSessAttMarkResultsLL, 10);
        sViewsWithIds.put(R.id.learSessAttMarkResults, 11);
        sViewsWithIds.put(R.id.learSessResMarkResultsLL, 12);
        sViewsWithIds.put(R.id.learSessResMarkResults, 13);
        sViewsWithIds.put(R.id.res_markResultsMsgTV, 14);
    }
    @NonNull
    private final ScrollView rootLayout;
    private long mDirtyFlags;

    public MarkResultsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Fifteen slots, numbered 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, MarkResultsBinding.sIncludes, MarkResultsBinding.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: right after construction the flags are 0x1, 0x1 & 0x1 is nonzero, and the text
        // is set; a later pass with flags 0 skips it. The text is read at bind time, so a change
        // in the helper shows only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0x0L) {
            TextViewBindingAdapter.setText(this.learScoreMarkResults, RegistrationStatusHelper.instance.getResultsText());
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private MarkResultsBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root, @NonNull final Object[] bindings) {
        // Argument order follows the base constructor's parameters, not the slot numbers. For
        // instance, slot 1 goes seventh as learScoreMarkResults, and slot 10 goes tenth as
        // gradeLayout, which the base stores as sessionLayout. The fourteenth position receives
        // null because no slot fills it.
        super(bindingComponent, root, 0, (AppCompatTextView)bindings[5],
                (LinearLayout)bindings[4], (AppCompatTextView)bindings[2],
                (AppCompatEditText)bindings[8], (AppCompatTextView)bindings[7],
                (LinearLayout)bindings[3], (AppCompatEditText)bindings[1],
                (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[11],
                (LinearLayout)bindings[10], (LinearLayout)bindings[9],
                (AppCompatTextView)bindings[13], (LinearLayout)bindings[12], null,
                (AppCompatTextView)bindings[14]);
        // invalidateAll at the end of the constructor replaces this with 0x1.
        this.mDirtyFlags = -1;
        (this.learScoreMarkResults).setTag((Object)null);
        this.rootLayout = (ScrollView)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
