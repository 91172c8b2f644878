package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.model.ActivityDetail;

/**
 * Base for a row with a left icon, a right icon and a label. setIconLabel takes an ActivityDetail
 * and accepts null, and the view fields are set once in the constructor.
 */
public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView label;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView leftIcon, android.widget.ImageView rightIcon,
        android.widget.TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
    }

    public abstract void setIconLabel(@Nullable ActivityDetail item);
}
