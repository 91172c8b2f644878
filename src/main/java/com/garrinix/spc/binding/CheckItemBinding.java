/*
 * Abstract binding for a row made of a check box and a title, bound to one attribute item. It
 * exposes both views as public fields for callers. A subclass implements setItem; getItem returns
 * whatever is stored in the item field, which is null until something assigns it.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.customvalue.ui.CustomValueModel;

public abstract class CheckItemBinding
        extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView titleText;

    protected CustomValueModel.Attribute item;

    protected CheckItemBinding(Object obj, View view,
                               int index,
                               AppCompatCheckBox checkBox,
                               AppCompatTextView titleText) {
        // The index passed on is the number of observed field slots of the concrete binding.
        super(obj, view, index);

        this.checkBox = checkBox;
        this.titleText = titleText;
    }

    public abstract void setItem(CustomValueModel.Attribute item);

    public CustomValueModel.Attribute getItem() {
        return item;
    }
}
