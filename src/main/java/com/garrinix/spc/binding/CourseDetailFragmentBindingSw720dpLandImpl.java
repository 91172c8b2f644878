/*
 * Binds a large-landscape course detail layout to a CourseDetailViewModel by observing four of its
 * LiveData values. getLoading, getRefreshing and getEnabled each switch a group of views between
 * VISIBLE and GONE. getSubtitle is passed with closeImage to ViewFormatter.loadCourseImage.
 * setViewModel marks the view model dirty and requests a rebind. executeBindings then re-reads
 * each LiveData whose own bit, the view model bit or the full-rebind bit is set, re-registers its
 * observer and writes only the affected views.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.ExpandableLayout;
import com.garrinix.util.ViewFormatter;

import app.course.detail.CourseDetailViewModel;

public class CourseDetailFragmentBindingSw720dpLandImpl extends AttendanceBindingBase {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root scroll view; the superclass does not expose it.
     */
    private final NestedScrollView mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20
     * alone.
     */
    private long mDirtyFlags = -1;

    static {
        // There are no included layouts; slots 9 to 25 are views found by plain id, and slots 0 to
        // 8 are tagged views.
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

    public CourseDetailFragmentBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 26-slot array, which the private constructor casts slot by slot in
        // the superclass's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private CourseDetailFragmentBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observed local fields match onFieldChange cases 0 to 3 and
        // updateLiveDataRegistration slots 0 to 3.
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
                , (View) bindings[4]);
        // Clears the binding tags on the views located by tag, and setRootTag ties this binding to
        // the root view.
        this.closeImage.setTag(null);
        this.secondaryText.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryText.setTag(null);
        this.listView.setTag(null);
        this.gridView.setTag(null);
        this.label6.setTag(null);
        this.separatorView.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CourseDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 falls inside all four group masks (0x31, 0x32, 0x34 and 0x38), so every
            // LiveData is re-read and its observer moved to the new view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, only this binding's own flags count as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x20 is part of every group mask and so forces
            // all four groups to recompute.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map as registered in executeBindings: 0 getLoading, 1 getRefreshing, 2 getSubtitle
        // and 3 getEnabled. Each handler sets one of bits 0x1 to 0x8, and only for fieldId 0.
        switch (localFieldId) {
            case 0:
                return onPrerequisitesVisibleChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onSummaryVisibleChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onDescriptionChanged((MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onRelatedGoalsVisibleChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onPrerequisitesVisibleChanged(MutableLiveData<java.lang.Boolean> PrerequisitesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSummaryVisibleChanged(MutableLiveData<java.lang.Boolean> SummaryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onDescriptionChanged(MutableLiveData<java.lang.String> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRelatedGoalsVisibleChanged(MutableLiveData<java.lang.Boolean> RelatedGoalsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // Dirty bits: 0x1 prerequisites, 0x2 summary, 0x4 description, 0x8 related goals,
    // 0x10 view model, 0x20 full rebind; the higher bits record the branch each visibility took.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so changes arriving during this pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseDetailViewModel viewModel = this.viewModel;
        int summaryVisibility;
        String description;
        int relatedGoalsHiddenVisibility;
        int relatedGoalsVisibility;
        int prerequisitesVisibility;
        int summaryHiddenVisibility;
        // Mask 0x3f covers all six source bits; when none is set, nothing is computed and each
        // view write below is also skipped by its own mask.
        if ((0x3fL & dirtyFlags) != 0L) {
            long prerequisitesFlags = dirtyFlags & 0x31L;
            if (prerequisitesFlags != 0L) {
                LiveData<Boolean> prerequisitesVisibleData;
                if (viewModel != null) {
                    prerequisitesVisibleData = viewModel.getLoading();
                } else {
                    prerequisitesVisibleData = null;
                }
                updateLiveDataRegistration(0, prerequisitesVisibleData);
                // safeUnbox turns a null Boolean, including the case with no view model, into
                // false. That yields 8, which is View.GONE, for secondaryText, separatorView and
                // avatarImage.
                boolean prerequisitesVisible = safeUnbox(prerequisitesVisibleData != null ? prerequisitesVisibleData.getValue() : null);
                if (prerequisitesFlags != 0L) {
                    // 8192 and 4096 are 0x2000 and 0x1000, which record which branch the loading
                    // value took.
                    dirtyFlags |= prerequisitesVisible ? 8192L : 4096L;
                }
                if (!prerequisitesVisible) {
                    prerequisitesVisibility = 8;
                } else {
                    prerequisitesVisibility = 0;
                }
            } else {
                prerequisitesVisibility = 0;
            }
            long summaryFlags = dirtyFlags & 0x32L;
            if (summaryFlags != 0L) {
                LiveData<Boolean> summaryVisibleData;
                if (viewModel != null) {
                    summaryVisibleData = viewModel.getRefreshing();
                } else {
                    summaryVisibleData = null;
                }
                updateLiveDataRegistration(1, summaryVisibleData);
                boolean summaryVisible = safeUnbox(summaryVisibleData != null ? summaryVisibleData.getValue() : null);
                if (summaryFlags != 0L) {
                    if (summaryVisible) {
                        dirtyFlags = dirtyFlags | 0x80L | 2048L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L | 1024L;
                    }
                }
                // Example: refreshing true gives label6 VISIBLE (0) and listView GONE (8), and
                // false swaps them, so exactly one of the two shows.
                summaryVisibility = summaryVisible ? 0 : 8;
                summaryHiddenVisibility = summaryVisible ? 8 : 0;
            } else {
                summaryVisibility = 0;
                summaryHiddenVisibility = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<String> descriptionData;
                if (viewModel != null) {
                    descriptionData = viewModel.getSubtitle();
                } else {
                    descriptionData = null;
                }
                // Slot 2 follows getSubtitle; with no view model the value is null and is still
                // passed to loadCourseImage.
                updateLiveDataRegistration(2, descriptionData);
                if (descriptionData != null) {
                    description = descriptionData.getValue();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            long relatedGoalsFlags = dirtyFlags & 0x38L;
            if (relatedGoalsFlags != 0L) {
                LiveData<Boolean> relatedGoalsVisibleData;
                if (viewModel != null) {
                    relatedGoalsVisibleData = viewModel.getEnabled();
                } else {
                    relatedGoalsVisibleData = null;
                }
                updateLiveDataRegistration(3, relatedGoalsVisibleData);
                boolean relatedGoalsVisible = safeUnbox(relatedGoalsVisibleData != null ? relatedGoalsVisibleData.getValue() : null);
                if (relatedGoalsFlags != 0L) {
                    if (relatedGoalsVisible) {
                        dirtyFlags = dirtyFlags | 0x200L | 32768L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 16384L;
                    }
                }
                // Enabled true shows gridView and hides primaryText; false does the reverse.
                relatedGoalsHiddenVisibility = relatedGoalsVisible ? 8 : 0;
                relatedGoalsVisibility = relatedGoalsVisible ? 0 : 8;
            } else {
                relatedGoalsVisibility = 0;
                relatedGoalsHiddenVisibility = 0;
            }
        } else {
            description = null;
            relatedGoalsVisibility = 0;
            summaryHiddenVisibility = 0;
            summaryVisibility = 0;
            prerequisitesVisibility = 0;
            relatedGoalsHiddenVisibility = 0;
        }
        if ((0x34L & dirtyFlags) != 0L) {
            // Runs whenever the subtitle, view model or full-rebind bit is dirty, passing the
            // possibly null value along.
            ViewFormatter.loadCourseImage(closeImage, description);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // All three views share one visibility, so they show or hide together.
            secondaryText.setVisibility(prerequisitesVisibility);
            separatorView.setVisibility(prerequisitesVisibility);
            avatarImage.setVisibility(prerequisitesVisibility);
        }
        if ((0x38L & dirtyFlags) != 0L) {
            primaryText.setVisibility(relatedGoalsHiddenVisibility);
            gridView.setVisibility(relatedGoalsVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            listView.setVisibility(summaryHiddenVisibility);
            label6.setVisibility(summaryVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
