/*
 * Abstract base for a form row with a check box, a label, hour and minute edit texts, and hint,
 * error and status texts. Subclasses supply the views in constructor order and implement setItem
 * for a BookingSlot.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.course.json.BookingSlot;

public abstract class FormCheckBoxBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final AppCompatTextView labelView;
    @NonNull
    public final AppCompatEditText hourEditText;
    @NonNull
    public final AppCompatEditText minuteEditText;
    @NonNull
    public final AppCompatTextView hintView;
    @NonNull
    public final AppCompatTextView errorView;
    @NonNull
    public final AppCompatTextView statusView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final AppCompatTextView detailView;
    @NonNull
    public final AppCompatTextView subtitleView;
    /**
     * This class never assigns it, so it stays null unless a subclass stores the BookingSlot here.
     */
    protected BookingSlot item;
    /**
     * Parameters are positional: actionLayout1 is the tenth view and becomes actionLayout, and
     * subtitleView1, the last, becomes subtitleView. A subclass that reorders its arguments puts
     * views into the wrong fields, and where the types match this still compiles.
     */
    protected FormCheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox checkBox, AppCompatTextView labelView, AppCompatEditText hourEditText,
            AppCompatEditText minuteEditText, AppCompatTextView hintView, AppCompatTextView errorView,
            AppCompatTextView statusView, LinearLayout titleLayout, LinearLayout subtitleLayout,
            LinearLayout actionLayout1, AppCompatTextView detailView, AppCompatTextView subtitleView1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.labelView = labelView;
        this.hourEditText = hourEditText;
        this.minuteEditText = minuteEditText;
        this.hintView = hintView;
        this.errorView = errorView;
        this.statusView = statusView;
        this.actionLayout = actionLayout1;
        this.detailView = detailView;
        this.subtitleView = subtitleView1;
    }

    public abstract void setItem(BookingSlot item);
}
