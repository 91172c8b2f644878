/*
 * Watches three LiveData values of the ResultsListViewModel and rebinds only the views each one
 * affects. mDirtyFlags holds one bit per source: 0x1 for refresh state, 0x2 for filter-empty
 * state, 0x4 for submit state, 0x8 for a new item and 0x10 for full invalidation. executeBindings
 * masks the word with 0x19, 0x1a and 0x1c to pick which of three view groups to touch. Each time a
 * group is recomputed, its observer is moved with updateLiveDataRegistration, so a new item shifts
 * observation onto its own LiveData.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.results.di.ResultsListViewModel;
import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;

/**
 * Binds a results list layout to a ResultsListViewModel. Three observed LiveData fields (local ids
 * 0 to 2) drive the visibility of the genericNoResults, the title, content and checkbox, and the noResInstDesk.
 */
public class ResListInstDeskBinding extends BaseItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views mapped to slots 4 to 11. Slots 1 to 3 are bound through layout tags, and slot
     * 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.generic_no_results, 4);
        sViewsWithIds.put(R.id.no_res_inst_desk, 5);
        sViewsWithIds.put(R.id.linearLayout7, 6);
        sViewsWithIds.put(R.id.searchLearResListInstDesk, 7);
        sViewsWithIds.put(R.id.filterLearResListInstDesk, 8);
        sViewsWithIds.put(R.id.selectLearResListInstDesk, 9);
        sViewsWithIds.put(R.id.totalLearResListInstDesk, 10);
        sViewsWithIds.put(R.id.resListRVInstDesk, 11);
    }

    // views
    private final ConstraintLayout rootLayout;

    public ResListInstDeskBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 12 views, one per slot cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ResListInstDeskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves one observer slot per LiveData. These match the ids used in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (AppCompatImageView) bindings[8]
            , (View) bindings[4]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[5]
            , (RecyclerView) bindings[11]
            , (AppCompatEditText) bindings[7]
            , (AppCompatTextView) bindings[9]
            , (LinearLayout) bindings[1]
            , (AppCompatCheckBox) bindings[2]
            , (AppCompatTextView) bindings[10]
            );
        // mapBindings has already found these views by their layout tags, so the tags are cleared
        // here.
        this.markResListInstDesk.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.selectedLearResListInstDesk.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in all three masks, so the first pass reads all three LiveData
                // values and registers their observers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ResultsListViewModel Item) {
        // A new item sets 0x8, which is also in all three masks, so every group re-reads from the
        // new model and re-registers its observer.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for getRefreshState, 1
        // for getFilterEmptyState and 2 for getSubmitState.
        switch (localFieldId) {
            case 0 :
                return onChangeResults((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeEmptyVisibility((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResults(androidx.lifecycle.MutableLiveData<Boolean> Results, int fieldId) {
        // Only field id 0 sets the bit and returns true, and true is what makes the binding
        // schedule a rebind. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyVisibility(androidx.lifecycle.MutableLiveData<Boolean> EmptyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so all three groups bind against the same model during this pass.
        final ResultsListViewModel Item = item;
        int titleTextVisibility;
        int contentLayoutVisibility;
        boolean ResultsUnboxed;
        boolean EmptyVisibilityUnboxed;
        boolean LoadingUnboxed;
        // 0x1f covers every bit. A word with none of them skips all reads and leaves defaults that
        // no view below uses.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: with dirtyFlags 0x1 only this group runs, because 0x1 & 0x1a and 0x1 & 0x1c
            // are both zero.
            if ((dirtyFlags & 0x19L) != 0) {
                final LiveData<Boolean> ItemResults = (Item != null) ? Item.getRefreshState() : null;
                // Registers the refresh-state LiveData in slot 0, replacing any one registered
                // there before. Changes reach onFieldChange only while a lifecycle owner is set on
                // this binding.
                updateLiveDataRegistration(0, ItemResults);
                // A null item, a null LiveData and a null value all count as false.
                final Boolean ResultsBoxed = (ItemResults != null) ? ItemResults.getValue() : null;
                if (ResultsBoxed != null) {
                    ResultsUnboxed = ResultsBoxed;
                } else {
                    ResultsUnboxed = false;
                }
            } else {
                ResultsUnboxed = false;
            }
            long emptyVisibilityFlags = dirtyFlags & 0x1aL;
            if (emptyVisibilityFlags != 0) {
                final LiveData<Boolean> ItemEmptyVisibility = (Item != null) ? Item.getFilterEmptyState() : null;
                updateLiveDataRegistration(1, ItemEmptyVisibility);
                final Boolean EmptyVisibilityBoxed = (ItemEmptyVisibility != null) ? ItemEmptyVisibility.getValue() : null;
                if (EmptyVisibilityBoxed != null) {
                    EmptyVisibilityUnboxed = EmptyVisibilityBoxed;
                } else {
                    EmptyVisibilityUnboxed = false;
                }
                if (emptyVisibilityFlags != 0) {
                    // marks which branch of both visibility expressions was taken
                    if (EmptyVisibilityUnboxed) {
                        dirtyFlags = (dirtyFlags | 0x40L) | 0x100L;
                    } else {
                        dirtyFlags = (dirtyFlags | 0x20L) | 0x80L;
                    }
                }
                // Example: a true filter-empty value shows markResListInstDesk and hides
                // contentLayout; false does the reverse.
                titleTextVisibility = EmptyVisibilityUnboxed ? View.VISIBLE : View.GONE;
                contentLayoutVisibility = EmptyVisibilityUnboxed ? View.GONE : View.VISIBLE;
            } else {
                // These values are never applied, because the matching view group below is skipped
                // whenever this block is.
                contentLayoutVisibility = 0;
                EmptyVisibilityUnboxed = false;
                titleTextVisibility = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                final LiveData<Boolean> ItemLoading = (Item != null) ? Item.getSubmitState() : null;
                updateLiveDataRegistration(2, ItemLoading);
                final Boolean LoadingBoxed = (ItemLoading != null) ? ItemLoading.getValue() : null;
                if (LoadingBoxed != null) {
                    LoadingUnboxed = LoadingBoxed;
                } else {
                    LoadingUnboxed = false;
                }
            } else {
                LoadingUnboxed = false;
            }
        } else {
            EmptyVisibilityUnboxed = false;
            LoadingUnboxed = false;
            contentLayoutVisibility = 0;
            ResultsUnboxed = false;
            titleTextVisibility = 0;
        }
        // Refresh state drives genericNoResults and nothing else.
        if ((dirtyFlags & 0x19L) != 0) {
                ViewBindings.setVisible(this.genericNoResults, ResultsUnboxed);
        }
        // These three views change together because all of them come from the filter-empty value.
        // selectedLearResListInstDesk gets the raw flag through ViewBindings.setVisible.
        if ((dirtyFlags & 0x1aL) != 0) {
                this.markResListInstDesk.setVisibility(titleTextVisibility);
                this.contentLayout.setVisibility(contentLayoutVisibility);
                ViewBindings.setVisible(this.selectedLearResListInstDesk, EmptyVisibilityUnboxed);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // Submit state drives noResInstDesk and nothing else.
                ViewBindings.setVisible(this.noResInstDesk, LoadingUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
