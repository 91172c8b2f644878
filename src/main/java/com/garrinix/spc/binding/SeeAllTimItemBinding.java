/*
 * Abstract base that holds only the CardView of a see-all item and defines no variables.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SeeAllTimItemBinding extends ViewDataBinding {

    public final CardView cardView;
    protected SeeAllTimItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
