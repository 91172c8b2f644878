/*
 * Shows or hides groups of detail views from three Boolean LiveData of the view model, and loads
 * avatarImage from a fourth LiveData that holds a String. Each LiveData has its own observed field
 * id and dirty bit. Replacing the view model or calling invalidateAll sets a bit that covers all
 * four. executeBindings takes and clears the bits under the lock, re-reads and re-registers only
 * the LiveData whose masks match, and then writes only the views tied to them. Views without a
 * binding expression are only located here, never written.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrinix.spcvems.R;
import com.garrinix.util.ViewFormatter;
import app.course.detail.CourseDetailViewModel;

public class GoalDetailBinding
        extends AttendanceBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 is loading, 2 refreshing, 4 subtitle, 8 enabled, 16 a replaced view model and 32 a
     * full invalidate. Bits from 64 up are only set on the local copy in executeBindings. The
     * value stays -1 until the constructor's invalidateAll sets it to 32.
     */
    private long dirtyFlags = -1;
    private final androidx.core.widget.NestedScrollView rootScrollView;

    public GoalDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 26-slot array; slot 0 is the root scroll view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<String> liveData, int index) {
        // This is field id 2. Only property id 0 sets the subtitle bit and returns true to request
        // a rebind.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(androidx.lifecycle.MutableLiveData<Boolean> liveData, int index) {
        // This is field id 1. Only property id 0 sets the refreshing bit.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> liveData, int index) {
        // This is field id 0. Only property id 0 sets the loading bit.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CourseDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is part of each of the masks 49, 50, 52 and 56, so a new view model makes all
            // four LiveData be fetched and registered again.
            dirtyFlags |= 0x10;
        }
        // BR id of the bound variable
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is also part of all four masks, so the next pass re-reads everything.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    private GoalDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 4 is the number of observed field slots: 0 loading, 1 refreshing, 2 subtitle and 3
        // enabled, matching onFieldChange.
        super(bindingComponent, view, 4, (com.google.android.material.button.MaterialButton) objArr[11],/* actionButton, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[16],/* titleText, */
                (com.garrinix.util.CircleImageView) objArr[1],/* avatarImage, */
                (androidx.appcompat.widget.AppCompatImageView) objArr[3],/* closeImage, */
                (androidx.appcompat.widget.AppCompatImageView) objArr[19],/* editImage, */
                (androidx.constraintlayout.widget.ConstraintLayout) objArr[17],/* layoutSummary, */
                (LinearLayout) objArr[21],/* contentLayout, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[7],/* primaryText, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[5],/* secondaryText, */
                (androidx.recyclerview.widget.RecyclerView) objArr[8],/* listView, */
                (androidx.recyclerview.widget.RecyclerView) objArr[6],/* gridView, */
                (androidx.recyclerview.widget.RecyclerView) objArr[23],/* chipListView, */
                (com.garrinix.util.ExpandableLayout) objArr[22],/* expandableLayout, */
                (com.garrinix.util.ExpandableLayout) objArr[20],/* filterLayout, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[25],/* textViewClass, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[15],/* label1, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[12],/* label2, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[10],/* label3, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[9],/* label4, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[24],/* textViewPrerequisites, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[13],/* label5, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[2],/* label6, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[14],/* label7, */
                (androidx.appcompat.widget.AppCompatTextView) objArr[18],/* label8, */
                (View) objArr[4]  /* separatorView */);

        // Slots 1 to 8 were found through binding tags, and each tag is cleared once the view is
        // in its slot. The invalidateAll at the end makes the first pass bind everything.
        this.avatarImage.setTag(null);
        this.closeImage.setTag(null);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) objArr[0];
        this.rootScrollView.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.listView.setTag(null);
        this.gridView.setTag(null);
        this.label6.setTag(null);
        this.separatorView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int index2) {
        // Each case matches the id under which executeBindings registers that LiveData; unknown
        // ids return false and mark nothing.
        switch (index) {
            case 0:
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) obj, index2);
            case 1:
                return onChangeViewModelRefreshing((androidx.lifecycle.MutableLiveData) obj, index2);
            case 2:
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData) obj, index2);
            case 3:
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData) obj, index2);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets a new bit and causes another pass.
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        CourseDetailViewModel viewModel = this.viewModel;
        String str;
        int loadingVisibility;
        int refreshingListVisibility;
        int refreshingTextVisibility;
        int enabledTextVisibility;
        int enabledListVisibility;
        // 63 covers all six input bits. When none is set, the locals are zeroed, but nothing is
        // written, because each write below tests its own mask.
        if ((63 & j) != 0) {
            // 49 is 32, 16 and 1. Example: only the loading LiveData changed, so the flags are 1.
            // Then 1 & 49 is 1 and this block runs, while 1 & 50, 1 & 52 and 1 & 56 are 0, so only
            // closeImage, label6 and separatorView are updated.
            if ((j & 49) != 0) {
                LiveData data = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(0, data);
                // safeUnbox maps a null Boolean to false, so a missing view model or value leaves
                // these views at 8 (View.GONE) instead of 0 (View.VISIBLE).
                boolean loading = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if ((j & 49) != 0) {
                    j |= loading ? 8192 : 4096;
                }
                loadingVisibility = loading ? 0 : 8;
            } else {
                loadingVisibility = 0;
            }
            // 50 is 32, 16 and 2.
            if ((j & 50) != 0) {
                LiveData data = viewModel != null ? viewModel.getRefreshing() : null;
                updateLiveDataRegistration(1, data);
                // A null value unboxes to false, which leaves secondaryText visible and gridView
                // gone.
                boolean refreshing = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if ((j & 50) != 0) {
                    j |= refreshing ? 128 : 64;
                    j |= refreshing ? 2048 : 1024;
                }
                // The list and its empty text are opposites. When refreshing is true, the
                // prerequisites list shows and secondaryText is gone.
                refreshingListVisibility = refreshing ? 0 : 8;
                refreshingTextVisibility = refreshing ? 8 : 0;
            } else {
                refreshingListVisibility = 0;
                refreshingTextVisibility = 0;
            }
            // 52 is 32, 16 and 4. With no view model or no LiveData, str stays null and that null
            // is still passed to loadCourseImage.
            if ((j & 52) != 0) {
                LiveData data = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(2, data);
                if (data != null) {
                    str = (String) data.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // 56 is 32, 16 and 8. A null value unboxes to false, which leaves primaryText visible
            // and listView gone.
            if ((j & 56) != 0) {
                LiveData data = viewModel != null ? viewModel.getEnabled() : null;
                updateLiveDataRegistration(3, data);
                boolean enabled = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if ((j & 56) != 0) {
                    j |= enabled ? 512 : 256;
                    j |= enabled ? 32768 : 16384;
                }
                // Same pairing for classes, inverted from the flag's name. When enabled is true,
                // the list shows and primaryText is gone.
                enabledTextVisibility = enabled ? 8 : 0;
                enabledListVisibility = enabled ? 0 : 8;
            } else {
                enabledTextVisibility = 0;
                enabledListVisibility = 0;
            }
        } else {
            str = null;
            enabledListVisibility = 0;
            refreshingTextVisibility = 0;
            refreshingListVisibility = 0;
            loadingVisibility = 0;
            enabledTextVisibility = 0;
        }
        // Each write repeats the mask of its read block, so views whose input did not change keep
        // their current state.
        if ((j & 52) != 0) {
            ViewFormatter.loadCourseImage(this.avatarImage, str);
        }
        if ((j & 49) != 0) {
            this.closeImage.setVisibility(loadingVisibility);
            this.label6.setVisibility(loadingVisibility);
            this.separatorView.setVisibility(loadingVisibility);
        }
        if ((j & 56) != 0) {
            this.primaryText.setVisibility(enabledTextVisibility);
            this.listView.setVisibility(enabledListVisibility);
        }
        if ((j & 50) != 0) {
            this.secondaryText.setVisibility(refreshingTextVisibility);
            this.gridView.setVisibility(refreshingListVisibility);
        }
    }

    static {
        // These ids fill slots 9 to 25 for views found only by id; slots 1 to 8 come from binding
        // tags.
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
