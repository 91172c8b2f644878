/*
 * Abstract data-binding base for a card layout: it keeps typed references to the card's text views
 * and its action container, plus a protected Person that subclasses read when they bind. A
 * subclass passes the inflated views in, and the constructor hands the binding component, root and
 * local field count on to ViewDataBinding.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import app.profile.data.ProfileModel.Person;

public abstract class BusinessCardBindingBase extends ViewDataBinding {
    public final RelativeLayout actionLayout;
    protected Person dataHolder;
    public final TextView descText;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView summaryText;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Views are taken by position: the first two TextViews become statusText and titleText, the
     * next five become valueText through summaryText, and the last RelativeLayout becomes
     * actionLayout.
     */
    protected BusinessCardBindingBase(Object obj, View view, int i, TextView textView, TextView textView2,
                             ImageView imageView, TextView textView3, TextView textView4, TextView textView5,
                             TextView textView6, TextView textView7, TextView textView8, LinearLayout linearLayout,
                             RelativeLayout relativeLayout, RelativeLayout relativeLayout2) {
        super(obj, view, i);
        this.statusText = textView;
        this.titleText = textView2;
        this.valueText = textView3;
        this.timeText = textView4;
        this.descText = textView5;
        this.nameText = textView6;
        this.summaryText = textView7;
        this.actionLayout = relativeLayout2;
    }
}
