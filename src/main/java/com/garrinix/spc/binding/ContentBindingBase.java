/*
 * Abstract binding base that keeps an image, a button, a recycler list, a scroll view and a text
 * view as public final fields. This lets screens reach those views directly. The constructor
 * forwards the binding component, the root view and the observed field count to ViewDataBinding.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentBindingBase
        extends ViewDataBinding {

    public final Button button;
    public final ImageView imageView;
    public final RecyclerView landingPageRecyclerView;
    public final ScrollView scrollView;
    public final TextView workspaceString;

    protected ContentBindingBase(Object obj, View view,
                                 int index,
                                 ImageView imageView,
                                 Button button,
                                 RecyclerView landingPageRecyclerView,
                                 TextView workspaceString,
                                 View vwPin,
                                 ScrollView scrollView,
                                 ConstraintLayout constraintLayout,
                                 TextView titleView) {
        // Only five of the views passed in are stored as fields.
        super(obj, view, index);

        this.imageView = imageView;
        this.button = button;
        this.landingPageRecyclerView = landingPageRecyclerView;
        this.scrollView = scrollView;
        this.workspaceString = titleView;
    }
}
