/*
 * Binds a class list screen to an OfferingsViewModel, a title LiveData and an items LiveData: a
 * search field, a loading overlay, an empty/error message and a refresh tap on the search view.
 * Setters and LiveData change callbacks OR bits into mDirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the lock, then updates only the views whose
 * inputs changed. Text typed into the search field flows back into the title LiveData, and a tap
 * on the search view asks the view model to refresh.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.classlist.ui.OfferingsViewModel;
import app.instructor.classlist.Offering;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import com.garrinix.spc.ui.listener.ItemClickListener;
import com.garrinix.spcvems.R;

import java.util.ArrayList;

public class ClassListBindingImpl extends ListScreenBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 10 come from these view ids; slots 0 to 4 are views found through their layout
     * tags, which the constructor clears after mapping.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_text, 5);
        sViewsWithIds.put(R.id.search_back, 6);
        sViewsWithIds.put(R.id.filter_cross, 7);
        sViewsWithIds.put(R.id.view6, 8);
        sViewsWithIds.put(R.id.refreshContainer, 9);
        sViewsWithIds.put(R.id.classList, 10);
    }

    // views
    private final ConstraintLayout mRoot;
    /**
     * Bits: 0x1 loading LiveData, 0x2 title, 0x4 items, 0x8 view model, 0x10 full rebind; 0x20 to
     * 0x100 are set only on the local copy inside executeBindings to record which branches of the
     * empty-view logic apply.
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mSearchTextCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited search text back into the title
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // Reads mTitle at the moment the text changes, so the edit goes to whichever title
            // LiveData is set then; with no title set, the edit is dropped.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = mTitle;
            boolean viewModelTitleJavaLangObjectNull = false;

            viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
            if (viewModelTitleJavaLangObjectNull) {
                viewModelTitle.setValue(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ClassListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, indices 0 through 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ClassListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: 0 the loading LiveData, 1 the title, 2 the
        // items, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[4]
                , (com.garrinix.spc.customviews.MultiSwipeRefreshLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[8]
        );
        this.emptyView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.search.setTag(null);
        this.overlay.setTag(null);
        this.searchEdit.setTag(null);
        setRootTag(root);
        // listeners
        mRefreshClickListener = new ItemClickListener(this, 1);
        // Sets the full-rebind bit so the first pass attaches the listeners and reads every input.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when a registered LiveData emits; the local field id picks the dirty bit, and
        // returning true makes the binding schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeClasses((androidx.lifecycle.MediatorLiveData<Resource<ArrayList<Offering>>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(LiveData<java.lang.Boolean> LoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClasses(androidx.lifecycle.MediatorLiveData<Resource<ArrayList<Offering>>> Classes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(OfferingsViewModel ViewModel) {
        // The view model itself is not observed; bit 0x8 makes the next pass fetch its loading
        // LiveData and register that as local field 0.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title) {
        // Moves the observer from any previous title LiveData to this one as local field 1, so
        // later emissions set bit 0x2.
        updateLiveDataRegistration(1, Title);
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setItems(androidx.lifecycle.MediatorLiveData<Resource<ArrayList<Offering>>> Items) {
        // Registers the items LiveData as local field 2, so each emission sets bit 0x4 again.
        updateLiveDataRegistration(2, Items);
        this.mItems = Items;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a change arriving during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OfferingsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> title1 = mTitle;
        androidx.lifecycle.MediatorLiveData<Resource<ArrayList<Offering>>> items = mItems;

        boolean loading = false;
        // 0x19 covers a full rebind, a new view model or a loading emission; the loading LiveData
        // is fetched and re-registered each time, and a null view model or null value leaves
        // loading false, hiding the overlay.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<java.lang.Boolean> loadingState = null;
            if (viewModel != null) {
                loadingState = viewModel.getDialogVisibleLiveData();
            }
            updateLiveDataRegistration(0, loadingState);
            java.lang.Boolean LoadingStateGetValue = null;
            if (loadingState != null) {
                LoadingStateGetValue = loadingState.getValue();
            }
            if (LoadingStateGetValue != null) {
                loading = LoadingStateGetValue;
            }
        }
        java.lang.String title = null;
        // 0x12 covers a full rebind or a title change; a null title LiveData passes null text to
        // the search field.
        if ((dirtyFlags & 0x12L) != 0 && title1 != null) {
            title = title1.getValue();
        }
        Resource<ArrayList<Offering>> itemsGetValue = null;
        Status itemsGetValueDataStatus = null;
        boolean itemsGetValueDataStatusSUCCESS = false;
        // 0x14 covers a full rebind or an items change. The status picks bit 0x40 for SUCCESS or
        // 0x20 for anything else, including a null LiveData, value or status.
        if ((dirtyFlags & 0x14L) != 0) {
            if (items != null) {
                itemsGetValue = items.getValue();
            }
            if (itemsGetValue != null) {
                itemsGetValueDataStatus = itemsGetValue.getStatus();
            }
            itemsGetValueDataStatusSUCCESS = (itemsGetValueDataStatus) == (Status.SUCCESS);
            if ((dirtyFlags & 0x14L) != 0) {
                if (itemsGetValueDataStatusSUCCESS) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        boolean dataItemsIsEmpty = false;
        // Only a successful result is checked for emptiness; null data counts as zero items, so
        // SUCCESS with null data or an empty list gives true.
        if ((dirtyFlags & 0x40L) != 0) {
            ArrayList<Offering> itemsGetValueDataData = null;
            if (itemsGetValue != null) {
                itemsGetValueDataData = itemsGetValue.getData();
            }
            dataItemsIsEmpty = (itemsGetValueDataData != null ? itemsGetValueDataData.size() : 0) == 0;
        }
        // Records 0x100 for an empty success and 0x80 otherwise, so the error check below runs
        // only when the result is not an empty success.
        if ((dirtyFlags & 0x14L) != 0) {
            if (!itemsGetValueDataStatusSUCCESS) {
                dataItemsIsEmpty = false;
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (dataItemsIsEmpty) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            dataItemsIsEmpty = false;
        }
        // Example: status ERROR gives 0x20, empty is forced false, 0x80 is set and this is true;
        // status LOADING also reaches 0x80 but is not ERROR, so the message stays hidden.
        boolean statusError = (dirtyFlags & 0x80L) != 0 && (itemsGetValueDataStatus) == (Status.ERROR);
        // the message is shown for an empty successful result or for an error
        boolean showEmptyView = (dirtyFlags & 0x14L) != 0 ? (dataItemsIsEmpty ? true : statusError) : false;
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindings.setVisible(this.emptyView, showEmptyView);
        }
        // Only on a full rebind, so the click listener and text watcher are attached once rather
        // than on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.search.setOnClickListener(mRefreshClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, mSearchTextCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindings.setVisible(this.overlay, loading);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, title);
        }
    }

    // Listener Stub Implementations
    private final View.OnClickListener mRefreshClickListener;

    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Asks the view model to refresh; a click before any view model is set does nothing.
        OfferingsViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.setRefreshing(true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
