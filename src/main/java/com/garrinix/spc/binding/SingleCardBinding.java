/*
 * Holds one CardView reference for a subclass's layout, set once by the protected constructor
 * after ViewDataBinding is initialised with the component, root and field count.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleCardBinding extends ViewDataBinding {

    public final CardView card;

    protected SingleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.cardview.widget.CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }
}
