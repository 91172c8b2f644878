/*
 * Abstract base for a row showing one Offering. It stores six of the eight views passed in and
 * exposes the bound item through getItem.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView className;
    public final TextView fifthText;
    public final TextView sixthText;
    /**
     * Read by getItem; setItem in the concrete class is what fills it.
     */
    protected app.instructor.classlist.Offering mItem;
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , TextView className
        , TextView fifthText
        , ImageView ivNotes
        , TextView tvNoOfDays
        , TextView tvGroupName
        ) {
        // ivNotes and tvNoOfDays are accepted but not stored, and tvGroupName becomes sixthText.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.className = className;
        this.fifthText = fifthText;
        this.sixthText = tvGroupName;
    }
    /**
     * Abstract, so the subclass decides how the Offering is stored and pushed into the text views.
     */
    public abstract void setItem(app.instructor.classlist.Offering item);
    public app.instructor.classlist.Offering getItem() {
        return mItem;
    }

}
