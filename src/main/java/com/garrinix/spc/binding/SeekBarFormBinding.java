/*
 * Abstract base for a seek-bar form row, keeping its label, two edit texts, the seek bar and two
 * text views, with no bound variables.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView biLabel;
    @NonNull
    public final EditText editText;
    /**
     * pvalueText is the third argument and editText the second. Both are EditTexts, so swapping
     * them at a call site compiles but puts each view in the other's field.
     */
    @NonNull
    public final EditText pvalueText;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView22;
    /**
     * Parameters are positional. textView19 becomes textView20 and textView22 becomes textView22, and
     * subclasses must keep this order.
     */
    protected SeekBarFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView biLabel, EditText editText, EditText pvalueText, SeekBar seekBar1, View textView20,
            TextView seperator, TextView textView19, TextView textView22) {
        super(_bindingComponent, _root, _localFieldCount);
        this.biLabel = biLabel;
        this.editText = editText;
        this.pvalueText = pvalueText;
        this.seekBar = seekBar1;
        this.textView20 = textView19;
        this.textView22 = textView22;
    }
}
