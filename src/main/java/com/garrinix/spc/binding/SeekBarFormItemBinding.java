/*
 * Concrete seek-bar form binding with nothing to bind. It looks up eight child views by id, passes
 * them positionally to SeekBarFormBinding, and runs the dirty-flag cycle, in which executeBindings
 * only clears mDirtyFlags.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class SeekBarFormItemBinding extends SeekBarFormBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot order differs from argument order. Tracing the private constructor: slot 7
        // (textView20) is passed as the base's textView19 parameter and stored in the textView20
        // field, and slot 4 (textView22) lands in textView22. Slot 3 (textView19) and slot 8
        // (seperator) go to the base parameters named seperator and textView20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.biLabel, 1);
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.textView19, 3);
        sViewsWithIds.put(R.id.textView22, 4);
        sViewsWithIds.put(R.id.seekBar, 5);
        sViewsWithIds.put(R.id.pvalueText, 6);
        sViewsWithIds.put(R.id.textView20, 7);
        sViewsWithIds.put(R.id.seperator, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public SeekBarFormItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, SeekBarFormItemBinding.sIncludes, SeekBarFormItemBinding.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            // Any nonzero value keeps hasPendingBindings true until the next pass; executeBindings
            // tests no bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SeekBarFormItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[1], (EditText)bindings[2],
                (EditText)bindings[6], (SeekBar)bindings[5],
                (View)bindings[8], (TextView)bindings[3],
                (TextView)bindings[7], (TextView)bindings[4]);
        // invalidateAll at the end of the constructor replaces this with 1.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout)bindings[0];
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
