package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Argument order matters. The three ConstraintLayouts map in turn to overlayLayout, resultLayout
 * and bottomLayout. hintText is the last of the four text view arguments.
 */
public abstract class ScannerBinding extends ViewDataBinding {
    public final LinearLayout actionsLayout;
    public final DecoratedBarcodeView barcodeView;
    public final ConstraintLayout bottomLayout;
    public final AppCompatTextView hintText;
    public final RecyclerView historyList;
    public final ConstraintLayout overlayLayout;
    public final ConstraintLayout resultLayout;
    public final MaterialButton scanButton;

    protected ScannerBinding(Object _bindingComponent, View _root, int _localFieldCount, DecoratedBarcodeView barcodeView2, MaterialButton materialButton, ConstraintLayout constraintLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ConstraintLayout constraintLayout3, RecyclerView recyclerView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeView = barcodeView2;
        this.scanButton = materialButton;
        this.overlayLayout = constraintLayout;
        this.resultLayout = constraintLayout2;
        this.actionsLayout = linearLayout;
        this.bottomLayout = constraintLayout3;
        this.historyList = recyclerView;
        this.hintText = appCompatTextView4;
    }
}
