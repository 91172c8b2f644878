/*
 * Base binding for an attachment item. It exposes an icon ImageView and three text views named
 * fileName, size and detailText, and keeps the WorkspacePageAttachment the item shows. Concrete
 * subclasses implement setViewModel to store that attachment and bind it to these views.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.highlight.WorkspacePageAttachment;

public abstract class WorkspaceAttachmentItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView size;
    @NonNull
    public final TextView detailText;
    /**
     * Stays null until a subclass's setViewModel stores an attachment.
     */
    @Bindable
    protected WorkspacePageAttachment viewModel;
    protected WorkspaceAttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , TextView fileName
        , TextView size
        , TextView detailText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.imageView = imageView;
            this.fileName = fileName;
            this.size = size;
            this.detailText = detailText;
    }
    public abstract void setViewModel(@Nullable WorkspacePageAttachment viewModel);
}
