/*
 * Binds one boolean to a two-pane instructor layout. setVisible sets dirty bit 0x1.
 * executeBindings turns the flag into a guideline percent and the divider's visibility, then runs
 * the included toolbar binding. That toolbar is a contained ToolbarBinding, and each of the
 * pending check, invalidation and lifecycle owner is passed on to it as well. Access to
 * mDirtyFlags is synchronized on this, as in the other bindings.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrinix.spcvems.R;

import app.ui.binding.ViewBindings;

public class InstructorClassBinding extends GuidelineLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // IncludedLayouts is sized to the 6-slot array. The toolbar include sits under the root
        // (index 0) and fills slot 3.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"layout_tablet_toolbar"}, new int[]{3}, new int[]{R.layout.layout_tablet_toolbar});
        viewIds = new SparseIntArray();
        // The two pane containers have no bound values and are found by id in slots 4 and 5.
        viewIds.put(R.id.instructor_class_list_container, 4);
        viewIds.put(R.id.instructor_class_detail_container, 5);
    }

    private long mDirtyFlags = -1L;

    private final View dividerView;

    private final ConstraintLayout root;

    private final ToolbarBinding included0;

    public InstructorClassBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local change, a toolbar that still has pending work keeps this binding
        // pending.
        if (included0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated before the rebind request, so the one scheduled pass finds it
        // pending and rebinds it through executeBindingsOn.
        included0.invalidateAll();
        requestRebind();
    }

    private InstructorClassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: guideline (slot 1), then the
        // containers in slots 5 and 4.
        super(bindingComponent, root, 0
                , (Guideline) bindings[1]
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[4]
        );
        this.guideline.setTag(null);
        this.included0 = (ToolbarBinding) bindings[3];
        // Registers the include as a child of this binding.
        setContainedBinding(this.included0);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this layout.
        included0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visible = this.visible;
        float guidePercent = 0;
        // Either bit, a new value or a full invalidation, recomputes the guideline and divider.
        if ((dirtyFlags & 0x3L) != 0) {

                if ((dirtyFlags & 0x3L) != 0) {
                    if (visible) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }


                // Example: visible true puts the guideline at 0.35, that is 35% of the way across
                // its parent; false moves it to 1.0, the far edge. The divider is given the same
                // flag.
                guidePercent = visible ? 0.35f : 1.0f;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setGuidelinePercent(this.guideline, guidePercent);
            ViewBindings.setVisible(this.dividerView, visible);
        }
        // This runs outside the dirty-bit check, so toolbar changes are applied even when visible
        // did not change.
        ViewDataBinding.executeBindingsOn(included0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
