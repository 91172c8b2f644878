/*
 * Concrete circle profile binding with no bound values. It looks up the three child views by id,
 * hands them to CircleProfileBinding, and runs the usual dirty-flag cycle without ever writing to
 * a view. setUser ignores its argument, so every rebind only clears mDirtyFlags.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import com.garrinix.spc.model.Lesson;

public class CircleProfileItemBinding extends CircleProfileBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 feed the base constructor as the casts in the private constructor show:
        // circleImageView3 becomes the profile image, imageView11 the icon, and textView37 the
        // text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.circleImageView3, 1);
        sViewsWithIds.put(R.id.textView37, 2);
        sViewsWithIds.put(R.id.imageView11, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public CircleProfileItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four slots: the root at 0 plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, CircleProfileItemBinding.sIncludes, CircleProfileItemBinding.sViewsWithIds));
    }

    @Override
    public void setUser(@Nullable final Lesson user) {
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
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it;
            // executeBindings tests no particular bit.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CircleProfileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView)bindings[1], (ImageView)bindings[3],
                (TextView)bindings[2]);

        // invalidateAll at the end of the constructor replaces -1 with 2.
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
