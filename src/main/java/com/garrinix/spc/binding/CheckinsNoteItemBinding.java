/*
 * Gives typed access to the icon, title and body views of a note list item, and inflates that
 * item's layout. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * checkins_note_item layout; the three-argument form supplies the default binding component.
 * Storing groupItem and noteItem is left to subclasses through the two abstract setters.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import app.assessment.AgendaTopic;
import app.assessment.NoteBean;

public abstract class CheckinsNoteItemBinding extends ViewDataBinding {

    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    /**
     * Protected and never assigned here, so it is null unless a subclass writes it, and the same
     * holds for noteItem below.
     */
    protected NoteBean groupItem;

    protected AgendaTopic noteItem;

    protected CheckinsNoteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.garrinix.util.CircleImageView calendarHeaderText, ImageView icon,
        @NonNull TextView titleText, @NonNull TextView bodyText,
        View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    public abstract void setGroupItem(@Nullable NoteBean groupItem);

    public abstract void setNoteItem(@Nullable AgendaTopic noteItem);

    @NonNull
    public static CheckinsNoteItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates to the four-argument overload so that both entry points share one inflation
        // call, passing whatever DataBindingUtil.getDefaultComponent() returns.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    @SuppressWarnings("unchecked")
    public static CheckinsNoteItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object bindingComponent) {
        // When attachToParent is true, the inflated root is added to parent. When it is false,
        // parent only supplies layout parameters.
        return (CheckinsNoteItemBinding)ViewDataBinding.<CheckinsNoteItemBinding>inflateInternal(inflater, R.layout.checkins_note_item, parent, attachToParent, bindingComponent);
    }
}
