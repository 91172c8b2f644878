package com.garrinix.spc.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder of the view references shared by its generated subclass. The subclass supplies
 * views from the mapped array and implements setViewModel.
 */
public abstract class AttendanceBindingBase extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.button.MaterialButton buttonAddToPlan;
    public final com.garrinix.util.CircleImageView avatarImage;
    public final androidx.appcompat.widget.AppCompatTextView buttonFullDescription;
    public final androidx.appcompat.widget.AppCompatImageView closeImage;
    public final androidx.appcompat.widget.AppCompatImageView imageViewSummary;
    public final android.widget.LinearLayout linearLayoutInformation;
    public final androidx.appcompat.widget.AppCompatTextView primaryText;
    public final androidx.appcompat.widget.AppCompatTextView secondaryText;
    public final RecyclerView listView;
    public final RecyclerView gridView;
    public final androidx.recyclerview.widget.RecyclerView recycleViewRelatedGoals;
    public final com.garrinix.util.ExpandableLayout relatedGoalsExpandableLayout;
    public final com.garrinix.util.ExpandableLayout summaryExpandableLayout;
    public final androidx.appcompat.widget.AppCompatTextView textViewDescription;

    public final androidx.appcompat.widget.AppCompatTextView textViewDueDate;
    public final androidx.appcompat.widget.AppCompatTextView textViewId;
    public final androidx.appcompat.widget.AppCompatTextView textViewName;
    public final androidx.appcompat.widget.AppCompatTextView textViewRating;
    public final androidx.appcompat.widget.AppCompatTextView label6;
    public final androidx.appcompat.widget.AppCompatTextView textViewStatus;
    public final androidx.appcompat.widget.AppCompatTextView textViewSummary;
    public final android.view.View separatorView;
    /**
     * Protected so the subclass can assign it directly in setViewModel.
     */
    protected app.course.detail.CourseDetailViewModel viewModel;

    /**
     * Arguments are positional, so a subclass must cast and pass views in exactly this order. Many
     * neighbouring parameters share AppCompatTextView, so swapping two of them still compiles but
     * binds the wrong view.
     */
    protected AttendanceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
          , com.google.android.material.button.MaterialButton ActionButton
        , androidx.appcompat.widget.AppCompatTextView TitleText
          , com.garrinix.util.CircleImageView AvatarImage
        , androidx.appcompat.widget.AppCompatImageView CloseImage
          , androidx.appcompat.widget.AppCompatImageView EditImage
        , androidx.constraintlayout.widget.ConstraintLayout HeaderLayout
        
        , android.widget.LinearLayout ContentLayout
          , androidx.appcompat.widget.AppCompatTextView PrimaryText
          , androidx.appcompat.widget.AppCompatTextView SecondaryText
          , androidx.recyclerview.widget.RecyclerView ListView
        , androidx.recyclerview.widget.RecyclerView GridView
          , androidx.recyclerview.widget.RecyclerView ChipListView
        , com.garrinix.util.ExpandableLayout ExpandableLayout
          , com.garrinix.util.ExpandableLayout FilterLayout
        , androidx.appcompat.widget.AppCompatTextView LeadingLabel
        , androidx.appcompat.widget.AppCompatTextView Label1
          
        , androidx.appcompat.widget.AppCompatTextView Label2
          , androidx.appcompat.widget.AppCompatTextView Label3
          , androidx.appcompat.widget.AppCompatTextView Label4
          , androidx.appcompat.widget.AppCompatTextView MiddleLabel
          , androidx.appcompat.widget.AppCompatTextView Label5
                
          , androidx.appcompat.widget.AppCompatTextView Label6
          , androidx.appcompat.widget.AppCompatTextView Label7
          , androidx.appcompat.widget.AppCompatTextView Label8
            
          , View SeparatorView
        ) {
        // _localFieldCount sizes the slots that subclasses use for observed sources.
        super(_bindingComponent, _root, _localFieldCount);
// Each field is final and assigned once here, so a reference stays fixed for the binding's
// lifetime.
this.buttonAddToPlan = ActionButton;
this.buttonFullDescription = TitleText;
this.avatarImage = AvatarImage;
this.closeImage = CloseImage;
this.imageViewSummary = EditImage;
this.linearLayoutInformation = ContentLayout;
this.primaryText = PrimaryText;
this.secondaryText = SecondaryText;
this.listView = ListView;
this.gridView = GridView;
this.recycleViewRelatedGoals = ChipListView;
this.relatedGoalsExpandableLayout = ExpandableLayout;
this.summaryExpandableLayout = FilterLayout;
this.textViewDescription = Label1;
this.textViewDueDate = Label2;
this.textViewId = Label3;
this.textViewName = Label4;
this.textViewRating = Label5;
this.label6 = Label6;
this.textViewStatus = Label7;
this.textViewSummary = Label8;
this.separatorView = SeparatorView;
}
    public abstract void setViewModel(app.course.detail.CourseDetailViewModel ViewModel);

}
