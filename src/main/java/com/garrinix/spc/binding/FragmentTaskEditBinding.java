/*
 * Binds a form layout with an included tablet toolbar to a Resource list, a selection index and a
 * Lesson presenter. Each setter stores its value, ORs a bit into mDirtyFlags (0x2 selection, 0x4
 * resultList, 0x8 presenter, 0x10 full invalidate) and requests a rebind; no LiveData is observed,
 * so onFieldChange dispatches no slots. executeBindings shows the loading bar for a LOADING
 * status, loads the avatar from the presenter's slug, and on SUCCESS shows nameText or secondList
 * depending on whether the selection is 0. The included toolbar binding is contained in this one
 * and is bound at the end of each pass.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import app.checkin.taskdetail.BrilalorViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class FragmentTaskEditBinding extends FormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for 32 binding slots; the root layout (index 0) includes layout_tablet_toolbar
        // into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, new String[]{"layout_tablet_toolbar"},
            new int[]{5}, new int[]{R.layout.layout_tablet_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 31 are views found by id.
        sViewsWithIds.put(R.id.recyclerView_container, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.no_contributors, 8);
        sViewsWithIds.put(R.id.contributors_progress, 9);
        sViewsWithIds.put(R.id.radioGroup, 10);
        sViewsWithIds.put(R.id.publicButton, 11);
        sViewsWithIds.put(R.id.privateButton, 12);
        sViewsWithIds.put(R.id.textView28, 13);
        sViewsWithIds.put(R.id.textView27Label, 14);
        sViewsWithIds.put(R.id.textView27, 15);
        sViewsWithIds.put(R.id.full_description, 16);
        sViewsWithIds.put(R.id.textView26Label, 17);
        sViewsWithIds.put(R.id.textInputLayout6, 18);
        sViewsWithIds.put(R.id.titleEditText, 19);
        sViewsWithIds.put(R.id.textView23, 20);
        sViewsWithIds.put(R.id.mTitle, 21);
        sViewsWithIds.put(R.id.textView31, 22);
        sViewsWithIds.put(R.id.seperator, 23);
        sViewsWithIds.put(R.id.seperator2, 24);
        sViewsWithIds.put(R.id.textView30, 25);
        sViewsWithIds.put(R.id.seperator_vertical, 26);
        sViewsWithIds.put(R.id.recyclerView2_container, 27);
        sViewsWithIds.put(R.id.textView33, 28);
        sViewsWithIds.put(R.id.seperator_vertical2, 29);
        sViewsWithIds.put(R.id.textView34, 30);
        sViewsWithIds.put(R.id.imageView13, 31);
    }

    // views
    private final ToolbarBinding loadingBarLayout;
    @NonNull
    private final CoordinatorLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentTaskEditBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 covers slots 0 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    @Override
    public void setResultList(@Nullable Resource resultList) {
        this.mResultList = resultList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSelection(int selection) {
        this.mSelectedIndex = selection;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BrilalorViewModel filter) {
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        loadingBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    private FragmentTaskEditBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 0 LiveData slots, since nothing here is observed.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[4]
            , (ProgressBar) bindings[9]
            , (TextView) bindings[16]
            , (ImageView) bindings[31]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[21]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[11]
            , (RadioGroup) bindings[10]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[2]
            , (ConstraintLayout) bindings[27]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[23]
            , (View) bindings[24]
            , (View) bindings[26]
            , (View) bindings[29]
            , (TextInputLayout) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[25]
            , (TextView) bindings[22]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (TextInputEditText) bindings[19]
        );
        this.loadingBar.setTag(null);
        this.avatarView.setTag(null);
        // setContainedBinding makes this binding the container of the included toolbar binding, so
        // the child's rebind requests are routed through this one.
        this.loadingBarLayout = (ToolbarBinding) bindings[5];
        setContainedBinding(this.loadingBarLayout);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.secondList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(@Nullable Lesson presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int selection = this.mSelectedIndex;
        Resource resultList = mResultList;
        Lesson presenter = this.presenter;
        String presenterSlug = null;
        boolean secondListSelected = true;
        boolean resultListStatusSUCCESS;
        boolean resultListStatusLOADING;

        // 0x16 covers selection, resultList and full invalidate. A SUCCESS status sets helper bits
        // 0x40 and 0x100 in the local copy; any other status, including a null resultList, sets
        // 0x20 and 0x80, and the blocks below read 0x40 and 0x100 to know the SUCCESS branch ran.
        if ((dirtyFlags & 0x16L) != 0) {
            Status resultListStatus = null;
            if (resultList != null) {
                // read resultList.status
                resultListStatus = resultList.getStatus();
            }
            resultListStatusSUCCESS = resultListStatus == Status.SUCCESS;
            if (resultListStatusSUCCESS) {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            }
            // The 0x14 test keeps this false when only the selection changed, and the loading bar
            // is updated only under that same mask.
            resultListStatusLOADING = (dirtyFlags & 0x14L) != 0 && resultListStatus == Status.LOADING;
        } else {
            resultListStatusLOADING = false;
            resultListStatusSUCCESS = false;
        }

        // Read only when the presenter or full invalidate bit is set; a null presenter leaves the
        // slug null, which is still passed to loadProfileImage.
        if ((dirtyFlags & 0x18L) != 0 && presenter != null) {
            // read presenter.slug
            presenterSlug = presenter.getSlug();
        }

        boolean nameTextSelected;
        // With SUCCESS (0x40 and 0x100 set), nameText is selected when selection is 0 and
        // secondList when it is not. Example: SUCCESS with selection 2 gives nameTextSelected
        // false and secondListSelected true, so only secondList is shown; selection 0 gives the
        // reverse.
        if ((dirtyFlags & 0x140L) != 0) {
            nameTextSelected = (dirtyFlags & 0x40L) != 0 && selection == 0;
            if ((dirtyFlags & 0x100L) == 0 || selection == 0) {
                secondListSelected = false;
            }
        } else {
            nameTextSelected = false;
            secondListSelected = false;
        }

        boolean nameTextVisible;
        boolean secondListVisible;
        if ((dirtyFlags & 0x16L) != 0) {
            // Any status other than SUCCESS hides both views.
            nameTextVisible = resultListStatusSUCCESS ? nameTextSelected : false;
            secondListVisible = resultListStatusSUCCESS ? secondListSelected : false;
        } else {
            nameTextVisible = false;
            secondListVisible = false;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindings.setVisible(this.loadingBar, resultListStatusLOADING);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindings.loadProfileImage(this.avatarView, presenterSlug);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindings.setVisible(this.nameText, nameTextVisible);
            ViewBindings.setVisible(this.secondList, secondListVisible);
        }
        // Runs the included toolbar binding's own pending work at the end of each pass.
        executeBindingsOn(this.loadingBarLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
