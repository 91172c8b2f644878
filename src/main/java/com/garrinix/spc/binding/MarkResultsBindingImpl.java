/*
 * Looks up the views of a mark-results screen and fills one text field from a shared helper. The
 * constructor maps 15 view slots, passes them to MarkResultsBaseBinding, and calls invalidateAll.
 * The next executeBindings then copies the helper's results text into the field. Because no
 * variable or observable is registered, onFieldChange has nothing to do. The text is written again
 * only after another invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrinix.spcvems.R;
import app.registration.status.RegistrationStatusHelper;

/**
 * Binds one value: the EditText in slot 1 gets RegistrationStatusHelper.instance.getResultsText(). There
 * are no variables and nothing is observed, so only the invalidate bit 0x1 is ever used.
 */
public class MarkResultsBindingImpl extends MarkResultsBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 14 are filled from this table, for views that only have an id.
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
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public MarkResultsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots. Slot 0 is the ScrollView root, slot 1 is the tagged EditText that receives the
        // text, and slots 2 to 14 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MarkResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. One view argument is passed as null
        // because no slot is mapped for it in this layout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Only the view with a binding expression and the root carried tags to clear.
        this.learScoreMarkResults.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, so the text is written only after invalidateAll. A
                // later change in the results text is not picked up on its own.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch. With no registered fields every id falls through to false, so no field
        // change can request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The bit was cleared when it was taken above. A pass that runs without a new
        // invalidateAll therefore writes nothing.
        if ((dirtyFlags & 0x1L) != 0) {

            // The helper's text is read through its static instance at bind time, so each
            // invalidateAll writes its current value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.learScoreMarkResults, RegistrationStatusHelper.instance.getResultsText());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * This layout declares no variables, so refusing every id loses nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
