/*
 * Abstract base that keeps only the guideline of its layout and leaves setVisible to the concrete
 * binding. scoreLayout and scoreCompareLayout are accepted but not stored.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineLayoutBinding extends ViewDataBinding {

    public final Guideline guideline;
    /**
     * Protected so the subclass's setVisible can store the value here.
     */
    protected boolean visible;
    protected GuidelineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline
        , FrameLayout scoreLayout
        , FrameLayout scoreCompareLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
    }
    public abstract void setVisible(boolean visible);

}
