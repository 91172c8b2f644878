/*
 * Holds direct references to the views of an attendance session layout and the LearnerViewModel
 * bound to it, on top of ViewDataBinding. A subclass locates the views and passes them
 * positionally to the protected constructor, which copies most of them into public final fields in
 * one pass. Callers then read those fields instead of looking views up by id. This class never
 * assigns the view model field; subclasses fill it through their setViewModel implementation.
 */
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

public abstract class AttendanceSessionBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatButton buttonBulkAttendance;

    /**
     * Set from the constructor's icon argument, the second view passed in, so it is an image view,
     * not a button.
     */
    public final AppCompatImageView buttonFilter;

    /**
     * The four action buttons come from the positional arguments primary (bulk attendance),
     * secondary (mark absent), tertiary (mark present) and quaternary (scan attendance), so a
     * subclass must pass them in that order.
     */
    public final AppCompatButton buttonMarkAbsent;
    @NonNull
    public final AppCompatButton buttonMarkPresent;
    @NonNull
    public final AppCompatButton buttonScanAttendance;
    @NonNull
    public final AppCompatImageView buttonSearch;
    /**
     * Takes the textViewTitle argument, so the search-cancel control is an AppCompatTextView, not
     * a button.
     */
    @NonNull
    public final AppCompatTextView buttonSearchCancel;
    @NonNull
    public final AppCompatButton buttonSelect;
    @NonNull
    public final LinearLayout buttonSelectedCount;
    @NonNull
    public final ConstraintLayout constraintLayoutSearchFilter;
    @NonNull
    public final ConstraintLayout constraintLayoutTitle;
    @NonNull
    public final AppCompatEditText inputEditText;
    @NonNull
    public final ConstraintLayout frameLayoutAction;
    @NonNull
    public final ConstraintLayout frameLayoutAction2;
    @NonNull
    public final AppCompatImageView imageViewCross;
    @NonNull
    public final AppCompatImageView imageViewTitle;
    @NonNull
    public final LinearLayout linearLayoutNoLearners;
    /**
     * Filled from resultContainer, while linearLayoutSearchView takes resultSingleContainer;
     * passing those two arguments in the other order would swap these two fields.
     */
    @NonNull
    public final LinearLayout linearLayoutNoResult;
    @NonNull
    public final LinearLayout linearLayoutSearchView;
    @NonNull
    public final RecyclerView recycleViewLearners;
    /**
     * Set from the divider argument and typed as an AppCompatImageView, not a CheckBox widget.
     */
    public final AppCompatImageView selectAllCheckBox;

    /**
     * These nine texts are copied from same-named arguments; sixthText and textView33, which sit
     * between them in the parameter list, must still be passed so that later positions stay
     * aligned.
     */
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView textViewSelectedLearners;
    public final AppCompatTextView seventhText;
    public final AppCompatTextView eighthText;
    public final AppCompatTextView ninthText;
    public final AppCompatTextView tenthText;
    public final ExpandableLayout titleExpandableLayout;
    public final View viewDateTimeSeparator;
    public final View viewSeparator;
    /**
     * Starts null and is never written by this class, so each setViewModel implementation owns
     * storing it here.
     */
    @Nullable
    protected LearnerViewModel viewModel;

    /**
     * Parameter order differs from field order. reasonLayout is stored as frameLayoutAction,
     * linearLayoutInformation as linearLayoutNoLearners and headerView as constraintLayoutSearchFilter. editTextMessage,
     * footerView, sixthText, textView33 and space are accepted but never stored.
     */
    protected AttendanceSessionBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatButton primary
            , AppCompatImageView icon
            , AppCompatButton secondary
            , AppCompatButton tertiary
            , AppCompatButton quaternary
            , AppCompatImageView buttonSearch
            , AppCompatTextView textViewTitle
            , AppCompatButton buttonSelect
            , LinearLayout buttonSelectedCount
            , ConstraintLayout headerView
            , ConstraintLayout footerView
            , ConstraintLayout constraintLayoutTitle
            , AppCompatEditText inputEditText
            , FrameLayout editTextMessage
            , ConstraintLayout reasonLayout
            , ConstraintLayout frameLayoutAction2
            , AppCompatImageView imageViewCross
            , AppCompatImageView imageViewTitle
            , LinearLayout linearLayoutInformation
            , LinearLayout resultContainer
            , LinearLayout resultSingleContainer
            , RecyclerView recycleViewLearners
            , AppCompatImageView divider
            , AppCompatTextView sixthText
            , AppCompatTextView firstText
            , AppCompatTextView secondText
            , AppCompatTextView thirdText
            , AppCompatTextView fourthText
            , AppCompatTextView textViewSelectedLearners
            , AppCompatTextView textView33
            , AppCompatTextView seventhText
            , AppCompatTextView eighthText
            , AppCompatTextView ninthText
            , AppCompatTextView tenthText
            , ExpandableLayout titleExpandableLayout
            , View space
            , View viewDateTimeSeparator
            , View viewSeparator) {
        // The localFieldCount is the number of observed fields the subclass tracks; it must reach
        // ViewDataBinding before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        // Assignments follow field order, not parameter order; adding a view needs both a new
        // parameter and an assignment here, since every final field must be set in this
        // constructor.
        this.buttonBulkAttendance = primary;
        this.buttonFilter = icon;
        this.buttonMarkAbsent = secondary;
        this.buttonMarkPresent = tertiary;
        this.buttonScanAttendance = quaternary;
        this.buttonSearch = buttonSearch;
        this.buttonSearchCancel = textViewTitle;
        this.buttonSelect = buttonSelect;
        this.buttonSelectedCount = buttonSelectedCount;
        this.constraintLayoutSearchFilter = headerView;
        this.constraintLayoutTitle = constraintLayoutTitle;
        this.inputEditText = inputEditText;
        this.frameLayoutAction = reasonLayout;
        this.frameLayoutAction2 = frameLayoutAction2;
        this.imageViewCross = imageViewCross;
        this.imageViewTitle = imageViewTitle;
        this.linearLayoutNoLearners = linearLayoutInformation;
        this.linearLayoutNoResult = resultContainer;
        this.linearLayoutSearchView = resultSingleContainer;
        this.recycleViewLearners = recycleViewLearners;
        this.selectAllCheckBox = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.textViewSelectedLearners = textViewSelectedLearners;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.titleExpandableLayout = titleExpandableLayout;
        this.viewDateTimeSeparator = viewDateTimeSeparator;
        this.viewSeparator = viewSeparator;
    }

    /**
     * Subclasses decide how the model is stored and whether setting it schedules a rebind.
     */
    public abstract void setViewModel(@Nullable LearnerViewModel viewModel);
}
