/*
 * Fills a content summary card from a ContentDetailViewModel: the icon, duration, title, rating
 * and author or vendor name all come from the model's detail LiveData. Setting the view model
 * marks bit 0x2 and requests a rebind, a change of the observed detail value reaches onFieldChange
 * and marks bit 0x1, and invalidateAll sets bit 0x4. executeBindings later takes and clears these
 * bits under the instance lock, re-registers the detail LiveData, reads its current value and
 * writes all five bound views. The views come from the superclass constructor, so the cast order
 * in the private constructor must match the superclass's parameters.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrinix.spcvems.R;
import com.garrinix.util.ViewFormatter;
import app.lxp.detail.ContentDetailViewModel;
import app.timeline.ribbon.LxpContentModel;

public class ContentItemBinding extends SummaryCardBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps the ids of views without binding expressions to slots 6 to 15 of the array that
     * mapBindings fills; slots 0 to 5 hold the root and the five views that executeBindings
     * writes.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_container, 6);
        sViewsWithIds.put(R.id.textViewContentType, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.textViewStatus, 9);
        sViewsWithIds.put(R.id.seperator, 10);
        sViewsWithIds.put(R.id.textViewSourceTitle, 11);
        sViewsWithIds.put(R.id.linearLayoutAction, 12);
        sViewsWithIds.put(R.id.buttonLaunch, 13);
        sViewsWithIds.put(R.id.buttonRelaunch, 14);
        sViewsWithIds.put(R.id.buttonMarkComplete, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array length 16 must exceed the highest slot used, 15, or the casts below would
        // index past its end.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ContentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings fills with the detail
        // LiveData; the casts follow the superclass's parameter order, so reordering them would
        // put views into the wrong fields or fail a cast.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Once mapBindings has found the bound views, their tags are cleared, here and for the
        // root below.
        this.icon.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to its root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the invalidate bit so the first executeBindings pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 0x4 alone still lies
                // inside the 0x7 mask that gates every read and write, so nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a pending invalidate, counts as pending work; the lock keeps the
        // read consistent with writers on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot this binding registers, the detail LiveData; any other id
        // returns false and schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.lifecycle.MutableLiveData<LxpContentModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<LxpContentModel> ViewModelDetail, int fieldId) {
        // Field id 0 reports that the LiveData value itself changed; the true result makes the
        // base class schedule a rebind, which re-reads the value under bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ContentDetailViewModel ViewModel) {
        // Only stores the model; its detail LiveData is fetched and observed in the next
        // executeBindings, so a null model leaves the card with the default values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being written sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelDetailImageURL = null;
        LiveData<LxpContentModel> ViewModelDetail = null;
        LxpContentModel lxpContentModelIsAuthorNonVendor = null;
        LxpContentModel.ContentAuthorDetail ViewModelDetailContentAuthorDetail = null;
        java.lang.String ViewModelDetailDecimalFormatciel0RatingjavaLangDouble = null;
        java.lang.String ViewModelDetailContentAuthorDetailCont = null;
        ContentDetailViewModel viewModel = mViewModel;
        java.lang.String ViewModelDetailDuration = null;
        // Defaults for a missing model or detail value: the rating string is then the decimal
        // format applied to 0.0, and the error drawable unboxes to 0.
        double ViewModelDetailRating = 0.0;
        java.lang.Integer ViewModelDetailImageURLErrorDrawable = null;
        java.lang.String viewModelDetailTitle = null;
        java.lang.String viewModelDetailVendorName = null;
        java.lang.String viewModelDetailAuthorName = null;
        int viewModelDetailImageURLErrorDrawable = 0;
        boolean contentAuthorDetailContIsNull = false;

        // Bits 0x1, 0x2 and 0x4 all lead through the same full read, so any one of them refreshes
        // every view.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read ViewModel.detail
                ViewModelDetail = viewModel.getDetail();
            }
            // Registration runs even with a null LiveData, which drops the observer on any
            // LiveData observed before, for example after the view model is replaced by null.
            updateLiveDataRegistration(0, ViewModelDetail);
            if (ViewModelDetail != null) {
                // read ViewModel.detail.getValue()
                lxpContentModelIsAuthorNonVendor = ViewModelDetail.getValue();
            }


                // With no detail value, every field keeps its default from above.
                if (lxpContentModelIsAuthorNonVendor != null) {
                    ViewModelDetailImageURL = lxpContentModelIsAuthorNonVendor.getImageURL();
                    ViewModelDetailDuration = lxpContentModelIsAuthorNonVendor.getDuration();
                    ViewModelDetailContentAuthorDetail = lxpContentModelIsAuthorNonVendor.getContentAuthorDetail();
                    ViewModelDetailRating = lxpContentModelIsAuthorNonVendor.getRating();
                    ViewModelDetailImageURLErrorDrawable = lxpContentModelIsAuthorNonVendor.getImageURLErrorDrawable();
                    viewModelDetailTitle = lxpContentModelIsAuthorNonVendor.getTitle();
                }


                ViewModelDetailDecimalFormatciel0RatingjavaLangDouble = detailText.getResources().getString(R.string.decimal);
                // The pattern is the decimal string resource, read through detailText's resources,
                // and the double rating is its only argument.
                ViewModelDetailDecimalFormatciel0RatingjavaLangDouble = String.format(ViewModelDetailDecimalFormatciel0RatingjavaLangDouble, ViewModelDetailRating);
                // safeUnbox turns a null drawable id into 0.
                viewModelDetailImageURLErrorDrawable = ViewDataBinding.safeUnbox(ViewModelDetailImageURLErrorDrawable);

            // A missing author detail leaves the author name null, which leads to the vendor
            // branch below.
            if (ViewModelDetailContentAuthorDetail != null) {
                ViewModelDetailContentAuthorDetailCont = ViewModelDetailContentAuthorDetail.getAuthorName();
            }


                // Only null selects the vendor; an empty but non-null author name is still shown
                // as the author.
                contentAuthorDetailContIsNull = ViewModelDetailContentAuthorDetailCont == null;
            // Bits 0x8 and 0x10 exist only in this local copy and decide which values are read
            // later in this pass.
            if((dirtyFlags & 0x7L) != 0) {
                if(contentAuthorDetailContIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // getVendorName is read only under 0x10, that is only when the author name is null.
        if ((dirtyFlags & 0x10L) != 0) {

                if (lxpContentModelIsAuthorNonVendor != null) {
                    viewModelDetailVendorName = lxpContentModelIsAuthorNonVendor.getVendorName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // without an author name the vendor name is shown
                viewModelDetailAuthorName = ((contentAuthorDetailContIsNull) ? (viewModelDetailVendorName) : (ViewModelDetailContentAuthorDetailCont));
        }

        // Every bound view is written on any pass that has one of the three bits; for example, a
        // detail change (0x1) rewrites all five views, not just those whose values differ.
        if ((dirtyFlags & 0x7L) != 0) {

            // The error drawable id arrives here as 0 when the model gives none.
            ViewFormatter.loadImageWithPlaceholder(this.icon, ViewModelDetailImageURL, viewModelDetailImageURLErrorDrawable);
            ViewFormatter.setDurationText(this.labelText, ViewModelDetailDuration, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelDetailTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, ViewModelDetailDecimalFormatciel0RatingjavaLangDouble);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelDetailAuthorName);
        }
    }
    // dirty flags: 0x1 ViewModel.detail, 0x2 ViewModel, 0x4 invalidate all,
    // 0x8 author name present, 0x10 author name missing (vendor name shown)
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * False for every id: no variable is accepted through this generic path.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
