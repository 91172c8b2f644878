/*
 * Abstract data-binding base for a profile layout. The constructor passes the binding component,
 * root view and observed-field count to ViewDataBinding, then keeps ten of the child views as
 * public final fields. The LinearLayout, ConstraintLayout and separator parameters are accepted
 * but not stored. Subclasses receive a ProfileModel.Person through setViewModel and keep it in
 * mViewModel for their binding pass.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.profile.data.ProfileModel;

import com.garrinix.util.CircleImageView;

public abstract class AbstractProfileBinding extends ViewDataBinding {
    /**
     * The person shown by this layout; it is protected so that a subclass can assign it in its
     * setter and read it when binding.
     */
    protected ProfileModel.Person mViewModel;

    public final AppCompatButton actionButton;
    public final FrameLayout container;
    public final CircleImageView profileImage;
    public final AppCompatTextView dateText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView emptyText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView bizCardPhone;
    public final AppCompatTextView titleText;

    /**
     * The parameter order differs from the field order, and most arguments share the
     * AppCompatTextView type, so a subclass must pass views in exactly this order (emptyText
     * first, bizCardPhone ninth). A wrong order still compiles and puts text views in the wrong
     * fields.
     */
    protected AbstractProfileBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                     final AppCompatTextView emptyText, final AppCompatTextView titleText, final CircleImageView profileImage,
                                     final AppCompatTextView nameText, final AppCompatTextView detailText,
                                     final AppCompatTextView statusText, final AppCompatTextView dateText,
                                     final AppCompatTextView bizCardPhone, final AppCompatButton actionButton, final LinearLayout linearLayout,
                                     final ConstraintLayout constraintLayout, final FrameLayout container, final View separator) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.bizCardPhone = bizCardPhone;
        this.actionButton = actionButton;
        this.container = container;
    }

    /**
     * Abstract so that each concrete layout decides how the person is stored and which dirty bit
     * schedules a rebind.
     */
    public abstract void setViewModel(ProfileModel.Person mViewModel);

}
