/*
 * Binds a UserInfo's name to a text view in a layout that also holds a circular image and a
 * separator. Setting the model raises a dirty bit and requests a rebind. executeBindings later
 * takes and clears the bits under a lock, reads the name and writes it to nameView. invalidateAll
 * marks the binding dirty, so the first pass writes the text even before any model is set.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import app.search.highlight.UserInfo;

public class CircleAvatarBinding extends ProfileImageBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, slot 1 is the text view
     * found by tag, and slots 2 and 3 are the image and separator found by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.circleImageView2, 2);
        sViewsWithIds.put(R.id.seperator, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public CircleAvatarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CircleAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garrinix.util.CircleImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit and 0x1 is the model bit. executeBindings tests the
                // mask 0x3, so it acts when either bit is set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProfileModel(@Nullable UserInfo ProfileModel) {
        this.model = ProfileModel;
        synchronized(this) {
            // Example: after construction the flags are 0x2. This OR makes them 0x3, and the next
            // executeBindings sees 0x3 & 0x3 != 0 and rewrites the name.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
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
        // Copying and zeroing under the lock matters if setProfileModel runs during the pass. That
        // call sets its bit again and requests another pass, so the update is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelName = null;
        UserInfo model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the name stays null, and null is still passed to setText, so
                // nameView no longer shows the previous model's name.
                if (model != null) {
                    // read model.name
                    androidxDatabindingViewDataBindingSafeUnboxModelName = model.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, androidxDatabindingViewDataBindingSafeUnboxModelName);
        }
    }

    /**
     * Returning false signals that no variable id is recognised, so generic code that sets
     * variables by id changes nothing here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
