/*
 * Wraps a landscape mark-results layout whose ScrollView root and inner views go to
 * MarkResultsBaseBinding. The score edit field is the only view with an expression, and its text
 * comes from the shared RegistrationStatusHelper.instance. The binding has no variables and no
 * observed fields, so invalidateAll is the only source of the 0x1 bit that triggers that write.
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

import app.registration.status.RegistrationStatusHelper;

import com.garrinix.spcvems.R;

/**
 * Landscape desk variant of mark results. It binds only the results text into the score
 * edit field.
 */
public class MarkResultsInstDeskLandBinding extends MarkResultsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the ScrollView root and slot 1 the score edit field; slots 2 to 14 come from
        // these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.learCountMarkResults, 2);
        sViewsWithIds.put(R.id.learResultsMarkResults, 3);
        sViewsWithIds.put(R.id.learCompStatMarkResultsLL, 4);
        sViewsWithIds.put(R.id.learCompStatMarkResults, 5);
        sViewsWithIds.put(R.id.learScoreMarkResultsTV, 6);
        sViewsWithIds.put(R.id.learGradeMarkResultsTV, 7);
        sViewsWithIds.put(R.id.learGradeMarkResults, 8);
        sViewsWithIds.put(R.id.learSessionsMarkResults, 9);
        sViewsWithIds.put(R.id.learSessAttMarkResultsLL, 10);
        sViewsWithIds.put(R.id.learSessAttMarkResults, 11);
        sViewsWithIds.put(R.id.learSessResMarkResultsLL, 12);
        sViewsWithIds.put(R.id.learSessResMarkResults, 13);
        sViewsWithIds.put(R.id.res_markResultsMsgTV, 14);
    }

    @NonNull
    private final ScrollView scrollView;
    private long dirtyFlags = -1L;

    public MarkResultsInstDeskLandBinding(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private MarkResultsInstDeskLandBinding(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // One view argument is null because this layout has no view at that position, so code
        // reading the matching base field must allow null here.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[5]
                , (LinearLayout) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatEditText) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (LinearLayout) bindings[3]
                , (AppCompatEditText) bindings[1]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[11]
                , (LinearLayout) bindings[10]
                , null
                , (AppCompatTextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[9]
                , (AppCompatTextView) bindings[14]
        );
        // Only the score field carries a binding tag, as it is the only view with an expression.
        this.learScoreMarkResults.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor calls this once, so the results text is written on the first pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs only on a full refresh. Text the user types stays until invalidateAll writes the
        // results text again.
        if ((dirtyFlags & 0x1L) != 0) {
            // The helper's text is read when the pass runs and is not observed, so later changes
            // to it appear only after another invalidateAll.
            TextViewBindingAdapter.setText(this.learScoreMarkResults, RegistrationStatusHelper.instance.getResultsText());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
