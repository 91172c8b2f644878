/*
 * Binds a workspace detail layout: an included loading_state layout serves as the header,
 * alongside a title text view, tabs and a pager. The item's name goes to the title, and the
 * current value of the items LiveData becomes the header's primary model. A PositionRunnable built
 * with this binding becomes the header's secondary model, and perform, the PositionAction
 * callback, runs the view model's execute. Setters and LiveData changes set bits in mDirtyFlags,
 * and executeBindings applies the matching groups and then flushes the header binding.
 * Invalidation, pending checks and the lifecycle owner are all passed on to the header as well.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.garrinix.spc.ui.listener.PositionRunnable;
import com.garrinix.spcvems.R;
import app.network.resource.Action;
import app.network.resource.Resource;
import app.search.highlight.WorkspaceDetailBean;

public class FragmentWorkspaceDetailBinding extends TabbedPagerBinding implements PositionRunnable.PositionAction {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Six slots in all; the included loading_state layout sits inside the view at slot 0, and
        // its binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0
            , new String[] {"loading_state"}
            , new int[] {2}
            , new int[] {R.layout.loading_state});
        // Slots 3 to 5 are found by view id, and slot 1 by its binding tag.
        sViewsWithIds.put(R.id.imageView9, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Created once per binding and reused in every pass; perform reads this.viewModel at call
     * time, so this action needs no rebinding when the view model changes.
     */
    private final Action clickAction;

    public FragmentWorkspaceDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentWorkspaceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 is the header binding and slot 1 the items LiveData.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (com.garrinix.spc.binding.ProgressButtonBindingBase) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickAction = new PositionRunnable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 selects every group in executeBindings, including the one-time setup of the
                // header's secondary model.
                mDirtyFlags = 0x10L;
        }
        // The header keeps its own dirty flags, so it has to be invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending work also counts, because this binding flushes it through
        // executeBindingsOn.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the header's LiveData observation follows the same lifecycle as
        // this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(Action ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches no group in executeBindings: clickAction reads the view model when
            // it fires, so nothing on screen is redrawn for it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header and slot 1 the items LiveData; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.garrinix.spc.binding.ProgressButtonBindingBase) object, fieldId);
            case 1 :
                return onChangeItemsLiveData((LiveData<Resource<WorkspaceDetailBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.garrinix.spc.binding.ProgressButtonBindingBase Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemsLiveData(LiveData<Resource<WorkspaceDetailBean>> ItemsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItemsLiveData(LiveData<Resource<WorkspaceDetailBean>> ItemsLiveData) {
        // Registers the LiveData before storing the field; replacing the LiveData drops the
        // observer on the previous one, and passing null removes it.
        updateLiveDataRegistration(1, ItemsLiveData);
        this.itemsLiveData = ItemsLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setItem(WorkspaceDetailBean Item) {
        this.item = Item;
        synchronized(this) {
            // 0x8 selects only the title group.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Resource<WorkspaceDetailBean>> itemsLiveData = this.itemsLiveData;
        WorkspaceDetailBean item = this.item;
        java.lang.String itemName = null;
        Resource<WorkspaceDetailBean> itemsLiveDataGetValue = null;

        // The items group 0x12 runs when the LiveData or its value changes (0x2) or on a full
        // refresh; a null LiveData gives the header a null primary model.
        if ((dirtyFlags & 0x12L) != 0) {



                    if (itemsLiveData != null) {
                        // read itemsLiveData.getValue()
                        itemsLiveDataGetValue = itemsLiveData.getValue();
                    }
        }
        // The title group 0x18: a null item leaves the name null, so the title shows no text.
        if ((dirtyFlags & 0x18L) != 0) {



                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
        }
        // Runs only on a full refresh, because the action object never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.header.setSecondaryModel(clickAction);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.header.setPrimaryModel(itemsLiveDataGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemName);
        }
        // Runs the header's pending bindings now, after its models were set above, so the header
        // and this binding update in the same pass.
        executeBindingsOn(header);
    }

    @Override
    public final void perform(int pValue) {
                // localize variables for thread safety
                // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
                // viewModel
            Action viewModel = this.viewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
                // viewModel.execute()
            viewModel.execute();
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
