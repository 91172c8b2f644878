/*
 * Binds views of a layout to a CourseDetailViewModel, turning four LiveData values (loading,
 * refreshing, subtitle, enabled) into view visibilities and one image load. Setters and LiveData
 * callbacks only OR bits into mDirtyFlags under the instance lock and request a rebind: 0x1
 * loading, 0x2 refreshing, 0x4 subtitle, 0x8 enabled, 0x10 new view model, 0x20 full invalidate.
 * executeBindings later takes and clears those bits, reads only the values whose bits are set, and
 * touches only the views that depend on them. Each LiveData is registered under a local slot, 0 to
 * 3 in the same order, and its changes come back through onFieldChange to the matching onChange
 * method.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.course.detail.CourseDetailViewModel;

import com.google.android.material.button.MaterialButton;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.ExpandableLayout;
import com.garrinix.util.ViewFormatter;

public class CourseDetailFragmentLandBinding extends AttendanceBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id looked up by id to its slot in the array built by mapBindings; slots 9
        // to 25 come from here, while slot 0 is the root and slots 1 to 8 hold the views carrying
        // binding expressions, which mapBindings finds by their layout tags.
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
    private final NestedScrollView rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public CourseDetailFragmentLandBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array, one more than the highest slot (25), so every slot
        // from 0 to 25 can be filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * A LiveData change arrives with fieldId 0; any other fieldId is declined with false, so no
     * rebind is scheduled. Bit 0x4 is later tested through mask 0x34 to reload the image that
     * depends on the subtitle.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is tested through mask 0x32, which updates primaryText and gridView.
     */
    private boolean onChangeRefreshing(androidx.lifecycle.MutableLiveData<Boolean> refreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is tested through mask 0x31, which updates avatarImage, label6 and separatorView.
     */
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 lies inside every mask executeBindings tests (0x31, 0x32, 0x34, 0x38), so a new
     * view model makes all four LiveData values be read again and re-registered; requestRebind
     * then schedules that pass.
     */
    @Override
    public void setViewModel(@Nullable CourseDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // loading, 1 refreshing, 2 subtitle, 3 enabled, and each cast matches what was registered
        // in that slot.
        switch (localFieldId) {
        case 0 :
            return onChangeLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeRefreshing((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        case 2 :
            return onChangeSubtitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        case 3 :
            return onChangeEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * The 4 passed to super is the number of LiveData slots that onFieldChange dispatches; the
     * other arguments hand views from the bindings array to the base class in the order its
     * constructor takes them.
     */
    private CourseDetailFragmentLandBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (MaterialButton) bindings[11]
            , (AppCompatTextView) bindings[16]
            , (CircleImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[19]
            , (ConstraintLayout) bindings[17]
            , (LinearLayout) bindings[21]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[23]
            , (ExpandableLayout) bindings[22]
            , (ExpandableLayout) bindings[20]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[18]
            , (View) bindings[4]
        );
        // Clears the tags mapBindings used to find the bound views, leaving those view tags free
        // for other code.
        this.closeImage.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        this.primaryText.setTag(null);
        this.listView.setTag(null);
        this.gridView.setTag(null);
        this.label6.setTag(null);
        this.separatorView.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll comes last so the first
        // pass sees every field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change arriving while views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        CourseDetailViewModel viewModel = this.viewModel;
        int loadingVisibility;
        int refreshingVisibility;
        int notRefreshingVisibility;
        String viewModelSubtitleValue;
        int enabledGoneVisibility;
        int enabledVisibility;

        // 0x3f covers the six bits 0x1 to 0x20; when none are set, every value falls to the
        // defaults in the else branch and no view is touched below.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: if only refreshing changed, dirtyFlags is 0x2, so 0x2 & 0x31 is 0 and this
            // block is skipped, the 0x32 block runs, and at the end only primaryText and gridView
            // get new visibilities.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Re-registering slot 0 on each pass makes the binding observe whichever LiveData
                // the current view model returns; with no view model, null is registered.
                updateLiveDataRegistration(0, viewModelLoading);
                // safeUnbox turns a null Boolean, from a missing view model, LiveData or value,
                // into false, which maps to 8 (View.GONE); true maps to 0 (View.VISIBLE).
                boolean loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                dirtyFlags |= loading ? 0x2000L : 0x1000L;
                loadingVisibility = loading ? 0 : 8;
            } else {
                // This default is not applied, because the setters for loadingVisibility are
                // guarded by the same 0x31 test.
                loadingVisibility = 0;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Boolean> viewModelRefreshing = null;
                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel.getRefreshing();
                }
                updateLiveDataRegistration(1, viewModelRefreshing);
                boolean refreshing = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
                if (refreshing) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
                // The two values are opposites: refreshing true shows gridView and hides
                // primaryText, false does the reverse.
                refreshingVisibility = refreshing ? 0 : 8;
                notRefreshingVisibility = refreshing ? 8 : 0;
            } else {
                refreshingVisibility = 0;
                notRefreshingVisibility = 0;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(2, viewModelSubtitle);
                // A null view model or LiveData leaves the subtitle null, and that null is still
                // passed to ViewFormatter.loadCourseImage below.
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                } else {
                    viewModelSubtitleValue = null;
                }
            } else {
                viewModelSubtitleValue = null;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateLiveDataRegistration(3, viewModelEnabled);
                boolean enabled = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
                if (enabled) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                }
                // enabled true shows listView and hides secondaryText; false swaps them.
                enabledGoneVisibility = enabled ? 8 : 0;
                enabledVisibility = enabled ? 0 : 8;
            } else {
                enabledVisibility = 0;
                enabledGoneVisibility = 0;
            }
        } else {
            viewModelSubtitleValue = null;
            enabledVisibility = 0;
            notRefreshingVisibility = 0;
            refreshingVisibility = 0;
            loadingVisibility = 0;
            enabledGoneVisibility = 0;
        }
        // The subtitle value, possibly null, goes to ViewFormatter.loadCourseImage for closeImage
        // whenever the subtitle, view model or full invalidate bit is set.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewFormatter.loadCourseImage(this.closeImage, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.avatarImage.setVisibility(loadingVisibility);
            this.label6.setVisibility(loadingVisibility);
            this.separatorView.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.secondaryText.setVisibility(enabledGoneVisibility);
            this.listView.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.primaryText.setVisibility(notRefreshingVisibility);
            this.gridView.setVisibility(refreshingVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
