package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.search.highlight.WorkspaceBean;

/**
 * Base for four text views bound from a WorkspaceBean through setDataModel.
 */
public abstract class FourTextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView textView56;
    /**
     * Model kept for subclasses to bind from. It is null until setDataModel assigns it.
     */
    protected WorkspaceBean dataModel;
    /**
     * Parameters are positional and go, in order, to firstText through textView56.
     */
    protected FourTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView firstText1, TextView secondText1, TextView thirdText1, TextView fourthText1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText1;
        this.secondText = secondText1;
        this.thirdText = thirdText1;
        this.textView56 = fourthText1;
    }

    public abstract void setDataModel(WorkspaceBean dataModel);
}
