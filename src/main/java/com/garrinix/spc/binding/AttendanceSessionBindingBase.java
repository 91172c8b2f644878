package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.sort.LearnerViewModel;

import com.garrinix.util.ExpandableLayout;

/**
 * Shared view holder for attendance session layouts. Subclasses pass the views found by
 * mapBindings in the constructor's parameter order.
 */
public abstract class AttendanceSessionBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatButton primaryButton;

    public final AppCompatImageView iconImage;

    public final AppCompatButton secondaryButton;
    @NonNull
    public final AppCompatButton tertiaryButton;
    @NonNull
    public final AppCompatButton quaternaryButton;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final LinearLayout sessionLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout bodyLayout;
    @NonNull
    public final AppCompatEditText inputEditText;
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final ConstraintLayout summaryLayout;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final LinearLayout attendanceLayout;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final LinearLayout resultSingleLayout;
    @NonNull
    public final RecyclerView sessionList;
    public final AppCompatImageView dividerIcon;

    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView fifthText;
    public final AppCompatTextView seventhText;
    public final AppCompatTextView eighthText;
    public final AppCompatTextView ninthText;
    public final AppCompatTextView tenthText;
    public final ExpandableLayout expandableLayout;
    public final View dividerView;
    public final View footerDivider;
    /**
     * Set only through a subclass's setViewModel and may stay null.
     */
    @Nullable
    protected LearnerViewModel viewModel;

    /**
     * Parameter order differs from field order. reasonLayout is stored as detailLayout,
     * linearLayoutInformation as attendanceLayout and headerView as headerLayout. editTextMessage,
     * footerView, sixthText, textView33 and space are accepted but never stored.
     */
    protected AttendanceSessionBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatButton primary
            , AppCompatImageView icon
            , AppCompatButton secondary
            , AppCompatButton tertiary
            , AppCompatButton quaternary
            , AppCompatImageView statusIcon
            , AppCompatTextView textViewTitle
            , AppCompatButton actionButton
            , LinearLayout sessionLayout
            , ConstraintLayout headerView
            , ConstraintLayout footerView
            , ConstraintLayout bodyLayout
            , AppCompatEditText inputEditText
            , FrameLayout editTextMessage
            , ConstraintLayout reasonLayout
            , ConstraintLayout summaryLayout
            , AppCompatImageView leftIcon
            , AppCompatImageView rightIcon
            , LinearLayout linearLayoutInformation
            , LinearLayout resultContainer
            , LinearLayout resultSingleContainer
            , RecyclerView sessionList
            , AppCompatImageView divider
            , AppCompatTextView sixthText
            , AppCompatTextView firstText
            , AppCompatTextView secondText
            , AppCompatTextView thirdText
            , AppCompatTextView fourthText
            , AppCompatTextView fifthText
            , AppCompatTextView textView33
            , AppCompatTextView seventhText
            , AppCompatTextView eighthText
            , AppCompatTextView ninthText
            , AppCompatTextView tenthText
            , ExpandableLayout expandableLayout
            , View space
            , View dividerView
            , View footerDivider) {
        // localFieldCount tells ViewDataBinding how many observable local fields the subclass
        // registers.
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primary;
        this.iconImage = icon;
        this.secondaryButton = secondary;
        this.tertiaryButton = tertiary;
        this.quaternaryButton = quaternary;
        this.statusIcon = statusIcon;
        this.titleText = textViewTitle;
        this.actionButton = actionButton;
        this.sessionLayout = sessionLayout;
        this.headerLayout = headerView;
        this.bodyLayout = bodyLayout;
        this.inputEditText = inputEditText;
        this.detailLayout = reasonLayout;
        this.summaryLayout = summaryLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.attendanceLayout = linearLayoutInformation;
        this.resultLayout = resultContainer;
        this.resultSingleLayout = resultSingleContainer;
        this.sessionList = sessionList;
        this.dividerIcon = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.expandableLayout = expandableLayout;
        this.dividerView = dividerView;
        this.footerDivider = footerDivider;
    }

    public abstract void setViewModel(@Nullable LearnerViewModel viewModel);
}
