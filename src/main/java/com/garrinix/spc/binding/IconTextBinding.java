package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.model.ActivityDetail;

/**
 * Base for a row with a left icon, a right icon and a textView37. setIconLabel takes an ActivityDetail
 * and accepts null, and the view fields are set once in the constructor.
 */
public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView imageView11;

    public final TextView textView37;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView leftIcon, android.widget.ImageView imageView11,
        android.widget.TextView textView37) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.imageView11 = imageView11;
        this.textView37 = textView37;
    }

    public abstract void setIconLabel(@Nullable ActivityDetail item);
}
