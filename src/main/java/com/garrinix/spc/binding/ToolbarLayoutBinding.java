/*
 * Binds a note screen's title and subtitle to the NoteBean held in a NoteDetailViewModel's
 * LiveData, and hosts an included tablet toolbar layout as a child binding. mDirtyFlags uses 0x1
 * for a change of the observed note, 0x2 for a new view model and 0x4 for full invalidation; any
 * of them rebinds both text views. invalidateAll, hasPendingBindings and setLifecycleOwner are
 * forwarded to the toolbar child. Each pass ends by running the child's bindings, so the child
 * goes through the same calls and passes as this binding.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.assessment.NoteBean;
import app.checkin.note.detail.NoteDetailViewModel;

import com.garrinix.spcvems.R;

public class ToolbarLayoutBinding extends ImageTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Five slots in total. The include found under the view at index 0 becomes the binding in
        // slot 3, created from layout_tablet_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"layout_tablet_toolbar"}
            , new int[] {3}
            , new int[] {
                R.layout.layout_tablet_toolbar
                });
    }
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView6, 4);
    }

    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final ToolbarBinding toolbarBinding;

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the note LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.toolbarBinding = (ToolbarBinding) bindings[3];
        // Makes this binding the toolbar binding's container, so the child's rebind requests are
        // routed through this binding.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
            // The child is invalidated as well, so a full refresh of this layout also rebinds the
            // toolbar.
            toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            // Reports pending work if either this binding or the toolbar binding has some.
            if (toolbarBinding.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NoteDetailViewModel ViewModel) {
        // The view model is stored before bit 0x2 is set, so a pass that sees the bit reads the
        // new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
            // The toolbar gets the same owner, so any LiveData it observes follows the same
            // lifecycle.
            toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<NoteBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<NoteBean> ViewModelData, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which schedules a rebind. Other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        String viewModelViewModelDataTitle = null;
        String viewModelViewModelDataDescription = null;
        NoteDetailViewModel viewModel = this.viewModel;
        LiveData<NoteBean> viewModelViewModelData = null;
        NoteBean viewModelViewModelDataValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // getNoteLiveData is re-read on every dirty pass, so a new view model moves the
                // observer in slot 0 onto its own LiveData.
                viewModelViewModelData = ((viewModel != null) ? viewModel.getNoteLiveData() : null);
            updateLiveDataRegistration(0, viewModelViewModelData);

                viewModelViewModelDataValue = ((viewModelViewModelData != null) ? viewModelViewModelData.getValue() : null);

                // A null view model, LiveData or note leaves both strings null, and both text
                // views then get null text.
                if (viewModelViewModelDataValue != null) {
                    viewModelViewModelDataTitle = viewModelViewModelDataValue.getTitle();
                    viewModelViewModelDataDescription = viewModelViewModelDataValue.getDescription();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The description goes to titleText and the title goes to subtitleText.
            TextViewBindingAdapter.setText(this.titleText, viewModelViewModelDataDescription);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelViewModelDataTitle);
        }
        // Runs the toolbar binding's pass after this binding's own views are set.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
