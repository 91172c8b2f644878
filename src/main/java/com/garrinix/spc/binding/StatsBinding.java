/*
 * Declares the binding base for four TextViews and a WorkspaceBean kept in statsItem, which
 * subclasses fill through setStats.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.search.highlight.WorkspaceBean;

public abstract class StatsBinding extends ViewDataBinding {
    protected WorkspaceBean statsItem;
    public final TextView textView56;
    public final TextView textView53;
    public final TextView textView55;
    public final TextView textView54;

    public abstract void setStats(WorkspaceBean stats);

    /**
     * The four arguments map in order to textView53 through textView56, whatever the order in
     * which the fields are declared.
     */
    protected StatsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView valueOne2, TextView valueTwo2, TextView valueThree2, TextView valueFour2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView53 = valueOne2;
        this.textView54 = valueTwo2;
        this.textView55 = valueThree2;
        this.textView56 = valueFour2;
    }
}
