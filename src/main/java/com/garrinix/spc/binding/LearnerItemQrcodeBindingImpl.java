/*
 * Binds a LearnerModel to a card showing the learner's picture and full name. setViewModel stores
 * the model, raises bit 0x1 and requests a rebind; invalidateAll, called by the constructor,
 * raises 0x2. executeBindings snapshots and clears the flags under this object's lock and, when
 * either bit is set, loads the picture through ViewFormatter.loadProfileImage and sets the title
 * text.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.learner.model.LearnerListApiModel.LearnerModel;

public class LearnerItemQrcodeBindingImpl extends LearnerItemQrcodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root card is kept here because the base constructor takes only the icon and the title.
     */
    private final com.google.android.material.card.MaterialCardView cardView;
    private  long mDirtyFlags = -1L;

    public LearnerItemQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 the card root, 1 the icon and 2 the title, all found by tag, so no
        // id map is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LearnerItemQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                );
        this.icon.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(LearnerModel viewModel) {
        // Storing first lets the requested rebind see the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLearnerPictureUrl = null;
        java.lang.String viewModelFullName = null;
        LearnerModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With a null model both strings stay null, so the title is cleared and loadProfileImage
        // receives a null URL.
        if ((dirtyFlags & 0x3L) != 0 && viewModelJavaLangObjectNull) {


            viewModelFullName = viewModel.getFullName();
            viewModelLearnerPictureUrl = viewModel.getLearnerPictureUrl();
        }
        // The image load and the text set share one condition, so the picture and the name are
        // updated together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.garrinix.util.ViewFormatter.loadProfileImage(this.icon, viewModelLearnerPictureUrl);
            TextViewBindingAdapter.setText(this.title, viewModelFullName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
