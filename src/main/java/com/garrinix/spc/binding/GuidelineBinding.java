/*
 * Abstract base keeping a constraint guideline and its container, plus a boolean flag that
 * subclasses set and getFlag reads back.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout container;
    /**
     * A primitive boolean, so getFlag returns false until a subclass's setFlag assigns it.
     */
    protected boolean flagValue;
    protected GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline, ConstraintLayout container1,
            FrameLayout frameLayout1, FrameLayout frameLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.container = container1;
    }

    /**
     * Only the subclass decides whether this also moves the guideline or changes the container.
     */
    public abstract void setFlag(boolean flag);

    public boolean getFlag() {
        return flagValue;
    }
}
