/*
 * Shows a WorkspacePage's name and the average rating of its social profile in two labels.
 * setViewModel stores the page, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, and for either bit it reads the name
 * and rating and writes both labels. Nothing is observed, so later changes inside the page appear
 * only after another setViewModel or invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.search.highlight.SocialProfileDetail;
import app.search.highlight.WorkspacePage;

import com.garrinix.spcvems.R;

public class ItemAmountBinding extends SummaryTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only textView54, which has no bound value, needs an id here. Slots 1 and 2 are found through
     * binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView54, 3);
    }
    // views
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = 0xffffffffffffffffL;

    public ItemAmountBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings (component, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemAmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Views are passed in SummaryTextBinding's parameter
        // order, with slot 3 placed between slots 1 and 2.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelTitle.setTag(null);
        this.labelValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation; mask 0x3 covers it together with bit 0x1 from
            // setViewModel.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelName = null;
        WorkspacePage viewModel = mViewModel;
        String stringOfViewModelSocialProfileDetailAverageRating = null;
        SocialProfileDetail viewModelSocialProfileDetail = null;
        Float socialProfileDetailAverageRating = null;
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                    // read viewModel.getSocialProfileDetail()
                    viewModelSocialProfileDetail = viewModel.getSocialProfileDetail();
                }
            // A null page or a null profile detail leaves the boxed rating null.
            if(viewModelSocialProfileDetail != null) {
                    // read viewModel.getSocialProfileDetail().getAverageRating()
                    socialProfileDetailAverageRating = viewModelSocialProfileDetail.getAverageRating();
                }
            // a missing rating is shown as 0.0
            stringOfViewModelSocialProfileDetailAverageRating = String.valueOf(ViewDataBinding.safeUnbox(socialProfileDetailAverageRating));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.labelTitle, viewModelName);
            // The text is String.valueOf of the unboxed float, e.g. 4.5f gives "4.5" and 4f gives
            // "4.0".
            TextViewBindingAdapter.setText(this.labelValue, stringOfViewModelSocialProfileDetailAverageRating);
        }
    }
    @Override
    public void setViewModel(WorkspacePage ViewModel) {
        // The field is assigned before the flag is set, so the pass triggered by requestRebind
        // reads the new page.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
