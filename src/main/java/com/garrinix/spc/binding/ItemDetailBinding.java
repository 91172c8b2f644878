/*
 * Keeps references to seven text views of a booking row and to the BookingSlot shown in it.
 * setItem is left to a subclass. getItem returns mItem as it stands, which is null before any item
 * is set.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.course.json.BookingSlot;

public abstract class ItemDetailBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView attendanceCount;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.TextView extraText;
    @Nullable
    protected BookingSlot mItem;

    /**
     * The views are given by position and all but one are TextViews, so the argument order must
     * match exactly or the text goes to the wrong view.
     */
    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView attendanceCount
        , android.widget.TextView subtitleText
        , android.widget.TextView valueText
        , android.widget.ImageView actionIcon
        , android.widget.TextView dateText
        , android.widget.TextView statusText
        , android.widget.TextView detailText
        , android.widget.TextView extraText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.attendanceCount = attendanceCount;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.extraText = extraText;
    }

    /**
     * Returns the stored field directly, without copying it.
     */
    @Nullable
    public BookingSlot getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable BookingSlot Item);
}
