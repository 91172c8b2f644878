/*
 * Fills a content summary card from the detail LiveData of a ContentDetailViewModel. The card
 * shows an icon image, a duration, a title, a formatted rating, and a footer with the author name
 * or, when there is none, the vendor name. A data change, setViewModel and invalidateAll set bits
 * 0x1, 0x2 and 0x4 in mDirtyFlags. executeBindings takes those bits, re-registers the LiveData in
 * slot 0, reads its current value and writes all five views together. Bits 0x8 and 0x10 exist only
 * inside one pass and record whether the author name was missing.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrinix.spcvems.R;
import app.timeline.ribbon.LxpContentModel;
import app.lxp.detail.ContentDetailViewModel;

/**
 * The view fields and mViewModel written here are inherited from SummaryCardBinding.
 */
public class TaskStatusBindingImpl extends SummaryCardBinding {

    /**
     * Null because the layout has no included bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that only have an id to slots 6 to 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewContentType, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.textViewStatus, 8);
        sViewsWithIds.put(R.id.textViewSourceTitle, 9);
        sViewsWithIds.put(R.id.linearLayoutAction, 10);
        sViewsWithIds.put(R.id.buttonLaunch, 11);
        sViewsWithIds.put(R.id.buttonRelaunch, 12);
        sViewsWithIds.put(R.id.buttonMarkComplete, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TaskStatusBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots. Slot 0 is the root ConstraintLayout, 1 to 5 are the tagged views with
        // expressions, and 6 to 13 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TaskStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only the detail LiveData is observed, in slot 0. Two view
        // arguments are null because no slot in this layout's mapping holds them.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , null
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // These tags only served mapBindings in finding the views, so they are cleared afterwards.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // The first pass fills all five views from the current model, or from the null defaults
        // when no model has been set yet.
        invalidateAll();
    }

    /**
     * Assigns 0x4 over any pending bits. Because 0x7 gates every read and write, 0x4 alone forces
     * a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * The model is stored before the lock. Bit 0x2 is inside 0x7, so the next pass reads getDetail
     * from the new model and moves the slot 0 listener onto it.
     */
    @Override
    public void setViewModel(@Nullable ContentDetailViewModel ViewModel) {

        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners hear of the new model at once, while the views change only in the scheduled
        // pass.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only slot registered in executeBindings; any other id returns false and
     * nothing happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<LxpContentModel>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive as fieldId 0, which sets bit 0x1 and returns true so the base class
     * requests a rebind.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<LxpContentModel> ViewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving during the writes
        // marks a new bit rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataContentAuthorDetail3AuthorName = null;
        java.lang.Integer viewModelDataImageURLErrorDrawable = null;
        java.lang.String viewModelDataDuration = null;
        java.lang.String viewModelDataVendorName = null;
        androidx.lifecycle.LiveData<LxpContentModel> viewModelData = null;
        ContentDetailViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDataImageURLErrorDrawable = 0;
        boolean viewModelDataContentAuthorDetailNull = false;
        java.lang.String viewModelDataImageURL = null;
        LxpContentModel viewModelData2 = null;
        java.lang.String viewModelDataTitle = null;
        double viewModelDataRating1 = 0.0;
        LxpContentModel.ContentAuthorDetail viewModelDataContentAuthorDetail = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelDataRating = null;

        // 0x7 is 0x1 for a data change, plus 0x2 for a new model, plus 0x4 for invalidate. Any
        // trigger re-reads the whole content value, since the card has no finer split.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.detail
                    viewModelData = viewModel.getDetail();
                }
                // Called even when no model is set; registering null drops the listener left on an
                // earlier model's LiveData.
                updateLiveDataRegistration(0, viewModelData);


                // getValue is null until the LiveData has been given a value, which leads to the
                // defaults below.
                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelData2 = viewModelData.getValue();
                }


                // When data is null every value keeps its default: null strings, rating 0.0 and
                // error drawable 0 after safeUnbox. The rating is still formatted with the decimal
                // pattern, so detailText never gets null.
                if (viewModelData2 != null) {
                    // read viewModel.data.get().imageURL
                    viewModelDataImageURL = viewModelData2.getImageURL();
                    // read viewModel.data.get().duration
                    viewModelDataDuration = viewModelData2.getDuration();
                    // read viewModel.data.get().contentAuthorDetail
                    viewModelDataContentAuthorDetail = viewModelData2.getContentAuthorDetail();
                    // read viewModel.data.get().rating
                    viewModelDataRating1 = viewModelData2.getRating();
                    // read viewModel.data.get().getImageURLErrorDrawable()
                    viewModelDataImageURLErrorDrawable = viewModelData2.getImageURLErrorDrawable();
                    // read viewModel.data.get().title
                    viewModelDataTitle = viewModelData2.getTitle();
                }


                // format viewModel.data.get().rating with the decimal pattern
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataRating = java.lang.String.format(this.detailText.getResources().getString(R.string.decimal), java.lang.Double.valueOf(viewModelDataRating1));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.data.get().getImageURLErrorDrawable())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataImageURLErrorDrawable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataImageURLErrorDrawable);

                // Content with no author detail leaves the author name null, the same as an author
                // detail whose name is null.
                if (viewModelDataContentAuthorDetail != null) {
                    // read viewModel.data.get().contentAuthorDetail.authorName
                    viewModelDataContentAuthorDetail3AuthorName = viewModelDataContentAuthorDetail.getAuthorName();
                }

                // read (viewModel.data.get().contentAuthorDetail.authorName) == (null)
                viewModelDataContentAuthorDetailNull = (viewModelDataContentAuthorDetail3AuthorName) == (null);
            // The null test chooses the footer source. 0x10 tells the next block to fetch the
            // vendor name, and 0x8 marks that the author name will be used.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataContentAuthorDetailNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // The vendor getter is called only when the author name is missing, and only when there is
        // a content value.
        if ((dirtyFlags & 0x10L) != 0) {



                if (viewModelData2 != null) {
                    // read viewModel.data.get().vendorName
                    viewModelDataVendorName = viewModelData2.getVendorName();
                }
        }
        // Worked cases: author name "A" gives a footer of "A". Author name null with vendor name
        // "V" gives "V". No content value gives a footer of null.
        if ((dirtyFlags & 0x7L) != 0) {
                // the author name is shown instead of the vendor name when present
                if(!viewModelDataContentAuthorDetailNull) {
                        viewModelDataVendorName = viewModelDataContentAuthorDetail3AuthorName;
                }
        }

        // All five views are written together whenever any trigger bit was set.
        if ((dirtyFlags & 0x7L) != 0) {

            com.garrinix.util.ViewFormatter.loadImageWithPlaceholder(this.icon, viewModelDataImageURL, androidxDatabindingViewDataBindingSafeUnboxViewModelDataImageURLErrorDrawable);
            com.garrinix.util.ViewFormatter.setDurationText(this.labelText, viewModelDataDuration, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelDataTitle);
            // String.format is called without a Locale, so the decimal separator follows the
            // device's default locale; the pattern is the decimal string read from detailText's
            // resources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, androidxDatabindingViewDataBindingSafeUnboxViewModelDataRating);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelDataVendorName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Every id is refused, so setViewModel is the only way to bind a model here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
