/*
 * Abstract binding for a learner row with a check box, a round avatar, a name, a detail line and a
 * status line. These views are exposed as public fields. A subclass implements setItem, and
 * getItem returns the learner model held in the item field.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.CircleImageView;
import app.learner.model.LearnerListApiModel;

public abstract class UserCardBinding
        extends ViewDataBinding {

    public final AppCompatTextView detailText;
    public final AppCompatCheckBox checkBox;
    public final CircleImageView avatarImage;
    public final AppCompatTextView textViewName;
    public final AppCompatTextView statusText;

    protected LearnerListApiModel.LearnerModel item;

    protected UserCardBinding(Object obj, View view,
                              int index,
                              AppCompatCheckBox checkBox,
                              CircleImageView avatarImage, View dividerView, AppCompatTextView textViewName, AppCompatTextView detailText, AppCompatTextView statusText) {
        // The divider view is accepted here but not kept as a field.
        super(obj, view, index);

        this.checkBox = checkBox;
        this.avatarImage = avatarImage;
        this.textViewName = textViewName;
        this.detailText = detailText;
        this.statusText = statusText;
    }

    public abstract void setItem(LearnerListApiModel.LearnerModel item);

    public LearnerListApiModel.LearnerModel getItem() {
        // This returns null until something assigns item.
        return item;
    }
}
