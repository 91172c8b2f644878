/*
 * Binds a skills summary screen to a SkillFilterViewModel, title and items LiveData, a position,
 * an Action and a SkillSummaryCount, and drives an included loading_state binding. Setters and
 * LiveData callbacks OR bits into mDirtyFlags and request a rebind; executeBindings takes the
 * bits, recomputes only the affected values, pushes models into the included binding and then runs
 * that binding's own pass. The search field writes its text back into the title LiveData, a tap on
 * the overlay sets getFilterVisibleMutable() to false, and the included binding's secondary action
 * runs the current Action.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.skill.filter.SkillFilterViewModel;
import app.skills.filter.SkillData;
import app.skills.filter.SkillDataHolder;
import app.skills.filter.SkillSummaryCount;
import app.network.resource.Action;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import com.garrinix.spc.ui.listener.ItemClickListener;
import com.garrinix.spc.ui.listener.PositionRunnable;
import com.garrinix.spcvems.R;

import java.util.ArrayList;

/**
 * Binds the skills summary screen: count summary, search bar, no-skills/no-results views and an
 * included loading_state layout. Dirty bits: 0x1 include, 0x2 isSearching LiveData, 0x4 title, 0x8
 * items, 0x10 view model, 0x20 position, 0x40 state, 0x80 filter, 0x100 full rebind. Bits
 * 0x200–0x1000 are set only inside a().
 */
public class SkillsSummaryBindingImpl extends DetailScreenBinding implements PositionRunnable.PositionAction, ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots 8, 9 and 11 to 21; the remaining slots below 10 are found through layout
     * tags, and slot 10 holds the included layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 22 slots; the loading_state layout is included in the view at index 0 and its binding
        // lands in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0
                , new String[]{"loading_state"}
                , new int[]{10}
                , new int[]{R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_results, 8);
        sViewsWithIds.put(R.id.no_skills, 9);
        sViewsWithIds.put(R.id.summary, 11);
        sViewsWithIds.put(R.id.summaryContainer, 12);
        sViewsWithIds.put(R.id.textView49, 13);
        sViewsWithIds.put(R.id.textView47, 14);
        sViewsWithIds.put(R.id.textView50, 15);
        sViewsWithIds.put(R.id.search, 16);
        sViewsWithIds.put(R.id.search_text, 17);
        sViewsWithIds.put(R.id.search_back, 18);
        sViewsWithIds.put(R.id.filter_cross, 19);
        sViewsWithIds.put(R.id.nestedScrollView2, 20);
        sViewsWithIds.put(R.id.skillList, 21);
    }

    // views
    private final CoordinatorLayout mRoot;
    /**
     * Slot 4; receives the completed count.
     */
    private final TextView mCompletedCountView;
    /**
     * Slot 2; receives the total count.
     */
    private final TextView mTotalCountView;
    /**
     * All bits set until the constructor's invalidateAll replaces them with the full-rebind bit
     * 0x100.
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mSearchTextCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited search text back into the title
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // Reads mTitle when the text changes, so edits go to whichever title LiveData is set
            // then; with none set, they are dropped.
            androidx.lifecycle.MutableLiveData<java.lang.String> skillFilterViewModelTitle = mTitle;
            boolean skillFilterViewModelTitleJavaLangObjectNull = false;

            skillFilterViewModelTitleJavaLangObjectNull = (skillFilterViewModelTitle) != (null);
            if (skillFilterViewModelTitleJavaLangObjectNull) {
                skillFilterViewModelTitle.setValue(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public SkillsSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private SkillsSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields: 0 the included binding, 1 the LiveData from getFilterVisible(),
        // 2 the title, 3 the items.
        super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[19]
                , (ProgressButtonBindingBase) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[20]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.FrameLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (androidx.cardview.widget.CardView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        );
        this.root.setTag(null);
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTotalCountView = (android.widget.TextView) bindings[2];
        this.mTotalCountView.setTag(null);
        this.mCompletedCountView = (android.widget.TextView) bindings[4];
        this.mCompletedCountView.setTag(null);
        this.overlay.setTag(null);
        this.searchEdit.setTag(null);
        this.headerText.setTag(null);
        this.appBar.setTag(null);
        setRootTag(root);
        // listeners
        mSummaryClickListener = new PositionRunnable(this, 2);
        // Click handler for the overlay, with callback id 1.
        mSearchClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also makes this true.
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // Invalidates the included binding too, so both recompute every value on the next pass.
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the bit: 0 gives 0x1, 1 gives 0x2, 2 gives 0x4, 3 gives 0x8.
        // Bit 0x1 enters none of the masks in executeBindings; it only causes a pass, which ends
        // by running the included binding.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((ProgressButtonBindingBase) object, fieldId);
            case 1:
                return onChangeIsEmpty((LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeSkills((LiveData<Resource<SkillDataHolder>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(ProgressButtonBindingBase LoadingState, int fieldId) {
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

    private boolean onChangeIsEmpty(LiveData<java.lang.Boolean> IsEmpty, int fieldId) {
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

    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchText, int fieldId) {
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

    private boolean onChangeSkills(LiveData<Resource<SkillDataHolder>> Skills, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SkillFilterViewModel ViewModel) {
        // The view model is not observed itself; bit 0x10 makes the next pass fetch
        // getFilterVisible() and register it as local field 1.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setPosition(java.lang.Integer Position) {
        // Plain value, not observed; bit 0x20 passes it to the included binding's
        // setProgressValue.
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title) {
        // Moves the observer to this title LiveData as local field 2.
        updateLiveDataRegistration(2, Title);
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setItems(LiveData<Resource<SkillDataHolder>> Items) {
        // Registered as local field 3, so each emission sets 0x8 again.
        updateLiveDataRegistration(3, Items);
        this.mItems = Items;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setState(Action State) {
        // Bit 0x40 enters none of the masks in executeBindings; the Action is read only when
        // perform runs.
        this.mState = State;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setFilter(SkillSummaryCount Filter) {
        // Bit 0x80, like a full rebind, makes the next pass recompute the three counts.
        this.mFilter = Filter;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared together under the lock, so changes arriving mid-pass set fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        SkillFilterViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> title1 = mTitle;
        java.lang.Integer position = mPosition;
        LiveData<Resource<SkillDataHolder>> items = mItems;
        SkillSummaryCount filter = mFilter;

        Resource<SkillDataHolder> itemsGetValue1 = null;
        Resource<SkillDataHolder> loadingResource = null;
        boolean searching = false;
        boolean success = false;
        // 0x11a covers a full rebind, a view model change, an items change and a
        // getFilterVisible() emission; each of these can change searching, success and the empty
        // checks.
        if ((dirtyFlags & 0x11aL) != 0) {
            LiveData<java.lang.Boolean> isEmpty = null;
            if (viewModel != null) {
                isEmpty = viewModel.getFilterVisible();
            }
            updateLiveDataRegistration(1, isEmpty);
            if (items != null) {
                itemsGetValue1 = items.getValue();
            }
            java.lang.Boolean isEmptyGetValue = null;
            if (isEmpty != null) {
                isEmptyGetValue = isEmpty.getValue();
            }
            Status status = itemsGetValue1 != null ? itemsGetValue1.getStatus() : null;
            // A null LiveData from getFilterVisible() or a null value leaves searching false.
            if (isEmptyGetValue != null) {
                searching = isEmptyGetValue;
            }
            // Records on the local copy which branch applies: 0x1000 while searching, 0x800
            // otherwise; below, 0x400 marks a SUCCESS status and 0x200 any other status, including
            // null.
            if ((dirtyFlags & 0x11aL) != 0) {
                if (searching) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            success = status == Status.SUCCESS;
            if ((dirtyFlags & 0x11aL) != 0) {
                if (success) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Only a full rebind or an items change updates the included binding's primary model;
            // a null resource leaves it null.
            if ((dirtyFlags & 0x108L) != 0 && itemsGetValue1 != null) {
                loadingResource = itemsGetValue1;
            }
        }
        java.lang.String title = null;
        if ((dirtyFlags & 0x104L) != 0 && title1 != null) {
            title = title1.getValue();
        }
        java.lang.String filterTotalCount = null;
        java.lang.String filterCompleteSkillCount = null;
        java.lang.String filterPendingCount = null;
        if ((dirtyFlags & 0x180L) != 0) {
            int totalCount = 0;
            int pendingCount = 0;
            int completedCount = 0;
            // A null filter shows "0" in all three counts. Skills below their target are pending;
            // those at or beyond it are completed.
            if (filter != null) {
                pendingCount = filter.getBelowTargetSkills();
                completedCount = filter.getAchievedTargetSkills() + filter.getBeyondTargetSkills();
                // Example: 3 below, 2 achieved and 1 beyond target give pending 3, completed 3 and
                // total 6.
                totalCount = pendingCount + completedCount;
            }
            filterTotalCount = String.valueOf(totalCount);
            filterPendingCount = String.valueOf(pendingCount);
            filterCompleteSkillCount = String.valueOf(completedCount);
        }
        // True only for a SUCCESS status while not searching.
        boolean notSearching = (dirtyFlags & 0x400L) != 0 ? !searching : false;
        boolean skillsEmpty = false;
        // Emptiness is checked only while searching; a null resource, null data or a null skill
        // list all count as zero skills.
        if ((dirtyFlags & 0x1000L) != 0) {
            SkillDataHolder itemsGetValueDataData = null;
            if (itemsGetValue1 != null) {
                itemsGetValueDataData = itemsGetValue1.getData();
            }
            ArrayList<SkillData> itemsGetValueDataDataDataSkills = null;
            if (itemsGetValueDataData != null) {
                itemsGetValueDataDataDataSkills = itemsGetValueDataData.getSkillList();
            }
            skillsEmpty = (itemsGetValueDataDataDataSkills != null ? itemsGetValueDataDataDataSkills.size() : 0) == 0;
        }
        boolean showNoSkills = false;
        boolean showNoResults = false;
        if ((dirtyFlags & 0x11aL) != 0) {
            // showNoSkills is true for a SUCCESS status while not searching; showNoResults is true
            // for an empty list while searching. Example: searching with an empty SUCCESS list
            // gives showNoSkills false and showNoResults true.
            showNoSkills = !success ? false : notSearching;
            showNoResults = searching ? skillsEmpty : false;
        }
        // The secondary action, the overlay click and the text watcher are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            loading.setSecondaryModel(mSummaryClickListener);
            this.overlay.setOnClickListener(mSearchClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, mSearchTextCallback);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            loading.setPrimaryModel(loadingResource);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // The position is passed on as is, including null.
            loading.setProgressValue(position);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Total goes to mTotalCountView, completed to mCompletedCountView and pending to
            // headerText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTotalCountView, filterTotalCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCompletedCountView, filterCompleteSkillCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, filterPendingCount);
        }
        if ((dirtyFlags & 0x11aL) != 0) {
            ViewBindings.setVisible(this.topDivider, showNoResults);
            ViewBindings.setVisible(this.noSkills, showNoSkills);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, title);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            // 0x112 leaves out the items bit because searching depends only on the
            // getFilterVisible() value; the app bar is visible while searching.
            ViewBindings.setVisible(this.appBar, searching);
        }
        // Runs the included binding's pending pass now, after its models were set above, so it
        // updates within this same pass.
        ViewDataBinding.executeBindingsOn(loading);
    }

    // Listener Stub Implementations
    private final Action mSummaryClickListener;
    private final View.OnClickListener mSearchClickListener;

    // callback impls
    @Override
    public final void perform(int callbackArg_0) {
        // Does nothing until setState supplies an Action.
        Action state = mState;
        boolean stateJavaLangObjectNull = false;

        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {
            state.execute();
        }
    }
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Without a view model the click is ignored.
        SkillFilterViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.getFilterVisibleMutable().setValue(false);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
