/*
 * Declares the binding base for a barcode-scanning layout. It exposes the DecoratedBarcodeView, a
 * scan button, a learner grid, a RecyclerView, three ConstraintLayout sections and one text view,
 * and it carries a Fragment reference. setFragment stores the fragment, getFragment returns it,
 * and neither marks anything dirty.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Argument order matters. The three ConstraintLayouts map in turn to cameraSettingsView, linearLayoutBarcode
 * and placeHolderView. textViewMarkedLearner is the last of the four text view arguments.
 */
public abstract class ScannerBinding extends ViewDataBinding {
    public final LinearLayout linearLayoutLearnerGrid;
    public final DecoratedBarcodeView barcodeView;
    public final ConstraintLayout placeHolderView;
    public final AppCompatTextView textViewMarkedLearner;
    public final RecyclerView recycleView;
    public final ConstraintLayout cameraSettingsView;
    public final ConstraintLayout linearLayoutBarcode;
    public final MaterialButton scanButton;

    protected Fragment mFragment;

    protected ScannerBinding(Object _bindingComponent, View _root, int _localFieldCount, DecoratedBarcodeView barcodeView2, MaterialButton materialButton, ConstraintLayout constraintLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ConstraintLayout constraintLayout3, RecyclerView recyclerView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        super(_bindingComponent, _root, _localFieldCount);
        // barcodeView and scanButton come from the first two arguments. linearLayoutLearnerGrid
        // and recycleView come from the LinearLayout and RecyclerView arguments.
        this.barcodeView = barcodeView2;
        this.scanButton = materialButton;
        this.cameraSettingsView = constraintLayout;
        this.linearLayoutBarcode = constraintLayout2;
        this.linearLayoutLearnerGrid = linearLayout;
        this.placeHolderView = constraintLayout3;
        this.recycleView = recyclerView;
        this.textViewMarkedLearner = appCompatTextView4;
    }

    /**
     * Stores the fragment without setting a dirty bit, notifying observers or requesting a rebind,
     * so no bound view refreshes from this call.
     */
    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Returns null until setFragment has been called.
     */
    public Fragment getFragment() {
        return mFragment;
    }
}
