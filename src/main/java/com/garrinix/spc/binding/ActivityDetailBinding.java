/*
 * Binds one content record from the view model's detail LiveData onto an icon and four text views
 * of a summary card. Setting the view model, a change in the observed LiveData and invalidateAll
 * each set a bit in dirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the lock, reads the current record and writes all five bound views in one pass. The
 * footer shows the author name and falls back to the vendor name when the author name is null.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrinix.spcvems.R;
import com.garrinix.util.ViewFormatter;
import app.lxp.detail.ContentDetailViewModel;
import app.timeline.ribbon.LxpContentModel;

public class ActivityDetailBinding
        extends SummaryCardBinding {
    /**
     * No included layouts here. sViewsWithIds maps the ids of views that have no binding
     * expression to their slots in the array that mapBindings fills.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the detail LiveData changed, 2 means the view model was replaced and 4 means a
     * full invalidate. Bits 8 and 16 are only set on the local copy in executeBindings. The
     * starting value of -1 sets every bit until the constructor's invalidateAll resets it to 4.
     */
    private long dirtyFlags = -1;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into a 14-slot array. Each slot index comes either from
        // a binding tag in the layout or from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }


    @Override
    public void setViewModel(ContentDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls inside the mask of 7, so the next executeBindings fetches the detail
            // LiveData from the new model and registers it again.
            dirtyFlags |= 2;
        }
        // BR id of the bound variable
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because executeBindings treats each bit of the 7 mask
            // the same way.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    private ActivityDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 is the number of observed field slots; slot 0 is the detail LiveData. Each null
        // stands for a view of the shared base that this layout does not have.
        super(bindingComponent, view, 1,
                (com.google.android.material.button.MaterialButton) objArr[11],//buttonLaunch,
                (com.google.android.material.button.MaterialButton) objArr[13],//buttonMarkComplete,
                (com.google.android.material.button.MaterialButton) objArr[12],//buttonRelaunch,
                (androidx.appcompat.widget.AppCompatImageView) objArr[1],//icon,
                null,
                (android.widget.LinearLayout) objArr[7],//linearLayout,
                (android.widget.LinearLayout) objArr[10],//linearLayoutAction,
                null,
                (androidx.appcompat.widget.AppCompatTextView) objArr[6],//textViewContentType,
                (androidx.appcompat.widget.AppCompatTextView) objArr[4],//labelText,
                (androidx.appcompat.widget.AppCompatTextView) objArr[2],//valueText,
                (androidx.appcompat.widget.AppCompatTextView) objArr[3],//detailText,
                (androidx.appcompat.widget.AppCompatTextView) objArr[9],//textViewSourceTitle,
                (androidx.appcompat.widget.AppCompatTextView) objArr[5],//footerText,
                (androidx.appcompat.widget.AppCompatTextView) objArr[8]//textViewStatus
        );

        // These views were found through their binding tags, and each tag is cleared once the view
        // is in its slot. The invalidateAll at the end makes the first pass bind everything.
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int index2) {
        // Field id 0 is the LiveData registered under id 0 in executeBindings; any other id
        // returns false and marks nothing.
        switch (index) {
            case 0:
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData) obj, index2);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<LxpContentModel> liveData, int index) {
        // Only property id 0 sets bit 1 and returns true to request a rebind.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long localFlag;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets a fresh bit and causes another pass instead of being lost.
            localFlag = dirtyFlags;
            dirtyFlags = 0;
        }
        ContentDetailViewModel localViewModel = this.mViewModel;

        LxpContentModel contentModel;
        String imageUrl;
        String duration;
        String title;
        String authorName;
        String vendorName;
        String rating = null;

        int localTag = 0;
        boolean authorNameNull = false;
        LxpContentModel.ContentAuthorDetail authorDetail = null;
        Integer errorDrawable = null;
        double ratingReactions = 0.0;
        // The result is non-zero when bit 1, 2 or 4 is set; after construction the flags are 4, so
        // 4 & 7 gives 4 and the views are bound.
        long k = 7L & localFlag;
        if (k != 0) {
            LiveData localLiveData = null;
            if (localViewModel != null) {
                localLiveData = localViewModel.getDetail();
            }
            // Registration runs on every pass, so after the view model is replaced its own
            // LiveData is the one observed as field 0.
            updateLiveDataRegistration(0, localLiveData);
            contentModel = localLiveData != null ? (LxpContentModel) localLiveData.getValue() : null;

            // Without a record, authorDetail and errorDrawable stay null and ratingReactions stays
            // 0.0.
            if (contentModel != null) {
                imageUrl = contentModel.getImageURL();
                duration = contentModel.getDuration();
                authorDetail = contentModel.getContentAuthorDetail();
                ratingReactions = contentModel.getRating();
                errorDrawable = contentModel.getImageURLErrorDrawable();
                title = contentModel.getTitle();
            } else {
                imageUrl = null;
                duration = null;
                title = null;
            }

            // The rating is formatted even without a record, using the decimal string resource
            // with 0.0 in that case.
            rating = String.format(detailText.getResources().getString(R.string.decimal), ratingReactions);

            // safeUnbox turns a null error drawable into 0.
            localTag = ViewDataBinding.safeUnbox(errorDrawable);

            authorName = null;
            if (authorDetail != null) {
                authorName = authorDetail.getAuthorName();
            }

            authorNameNull = authorName == null;

            if (k != 0) {
                // Local bit 16 marks a missing author name and bit 8 marks one that is present;
                // neither bit is written back to dirtyFlags.
                if (authorNameNull) {
                    localFlag = localFlag | 16;
                } else {
                    localFlag = localFlag | 8;
                }
            }

        } else {
            contentModel = null;
            imageUrl = null;
            authorName = null;
            duration = null;
            title = null;
        }
        // The vendor name is read only when the author name was null.
        long m = 16L & localFlag;
        if (m != 0) {
            if (contentModel != null) {
                vendorName = contentModel.getVendorName();
            } else {
                vendorName = null;
            }
        } else {
            vendorName = null;
        }
        long n = 7L & localFlag;

        if (n != 0) {
            // Example: a record with no author detail leaves authorNameNull true, sets bit 16 and
            // reads the vendor name, so the footer shows the vendor. If both names are null, the
            // footer gets null.
            if (authorNameNull) {
                authorName = vendorName;
            }
        }

        if (n != 0) {
            // The third argument is the record's error drawable, or 0 when there is none.
            ViewFormatter.loadImageWithPlaceholder(
                    this.icon, imageUrl, localTag);
            ViewFormatter.setDurationText(this.labelText, duration, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, rating);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, authorName);
        }
    }

    static {
        // Slots 0 to 5 (the root, the icon and the four bound texts) are found by tag. The views
        // listed here are only located by id.
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.buttonLaunch, 11);
        sparseIntArray.put(R.id.buttonMarkComplete, 13);
        sparseIntArray.put(R.id.buttonRelaunch, 12);
        sparseIntArray.put(R.id.linearLayout, 7);
        sparseIntArray.put(R.id.linearLayoutAction, 10);
        sparseIntArray.put(R.id.textViewContentType, 6);
        sparseIntArray.put(R.id.textViewSourceTitle, 9);
        sparseIntArray.put(R.id.textViewStatus, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
