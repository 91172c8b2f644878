/*
 * Holds the views of an attendance or course detail layout as public final fields, plus the course
 * detail view model they show, and leaves the binding of that model to a subclass. A subclass
 * constructor passes in each view it has found, this constructor stores each one once, and the
 * fields never change after that. getViewModel returns whatever the subclass last stored in the
 * protected viewModel field, or null before anything is stored.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AttendanceBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Each view field is set once by the constructor from the argument of the same name, and is
     * null only if the subclass passes null.
     */
    public final com.google.android.material.button.MaterialButton actionButton;
    public final com.garrinix.util.CircleImageView avatarImage;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatImageView closeImage;
    public final androidx.appcompat.widget.AppCompatImageView editImage;
    public final android.widget.LinearLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatTextView primaryText;
    public final androidx.appcompat.widget.AppCompatTextView secondaryText;
    public final RecyclerView listView;
    public final RecyclerView gridView;
    public final androidx.recyclerview.widget.RecyclerView chipListView;
    public final com.garrinix.util.ExpandableLayout expandableLayout;
    public final com.garrinix.util.ExpandableLayout filterLayout;
    public final androidx.appcompat.widget.AppCompatTextView label1;

    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    public final androidx.appcompat.widget.AppCompatTextView label4;
    public final androidx.appcompat.widget.AppCompatTextView label5;
    public final androidx.appcompat.widget.AppCompatTextView label6;
    public final androidx.appcompat.widget.AppCompatTextView label7;
    public final androidx.appcompat.widget.AppCompatTextView label8;
    public final android.view.View separatorView;
    /**
     * Protected so that a subclass's setViewModel can store the model it binds, and getViewModel
     * reads it back.
     */
    protected app.course.detail.CourseDetailViewModel viewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and _localFieldCount is the
     * number of observable fields the subclass tracks. The view arguments come in a different
     * order from the fields, so each one is assigned by name below. A subclass that swaps two
     * arguments of the same type puts the wrong view in a field without any error.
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
        // The superclass constructor must run before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
this.actionButton = ActionButton;
this.titleText = TitleText;
this.avatarImage = AvatarImage;
this.closeImage = CloseImage;
this.editImage = EditImage;
this.contentLayout = ContentLayout;
this.primaryText = PrimaryText;
this.secondaryText = SecondaryText;
this.listView = ListView;
this.gridView = GridView;
this.chipListView = ChipListView;
this.expandableLayout = ExpandableLayout;
this.filterLayout = FilterLayout;
this.label1 = Label1;
this.label2 = Label2;
this.label3 = Label3;
this.label4 = Label4;
this.label5 = Label5;
this.label6 = Label6;
this.label7 = Label7;
this.label8 = Label8;
this.separatorView = SeparatorView;
}
    /**
     * Each subclass decides how storing a new model marks its bindings for a rebind.
     */
    public abstract void setViewModel(app.course.detail.CourseDetailViewModel ViewModel);


    /**
     * Returns null until a subclass stores a model.
     */
    public app.course.detail.CourseDetailViewModel getViewModel() {
        return viewModel;
    }
}
