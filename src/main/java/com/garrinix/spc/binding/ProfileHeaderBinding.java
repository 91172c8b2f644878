/*
 * Binds the profile-header layout: a ConstraintLayout root with an avatar image and two text
 * views, each found by id. No values are written to any view during a bind; executeBindings only
 * clears the dirty flags. The invalidateAll and hasPendingBindings pair follows the same
 * locked-flag pattern as the other bindings, and the constructor calls invalidateAll once.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.model.Section;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class   ProfileHeaderBinding extends UserAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // All three child views are found by id, in slots 1 to 3; the root is slot 0.
        viewIds.put(R.id.textView29, 1);
        viewIds.put(R.id.circleImageView2, 2);
        viewIds.put(R.id.textView32, 3);
    }

    /**
     * Starts at -1 so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout root;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 counts the root plus the three views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions, clearing the flags is all a bind pass does.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do here, because nothing tests individual bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ProfileHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: avatar (slot 2), then the
        // text views in slots 1 and 3.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        // The root stays private here, and its tag is cleared before setRootTag.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setUser(Section section) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
