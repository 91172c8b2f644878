/*
 * Abstract base that holds the profile image, an icon and a text view of a circle profile row,
 * taking them in constructor order, and leaves setUser to subclasses.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;
import com.garrinix.spc.model.Lesson;

public abstract class CircleProfileBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView textView37;
    /**
     * Parameters are positional: the second view becomes iconView and the third becomes textView37,
     * whatever the parameter names say.
     */
    protected CircleProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView profileImage, ImageView textView37, TextView nameView1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.iconView = textView37;
        this.textView37 = nameView1;
    }

    /**
     * CircleProfileItemBinding implements this as a no-op, so there the Lesson never reaches these
     * views.
     */
    public abstract void setUser(Lesson user);
}
