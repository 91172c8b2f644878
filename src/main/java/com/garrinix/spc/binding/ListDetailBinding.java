package com.garrinix.spc.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.devices.registered.RegisteredDevicesViewModel;

/**
 * Holds the views of a layout bound to a RegisteredDevicesViewModel. The subclass supplies
 * setViewModel and the binding logic.
 */
public abstract class ListDetailBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final Button actionButton;
    public final View dividerView;
    public final RecyclerView recyclerView;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final View separatorView;
    public final TextView valueTextView;

    /**
     * The parameter order must match the order in which the subclass passes its views. The stored
     * fields are final, so each view is fixed for the binding's lifetime.
     */
    protected ListDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView imageView,
                                Button actionButton,
                                View dividerView,
                                LinearLayout layoutDetail,
                                RecyclerView recyclerView,
                                TextView labelTextView,
                                LinearLayout layoutContent,
                                TextView titleTextView,
                                TextView subtitleTextView,
                                View separatorView,
                                TextView valueTextView, ScrollView scrollable) {
        // localFieldCount is the number of observables that the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.separatorView = separatorView;
        this.valueTextView = valueTextView;
    }

    public abstract void setViewModel(RegisteredDevicesViewModel viewModel);
}
