/*
 * Shows one row whose look follows the status of a Resource. The row is visible with a progress
 * bar while loading, visible with the message and a retry button on error, and hidden on success.
 * Each setter stores its value in a base-class field, ORs in its own dirty bit and requests a
 * rebind. executeBindings reads the bits once under the lock and refreshes only the views those
 * bits touch. The retry listener is created once and attached on a full rebind, and it looks up
 * the current action only when clicked.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.network.resource.Action;
import app.network.resource.Resource;
import app.network.resource.Status;

/**
 * Binding of loading_state, the state row that screens include under their lists: the progress
 * bar while a resource loads, its error message and a retry button when it failed, nothing once
 * it is there. The retry button runs the screen's action.
 */
public class LoadingStateBinding extends ProgressButtonBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Reads statusModel when clicked, so a later setSecondaryModel takes effect without attaching
     * the listener again. With no action set, a click does nothing.
     */
    private final View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Action action = statusModel;
            if (action != null) {
                action.execute();
            }
        }
    };
    private long mDirtyFlags = -1L;

    public LoadingStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoadingStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ProgressBar) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 means a full rebind. Bits 0x1, 0x2 and 0x4 belong to the primary model, the
            // action and the progress value.
            mDirtyFlags = 0x8L;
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
    public void setPrimaryModel(@Nullable Resource model) {
        this.dataModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setSecondaryModel(@Nullable Action model) {
        this.statusModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setProgressValue(@Nullable Integer value) {
        this.progressValue = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource resource = dataModel;
        // 0x9 covers a new resource (0x1) or a full rebind (0x8). With status LOADING the row and
        // progress bar show and the button and title hide. With ERROR the bar hides and the button
        // and message show. With SUCCESS the whole row hides. A null resource gives a null status,
        // so the row stays visible with every child hidden and a null message.
        if ((dirtyFlags & 0x9L) != 0) {
            Status status = resource != null ? resource.getStatus() : null;
            boolean failed = status == Status.ERROR;
            this.mboundView0.setVisibility(status == Status.SUCCESS ? View.GONE : View.VISIBLE);
            this.progressBar.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
            this.actionButton.setVisibility(failed ? View.VISIBLE : View.GONE);
            this.titleView.setVisibility(failed ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.titleView, resource != null ? resource.getMessage() : null);
        }
        // Only a full rebind attaches the listener. A change of action (0x2) needs no new
        // listener, because the listener reads the action when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(mRetryListener);
        }
    }
}
