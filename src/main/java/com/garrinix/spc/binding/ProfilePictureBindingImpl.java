/*
 * Keeps a ProfileViewModel for a layout of a progress bar and an image inside a FrameLayout root,
 * without writing it to any view. setViewModel stores the model in mProgressState, raises bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings only clears the flags, so
 * hasPendingBindings turns false after each pass while the views stay as the screen left them.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrinix.spcvems.R;

/**
 * Binding of fragment_profile_image, a person's picture full size with a progress bar while it loads.
 */
public class ProfilePictureBindingImpl extends ProgressImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id table fills slots 1 and 2. The root takes slot 0, so mapBindings is asked for 3
        // slots.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.profileImage, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ProfilePictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProfilePictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The progress bar from slot 1 and the image from slot 2 reach the parent in that order.
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's plain tag from inflation is cleared, then setRootTag attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.profile.ProfileViewModel value) {
        // mProgressState belongs to the parent. A null model is stored as it is, and only the flag
        // and rebind request follow.
        this.mProgressState = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags is the whole pass, and a later setViewModel raises 0x1 again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is kept for the screen, which loads the picture itself.
    }
}
