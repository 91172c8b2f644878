/*
 * Binds the searchable workspace list with eleven slots: the root at 0, eight id-mapped views, and
 * slots 5 and 8 (the refresh container and the search field), which are found by binding tag. The
 * presenter, refreshing and query setters each store their value and OR in bits 0x1, 0x2 and 0x4,
 * and invalidateAll sets 0x8. executeBindings pushes the refreshing state and the query text into
 * the views. On a full rebind it also attaches the listener that writes typed text back to the
 * query LiveData.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garrinix.spcvems.R;

/**
 * Binding of fragment_workspace_list, the searchable workspace list under pull-to-refresh.
 */
public class FragmentWorkspaceListBinding extends RefreshableListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 8 have no entry here because those views carry expressions, so they are
        // found by tag, and the constructor clears those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchBack, 1);
        sViewsWithIds.put(R.id.overlay, 2);
        sViewsWithIds.put(R.id.searchDivider, 3);
        sViewsWithIds.put(R.id.filterContainer, 4);
        sViewsWithIds.put(R.id.searchBar, 6);
        sViewsWithIds.put(R.id.filterCross, 7);
        sViewsWithIds.put(R.id.searchText, 9);
        sViewsWithIds.put(R.id.workspaceList, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Null until setRefreshing runs, and executeBindings treats null the same as false.
     */
    @Nullable
    private Boolean mRefreshing;
    private long mDirtyFlags = -1L;
    // The layout binds the search field two-way (@={query}): what is typed goes back to the query.
    private final androidx.databinding.InverseBindingListener searchEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // If setQuery has not run or was given null, typed text is simply not stored anywhere.
            if (mSearchText != null) {
                mSearchText.setValue(TextViewBindingAdapter.getTextString(searchEdit));
            }
        }
    };

    public FragmentWorkspaceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentWorkspaceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (com.garrinix.spc.customviews.MultiSwipeRefreshLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshContainer.setTag(null);
        this.searchEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the one bit that all three masks in executeBindings share, so a full rebind
            // runs every step, including attaching the text watcher.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }

    @Override
    public void setPresenter(@Nullable app.workspace.filter.WorkspaceSearchViewModel value) {
        this.mPresenter = value;
        synchronized (this) {
            // No mask in executeBindings tests 0x1 alone, so a new presenter triggers a pass but
            // updates no view.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setRefreshing(@Nullable Boolean value) {
        this.mRefreshing = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setQuery(@Nullable androidx.lifecycle.MutableLiveData<String> value) {
        this.mSearchText = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa covers refreshing (0x2) or a full rebind (0x8), and Boolean.TRUE.equals turns
            // null into false, so setRefreshing(null) passes false.
            this.refreshContainer.setRefreshing(Boolean.TRUE.equals(mRefreshing));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc covers query (0x4) or a full rebind. The LiveData value is read once per pass
            // with no observer registered here, and setText leaves the field alone when the text
            // is equal, so the listener's write-back does not loop.
            TextViewBindingAdapter.setText(this.searchEdit, mSearchText != null ? mSearchText.getValue() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The three nulls add no before, on or after callbacks, only the inverse listener, and
            // it is attached only on a full rebind.
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, searchEditandroidTextAttrChanged);
        }
    }
}
