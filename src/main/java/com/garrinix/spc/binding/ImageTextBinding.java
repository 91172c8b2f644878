/*
 * Abstract binding base that keeps the title and subtitle TextViews as public final fields and
 * declares setViewModel for a NoteDetailViewModel, which subclasses keep in viewModel. The
 * ImageView parameter is accepted but not stored.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.checkin.note.detail.NoteDetailViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final TextView subtitleText;
    public final TextView titleText;
    protected NoteDetailViewModel viewModel;

    protected ImageTextBinding(final Object bindingComponent, final View root, final int localFieldCount,
                               final ImageView imageView, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(NoteDetailViewModel model);

}
