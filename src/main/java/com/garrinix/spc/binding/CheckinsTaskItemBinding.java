/*
 * Declares the abstract binding for the checkins_task_item layout. It keeps the title and subtitle
 * text views for callers and holds a TaskSilo view model field for subclasses. It inflates the
 * layout either with DataBindingUtil's default component or with one the caller passes in.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

import app.assessment.AgendaTopic;
import app.assessment.TaskSilo;

public abstract class CheckinsTaskItemBinding extends ViewDataBinding {

    public final TextView subtitleView;
    public final TextView titleView;

    protected TaskSilo mViewModel;

    protected CheckinsTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatarView
            , TextView  path
            , TextView  subtitleView
            , TextView  titleView
            , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setItemModel(AgendaTopic itemModel);

    public abstract void setViewModel(TaskSilo viewModel);
    /**
     * Delegates to the four-argument form, supplying DataBindingUtil.getDefaultComponent() as the
     * component.
     */
    public static CheckinsTaskItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckinsTaskItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.checkins_task_item through inflateInternal. When attachToRoot is true
        // the new view is added to root; when false, root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.checkins_task_item, root, attachToRoot, component);
    }

}
