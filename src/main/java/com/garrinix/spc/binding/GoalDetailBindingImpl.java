/*
 * Sets the visibility of a course detail layout's views, and loads one image, from four LiveData
 * values of a CourseDetailViewModel. Each trigger sets one bit in mDirtyFlags: 0x1 getLoading, 0x2
 * getRefreshing, 0x4 getSubtitle, 0x8 getEnabled, 0x10 a new view model, and 0x20 invalidateAll.
 * executeBindings takes and clears those bits under the lock. It then re-reads only the LiveData
 * whose group is dirty and re-registers each one in its slot, so later changes come back through
 * onFieldChange. Finally it writes only the views that depend on the dirty groups. Setters only
 * mark bits and request a rebind; the actual view writes happen in executeBindings.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrinix.spcvems.R;
import app.course.detail.CourseDetailViewModel;

/**
 * The view fields and the viewModel field written here are inherited from AttendanceBindingBase.
 */
public class GoalDetailBindingImpl extends AttendanceBindingBase {

    /**
     * Null because the layout has no included bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that only has an id to its slot in the bindings array; slots 9 to 25 are
     * filled through this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewName, 9);
        sViewsWithIds.put(R.id.textViewId, 10);
        sViewsWithIds.put(R.id.buttonAddToPlan, 11);
        sViewsWithIds.put(R.id.textViewDueDate, 12);
        sViewsWithIds.put(R.id.textViewRating, 13);
        sViewsWithIds.put(R.id.textViewStatus, 14);
        sViewsWithIds.put(R.id.textViewDescription, 15);
        sViewsWithIds.put(R.id.buttonFullDescription, 16);
        sViewsWithIds.put(R.id.layoutSummary, 17);
        sViewsWithIds.put(R.id.textViewSummary, 18);
        sViewsWithIds.put(R.id.imageViewSummary, 19);
        sViewsWithIds.put(R.id.summaryExpandableLayout, 20);
        sViewsWithIds.put(R.id.linearLayoutInformation, 21);
        sViewsWithIds.put(R.id.relatedGoalsExpandableLayout, 22);
        sViewsWithIds.put(R.id.recycleViewRelatedGoals, 23);
        sViewsWithIds.put(R.id.textViewPrerequisites, 24);
        sViewsWithIds.put(R.id.textViewClass, 25);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public GoalDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count. Slots 0 to 8 are the root and the tagged views that carry
        // expressions, and slots 9 to 25 come from sViewsWithIds, so indexes 0 through 25 are all
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private GoalDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 4, one listener slot for each LiveData that executeBindings
        // registers, numbered 0 to 3.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.garrinix.util.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.garrinix.util.ExpandableLayout) bindings[22]
            , (com.garrinix.util.ExpandableLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.view.View) bindings[4]
            );
        // These tags were only needed by mapBindings to find the views. Clearing them frees each
        // view's tag.
        this.avatarImage.setTag(null);
        this.closeImage.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.listView.setTag(null);
        this.gridView.setTag(null);
        this.label6.setTag(null);
        this.separatorView.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Replaces the all-ones start value with 0x20. Every mask tested in executeBindings
        // includes 0x20, so the first pass reads and writes everything.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Any pending bits are dropped, which loses nothing because 0x20
     * alone forces every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own bits are checked, since it has no included bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is written before the lock is taken. Bit 0x10 is in all four group masks, so the
     * next pass reads all four LiveData from the new model and moves every registration onto them.
     */
    @Override
    public void setViewModel(@Nullable CourseDetailViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Property-change listeners are told of the new model now, while the views are only
        // updated later by the scheduled rebind.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so these cases must stay in
     * step with it: 0 is getLoading, 1 getRefreshing, 2 getSubtitle and 3 getEnabled. Returning
     * true makes the base class request a rebind, and an unknown slot returns false so nothing
     * happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlagA((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFlagB((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0. That id sets bit 0x1 and returns true, and any other
     * fieldId is ignored. The next three handlers follow the same pattern with bits 0x2, 0x4 and
     * 0x8.
     */
    private boolean onChangeViewModelFlagA(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlagA, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFlagB(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlagB, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock. A change that arrives while
            // the views are being written then sets a fresh bit and schedules another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFlagA = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescription = null;
        int viewModelFlagBBooleanFalseViewVISIBLEViewGONE = 0;
        int viewModelFlagBBooleanTrueViewVISIBLEViewGONE = 0;
        CourseDetailViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFlagB = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisible = null;
        int viewModelFlagAViewVISIBLEViewGONE = 0;
        boolean viewModelVisibleGetBoolean = false;
        boolean viewModelFlagAGetBoolean = false;
        java.lang.String viewModelDescriptionGet = null;
        int viewModelVisibleViewGONEViewVISIBLE = 0;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelFlagBGetBoolean1 = false;

        // 0x3f is all six bits; when none is set, nothing is read and nothing is written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is 0x20 for invalidate, plus 0x10 for a new model, plus 0x1 for a loading
            // change; any one of them makes the loading value be read again.
            if((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flagA
                    viewModelFlagA = viewModel.getLoading();
                }
                // Runs even with no model. Registering null drops the listener in slot 0, so a
                // previous model's LiveData stops causing rebinds.
                updateLiveDataRegistration(0, viewModelFlagA);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagA.get())
                viewModelFlagAGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagA != null ? viewModelFlagA.getValue() : null);
            if((dirtyFlags & 0x31L) != 0) {
                // safeUnbox maps a null LiveData or a null value to false. For example, with no
                // model, closeImage, label6 and separatorView all become GONE.
                if(viewModelFlagAGetBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read (viewModel.flagA.get()) ? (View.VISIBLE) : (View.GONE)
                viewModelFlagAViewVISIBLEViewGONE = ((viewModelFlagAGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x32 is 0x20, plus 0x10, plus 0x2 for a refreshing change.
            if((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flagB
                    viewModelFlagB = viewModel.getRefreshing();
                }
                updateLiveDataRegistration(1, viewModelFlagB);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagB.get())
                viewModelFlagBGetBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagB != null ? viewModelFlagB.getValue() : null);
            if((dirtyFlags & 0x32L) != 0) {
                // The refreshing value yields two opposite visibilities, so exactly one view
                // shows. When it is true, gridView is VISIBLE and secondaryText is GONE. When it
                // is false or null, the reverse holds.
                if(viewModelFlagBGetBoolean1) {
                        dirtyFlags |= 0x80L | 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x400L;
                }
            }
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagB.get())) ? (View.VISIBLE) : (View.GONE)
                    viewModelFlagBBooleanTrueViewVISIBLEViewGONE = ((viewModelFlagBGetBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagB.get())) ? (View.GONE) : (View.VISIBLE)
                    viewModelFlagBBooleanFalseViewVISIBLEViewGONE = ((viewModelFlagBGetBoolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x34 is 0x20, plus 0x10, plus 0x4 for a subtitle change. No unboxing happens here,
            // so a null subtitle stays null.
            if((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getSubtitle();
                }
                // Slot 2. As with the other slots, registering null when no model is set removes
                // the old listener.
                updateLiveDataRegistration(2, viewModelDescription);

                if (viewModelDescription != null) {
                    // read viewModel.description.get()
                    viewModelDescriptionGet = viewModelDescription.getValue();
                }
            }
            // 0x38 is 0x20, plus 0x10, plus 0x8 for an enabled change.
            if((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getEnabled();
                }
                updateLiveDataRegistration(3, viewModelVisible);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get())
                viewModelVisibleGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            if((dirtyFlags & 0x38L) != 0) {
                // When enabled is true, listView shows and primaryText is hidden. When it is false
                // or null, primaryText shows and listView is hidden.
                if(viewModelVisibleGetBoolean) {
                        dirtyFlags |= 0x200L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L | 0x4000L;
                }
            }
                // read (viewModel.visible.get()) ? (View.GONE) : (View.VISIBLE)
                viewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (viewModel.visible.get()) ? (View.VISIBLE) : (View.GONE)
                viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // The writes use the same masks as the reads. Each value computed above is applied, and
        // views of clean groups are left as they are.
        if ((dirtyFlags & 0x34L) != 0) {

            // avatarImage receives the subtitle string itself as the image source passed to
            // loadCourseImage.
            com.garrinix.util.ViewFormatter.loadCourseImage(this.avatarImage, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // These three views always share one visibility, taken from the loading value.
            this.closeImage.setVisibility(viewModelFlagAViewVISIBLEViewGONE);
            this.label6.setVisibility(viewModelFlagAViewVISIBLEViewGONE);
            this.separatorView.setVisibility(viewModelFlagAViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.primaryText.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
            this.listView.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.secondaryText.setVisibility(viewModelFlagBBooleanFalseViewVISIBLEViewGONE);
            this.gridView.setVisibility(viewModelFlagBBooleanTrueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Every id is refused, so setViewModel is the only way to bind a model to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
