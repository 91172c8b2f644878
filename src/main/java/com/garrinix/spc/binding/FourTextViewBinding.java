/*
 * Abstract base holding four text views in a fixed order and a WorkspaceBean data model that
 * subclasses set through setDataModel.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.search.highlight.WorkspaceBean;

public abstract class FourTextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView53;
    @NonNull
    public final TextView textView54;
    @NonNull
    public final TextView textView55;
    @NonNull
    public final TextView textView56;
    /**
     * This class never assigns it, so any value here comes from a subclass.
     */
    protected WorkspaceBean dataModel;
    /**
     * Parameters are positional and go, in order, to textView53 through textView56.
     */
    protected FourTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView firstText1, TextView secondText1, TextView thirdText1, TextView fourthText1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView53 = firstText1;
        this.textView54 = secondText1;
        this.textView55 = thirdText1;
        this.textView56 = fourthText1;
    }

    /**
     * Abstract, so the subclass alone decides how the bean reaches the four texts.
     */
    public abstract void setDataModel(WorkspaceBean dataModel);
}
