/*
 * Binds a course detail layout to a CourseDetailViewModel, driving view visibilities and an avatar
 * image from four of its LiveData values. Loading, refreshing, subtitle and enabled are each
 * registered in observer slots 0 to 3, and a change in one sets its own bit in mDirtyFlags through
 * onFieldChange. setViewModel and invalidateAll set bits 0x10 and 0x20. executeBindings takes and
 * clears those bits under the lock, re-reads only the LiveData whose bit group is set, and then
 * writes visibilities to the inherited views and passes the subtitle to the avatar image loader.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garrinix.spcvems.R;
import app.course.detail.CourseDetailViewModel;

public class CourseDetailFragmentSw600dpPortBinding extends AttendanceBindingBase {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 9 to 25 of the bindings array; slots 0 to 8 hold views the layout
     * marks by binding tag, which mapBindings finds without this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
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
    private final NestedScrollView scrollView;

    public CourseDetailFragmentSw600dpPortBinding(DataBindingComponent bindingComponent, View root) {
        // 26 slots cover indexes 0 to 25, the highest index in sViewsWithIds; mapBindings walks
        // the view tree once and fills each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private CourseDetailFragmentSw600dpPortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, one per LiveData slot used with
        // updateLiveDataRegistration. Each cast hands one slot to the superclass constructor in
        // its parameter order, so changing the order on either side pairs views with the wrong
        // fields.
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
        // Clears the binding tags that let mapBindings find these views; the root gets its tag
        // from setRootTag below.
        this.avatarImage.setTag(null);
        this.closeImage.setTag(null);
        // Slot 0 is the root view; it is kept here because the superclass constructor takes no
        // argument for it.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.listView.setTag(null);
        this.gridView.setTag(null);
        this.label6.setTag(null);
        this.separatorView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views get their initial
        // visibilities even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit and belongs to every group mask (0x31, 0x32, 0x34,
                // 0x38), so the next pass redoes all four groups; overwriting the other bits loses
                // nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CourseDetailViewModel ViewModel) {
        // The field is written before the bit is set, and executeBindings copies it into a local,
        // so the next pass uses the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every group mask, so a new view model makes all four LiveData be fetched
            // again and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is loading, 1
        // refreshing, 2 subtitle and 3 enabled. Any other slot returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeRefreshing((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(MutableLiveData<Boolean> LoadingLiveData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; returning true makes ViewDataBinding
        // request a rebind, and that pass handles bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(MutableLiveData<Boolean> RefreshingLiveData, int fieldId) {
        // Same pattern as loading, with bit 0x2 for refreshing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(MutableLiveData<String> SubtitleLiveData, int fieldId) {
        // Same pattern, with bit 0x4 for subtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(MutableLiveData<Boolean> EnabledLiveData, int fieldId) {
        // Same pattern, with bit 0x8 for enabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitleLiveDataGetValue = null;
        LiveData<Boolean> loadingLiveData = null;
        java.lang.Boolean loadingLiveDataGetValue = null;
        LiveData<String> subtitleLiveData = null;
        int tabViewLayoutMode = 0;
        LiveData<Boolean> refreshingLiveData = null;
        CourseDetailViewModel viewModel = this.viewModel;
        LiveData<Boolean> enabledLiveData = null;
        int scrollViewVisibilityBooleanViewViewVisibility = 0;
        java.lang.Boolean enabledLiveDataGetValue = null;
        int viewVisibilityTabViewViewVisibility = 0;
        int scrollViewVisibilityGoneTabLayoutModeRefreshing = 0;
        int viewVisibilityStateLayoutModeUnlimitedCourseDetailViewModelLoading = 0;
        java.lang.Boolean refreshingLiveDataGetValue = null;

        // 0x3f is the union of all six bits; if none of them is set there is nothing to read.
        if ((dirtyFlags & 0x3fL) != 0) {
                // The loading group runs on its own change (0x1), on a new view model (0x10) or on
                // a full refresh (0x20). For example, a loading change alone gives flags 0x1,
                // which matches 0x31 but not 0x32, 0x34 or 0x38, so only the three loading-driven
                // views are touched.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loading
                            loadingLiveData = viewModel.getLoading();
                        }
                        // Registering a null LiveData when there is no view model removes the
                        // observer from the previous one, so an old view model stops triggering
                        // rebinds.
                        updateLiveDataRegistration(0, loadingLiveData);


                        // A missing LiveData leaves the value null, and safeUnbox turns null into
                        // false, so the loading views end up GONE.
                        if (loadingLiveData != null) {
                            // read viewModel.loading.getValue()
                            loadingLiveDataGetValue = loadingLiveData.getValue();
                        }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    boolean loadingReadBooleanPrimitiveDefaultFalse = ViewDataBinding.safeUnbox(loadingLiveDataGetValue);
                    if((dirtyFlags & 0x31L) != 0) {
                        if(loadingReadBooleanPrimitiveDefaultFalse) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                        viewVisibilityStateLayoutModeUnlimitedCourseDetailViewModelLoading = (loadingReadBooleanPrimitiveDefaultFalse) ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                // The refreshing group (bits 0x2, 0x10, 0x20): true makes gridView VISIBLE and
                // secondaryText GONE, while false or null does the reverse.
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.refreshing
                            refreshingLiveData = viewModel.getRefreshing();
                        }
                        updateLiveDataRegistration(1, refreshingLiveData);


                        if (refreshingLiveData != null) {
                            // read viewModel.refreshing.getValue()
                            refreshingLiveDataGetValue = refreshingLiveData.getValue();
                        }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.getValue())
                    boolean refreshingReadBooleanPrimitiveDefaultFalse = ViewDataBinding.safeUnbox(refreshingLiveDataGetValue);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(refreshingReadBooleanPrimitiveDefaultFalse) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x400L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.getValue()) ? View.VISIBLE : View.GONE
                        tabViewLayoutMode = (refreshingReadBooleanPrimitiveDefaultFalse) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.getValue()) ? View.GONE : View.VISIBLE
                    scrollViewVisibilityGoneTabLayoutModeRefreshing = ((refreshingReadBooleanPrimitiveDefaultFalse) ? android.view.View.GONE : android.view.View.VISIBLE);
                    }
                // The subtitle group: the string is passed on unchanged, null included, to the
                // avatar loader below.
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.subtitle
                            subtitleLiveData = viewModel.getSubtitle();
                        }
                        updateLiveDataRegistration(2, subtitleLiveData);


                        if (subtitleLiveData != null) {
                            // read viewModel.subtitle.getValue()
                            subtitleLiveDataGetValue = subtitleLiveData.getValue();
                        }
                    }
                // The enabled group: true makes listView VISIBLE and primaryText GONE, while
                // false, null or a missing view model makes listView GONE and primaryText VISIBLE.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.enabled
                            enabledLiveData = viewModel.getEnabled();
                        }
                        updateLiveDataRegistration(3, enabledLiveData);


                        if (enabledLiveData != null) {
                            // read viewModel.enabled.getValue()
                            enabledLiveDataGetValue = enabledLiveData.getValue();
                        }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.getValue())
                    boolean enabledReadBooleanPrimitiveDefaultFalse = ViewDataBinding.safeUnbox(enabledLiveDataGetValue);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(enabledReadBooleanPrimitiveDefaultFalse) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.getValue()) ? View.GONE : View.VISIBLE
                        scrollViewVisibilityBooleanViewViewVisibility = ((enabledReadBooleanPrimitiveDefaultFalse) ? android.view.View.GONE : android.view.View.VISIBLE);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.getValue()) ? View.VISIBLE : View.GONE
                        viewVisibilityTabViewViewVisibility = (enabledReadBooleanPrimitiveDefaultFalse) ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
            }
        // Views are written only for the groups whose bits are set, so a pass triggered by one
        // LiveData leaves the other views as they were.
        if ((dirtyFlags & 0x34L) != 0) {
            // The avatar image is driven by the subtitle value: ViewFormatter.loadCourseImage
            // receives the avatar view and that string.
            com.garrinix.util.ViewFormatter.loadCourseImage(this.avatarImage, subtitleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // All three views share the single visibility computed from loading.
            this.closeImage.setVisibility(viewVisibilityStateLayoutModeUnlimitedCourseDetailViewModelLoading);
            this.label6.setVisibility(viewVisibilityStateLayoutModeUnlimitedCourseDetailViewModelLoading);
            this.separatorView.setVisibility(viewVisibilityStateLayoutModeUnlimitedCourseDetailViewModelLoading);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // primaryText and listView take opposite visibilities from the same enabled value, so
            // exactly one of them is shown.
            this.primaryText.setVisibility(scrollViewVisibilityBooleanViewViewVisibility);
            this.listView.setVisibility(viewVisibilityTabViewViewVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // secondaryText and gridView swap visibility on refreshing in the same way.
            this.secondaryText.setVisibility(scrollViewVisibilityGoneTabLayoutModeRefreshing);
            this.gridView.setVisibility(tabViewLayoutMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning false tells the caller that no variable was set for this id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
