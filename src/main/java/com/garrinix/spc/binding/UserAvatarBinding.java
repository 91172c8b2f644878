/*
 * Abstract base for a user row holding an avatar image and two texts, all stored as passed.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.model.Section;
import com.garrinix.util.CircleImageView;

public abstract class UserAvatarBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;
    public final TextView nameText;
    public final TextView titleText;
    protected UserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatarImage
        , TextView nameText
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.titleText = titleText;
    }
    /**
     * Takes a Section, not a user type; the concrete binding decides how it fills the avatar and
     * two texts.
     */
    public abstract void setUser(Section User);

}
