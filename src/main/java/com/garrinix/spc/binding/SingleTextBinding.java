/*
 * Holds one TextView, handed in by a subclass constructor, and a BehaviouralIndicator that
 * subclasses bind through the abstract setUser.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.assessment.BehaviouralIndicator;

public abstract class SingleTextBinding extends ViewDataBinding {
    protected BehaviouralIndicator user;
    public final TextView textView;

    protected SingleTextBinding(Object bindingComponent, View root, int localFieldCount,
                                TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setUser(BehaviouralIndicator user);
}
