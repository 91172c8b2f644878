/*
 * Abstract holder exposing a FlexboxLayout and a text view from one layout as final public fields;
 * subclasses supply both views and the local field count to the ViewDataBinding constructor.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexLayoutBinding extends ViewDataBinding {
    public final FlexboxLayout flexLayout;
    public final androidx.appcompat.widget.AppCompatTextView textView;

    protected FlexLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FlexboxLayout flexLayout
        , androidx.appcompat.widget.AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexLayout = flexLayout;
        this.textView = textView;
    }
}
