/*
 * Holds an image and three text views handed in by a subclass constructor, plus a
 * SkillAttachmentBean that subclasses bind through the abstract setModel.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.assessment.SkillAttachmentBean;

public abstract class ProfileInfoBinding extends ViewDataBinding {
    /**
     * Protected so the concrete subclass's setter and binding code can read and write it.
     */
    protected SkillAttachmentBean model;
    public final ImageView imageView;
    public final TextView nameTextView;
    public final TextView size;
    public final TextView phoneTextView;

    protected ProfileInfoBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView imageView,
                                 TextView nameTextView,
                                 TextView size,
                                 TextView phoneTextView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.nameTextView = nameTextView;
        this.size = size;
        this.phoneTextView = phoneTextView;
    }

    public abstract void setModel(SkillAttachmentBean model);
}
