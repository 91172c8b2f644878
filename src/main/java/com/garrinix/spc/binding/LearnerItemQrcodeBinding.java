/*
 * Holds the icon and title views of a learner list item together with a bindable LearnerModel, and
 * leaves storing and binding that model to subclasses through the abstract setViewModel.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.learner.model.LearnerListApiModel;

public abstract class LearnerItemQrcodeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    @Bindable
    protected LearnerListApiModel.LearnerModel viewModel;

    /**
     * Passes the binding component, root and local field count to the base class, and keeps the
     * two views it is handed as final fields.
     */
    protected LearnerItemQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView icon,
                                 AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable LearnerListApiModel.LearnerModel viewModel);

}
