package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrinix.spc.model.Section;
import com.garrinix.util.CircleImageView;

/**
 * Base for an avatar row with image, name and title views.
 */
public abstract class UserAvatarBinding extends ViewDataBinding {

    public final CircleImageView circleImageView2;
    public final TextView textView29;
    public final TextView textView32;
    protected UserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView circleImageView2
        , TextView textView29
        , TextView textView32
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleImageView2 = circleImageView2;
        this.textView29 = textView29;
        this.textView32 = textView32;
    }
    /**
     * The bound value is a Section. Subclasses decide how it fills the three views.
     */
    public abstract void setUser(Section User);

}
