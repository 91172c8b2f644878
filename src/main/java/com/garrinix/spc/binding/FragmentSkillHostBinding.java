/*
 * Binds one boolean flag to a split layout: the flag moves a guideline and shows or hides a
 * divider. setFlag stores the value in the base class, marks bit 0x1 and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings clears both bits under the lock and applies the
 * guideline percent and the divider visibility whenever either bit was set.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;

public class FragmentSkillHostBinding extends GuidelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. Slots 0 to 3 are tagged views, and the two containers at
        // slots 4 and 5 are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skill_list_container, 4);
        sViewsWithIds.put(R.id.skill_detail_container_fragment, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View dividerView;
    private long dirtyFlags = -1L;

    public FragmentSkillHostBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSkillHostBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange has nothing to handle and always
        // returns false.
        super(bindingComponent, root, 0
                , (Guideline) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[4]
        );
        this.guideline.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; it falls inside the 0x3 mask, so the first pass applies
            // the flag's current value.
            dirtyFlags = 0x2L;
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
    public void setFlag(boolean flag) {
        this.flagValue = flag;
        synchronized (this) {
            // Example: calling setFlag(true) before the first pass leaves 0x3, and one pass
            // applies true.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean flag = false;
        synchronized (this) {
            // Copied and cleared under the lock, so a setFlag during the pass schedules another
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        flag = this.flagValue;
        float percent = 0.0f;

        // Example: flag true gives a percent of 0.35 and a visible divider; false gives 1.0 and
        // hides the divider.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (flag) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read flag ? 0.35f: 1.0f
            percent = (flag) ? (0.35f) : (1.0f);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setGuidelinePercent(this.guideline, percent);
            ViewBindings.setVisible(this.dividerView, flag);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
