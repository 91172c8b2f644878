package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a labelled seek bar with two edit fields plus value and hint texts.
 */
public abstract class SeekBarFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final EditText editView;
    @NonNull
    public final EditText secondEditView;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView hintView;
    /**
     * Parameters are positional. textView19 becomes valueView and textView22 becomes hintView, and
     * subclasses must keep this order.
     */
    protected SeekBarFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView biLabel, EditText editText, EditText pvalueText, SeekBar seekBar1, View textView20,
            TextView seperator, TextView textView19, TextView textView22) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = biLabel;
        this.editView = editText;
        this.secondEditView = pvalueText;
        this.seekBar = seekBar1;
        this.valueView = textView19;
        this.hintView = textView22;
    }
}
