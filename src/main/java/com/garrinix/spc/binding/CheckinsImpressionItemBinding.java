/*
 * Abstract binding whose public fields are the views of checkins_impression_item. A subclass fills
 * them through the constructor and implements the two setters. inflate is the entry point: it lets
 * DataBindingUtil build the binding for this layout using the default binding component.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

import app.assessment.AgendaTopic;
import app.assessment.ImpressionBean;

/**
 * Binding of checkins_impression_item, an impression in a check-in conversation: who gave it,
 * its type, comment, date and who may see it.
 */
public abstract class CheckinsImpressionItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView imgCheckInsImpression;

    @NonNull
    public final TextView textViewAttemptCount;

    @NonNull
    public final TextView textViewCourseType;

    @NonNull
    public final TextView txtCheckInsImpressionGivenBy;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final TextView textViewType;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewUnEvaluatedCheckInImprItem;

    /**
     * These hold the objects the subclass binds into the views. They are protected, so only
     * subclasses read them.
     */
    protected ImpressionBean checkinViewModel;

    protected AgendaTopic impression;

    /**
     * The views are assigned in parameter order, so a subclass must pass them in exactly this
     * order. _localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected CheckinsImpressionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView imgCheckInsImpression, TextView textViewAttemptCount, TextView textViewCourseType,
            TextView txtCheckInsImpressionGivenBy, TextView textViewTitle, TextView textViewType, View view2,
            View viewUnEvaluatedCheckInImprItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCheckInsImpression = imgCheckInsImpression;
        this.textViewAttemptCount = textViewAttemptCount;
        this.textViewCourseType = textViewCourseType;
        this.txtCheckInsImpressionGivenBy = txtCheckInsImpressionGivenBy;
        this.textViewTitle = textViewTitle;
        this.textViewType = textViewType;
        this.view2 = view2;
        this.viewUnEvaluatedCheckInImprItem = viewUnEvaluatedCheckInImprItem;
    }

    /**
     * Abstract setter. What it binds depends on the subclass.
     */
    public abstract void setCheckin(@Nullable ImpressionBean checkin);

    public abstract void setImpression(@Nullable AgendaTopic impression);

    @NonNull
    public static CheckinsImpressionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is narrowed to this type at the return, so a ClassCastException is
        // thrown if the binding built for the layout is some other class.
        return DataBindingUtil.inflate(inflater, R.layout.checkins_impression_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
