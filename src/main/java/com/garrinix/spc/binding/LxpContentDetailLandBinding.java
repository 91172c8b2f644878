/*
 * Binds a content detail view model to a landscape detail card. It observes the view model's
 * detail LiveData and, when the value or the view model changes, fills in the cover image,
 * duration, title, formatted rating and a footer. The footer shows the author name or, when that
 * is null, the content format. setViewModel, LiveData updates and invalidateAll set bits in a
 * dirty mask under the object's lock and request a rebind. executeBindings takes and clears the
 * mask, derives every value and writes it to the views, and adds two bits during the pass to
 * choose the footer's source.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import com.garrinix.util.ViewFormatter;

import app.timeline.ribbon.LxpContentModel;
import app.lxp.detail.ContentDetailViewModel;

public class LxpContentDetailLandBinding extends SummaryCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 6 to 15 are found by view id; the bound views in slots 1 to 5 are located by their
    // tags, which the constructor clears.
    viewIdMap.put(R.id.imageView_container, 6);
    viewIdMap.put(R.id.textViewContentType, 7);
    viewIdMap.put(R.id.linearLayout, 8);
    viewIdMap.put(R.id.textViewStatus, 9);
    viewIdMap.put(R.id.seperator, 10);
    viewIdMap.put(R.id.textViewSourceTitle, 11);
    viewIdMap.put(R.id.linearLayoutAction, 12);
    viewIdMap.put(R.id.buttonLaunch, 13);
    viewIdMap.put(R.id.buttonRelaunch, 14);
    viewIdMap.put(R.id.buttonMarkComplete, 15);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll replaces the mask with 0x4.
   */
  private long dirtyFlags = -1L;

  public LxpContentDetailLandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, viewIdMap));
  }

  @Override
  public void setViewModel(@Nullable ContentDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    // 0x2 is the view-model bit; any bit inside 0x7 makes executeBindings fetch the detail
    // LiveData again and re-read the item.
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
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
      // 0x4 forces the first full bind: 0x4 & 0x7 is non-zero, so every bound view is written.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  private LxpContentDetailLandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the detail LiveData, which executeBindings
    // registers.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[13]
        , (MaterialButton) bindings[15]
        , (MaterialButton) bindings[14]
        , (AppCompatImageView) bindings[1]
        , (MaterialCardView) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[12]
        , (View) bindings[10]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[9]
    );
    // Each bound view's locating tag is cleared once the view is held in a field.
    this.icon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelText.setTag(null);
    this.valueText.setTag(null);
    this.detailText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the detail LiveData; a change to its value arrives with fieldId 0 and
        // sets bit 0x1.
        return onItemChanged((androidx.lifecycle.MutableLiveData<LxpContentModel>) object, fieldId);
    }
    return false;
  }
  private boolean onItemChanged(androidx.lifecycle.MutableLiveData<LxpContentModel> Item, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ContentDetailViewModel viewModel = this.mViewModel;
    java.lang.Integer itemIconId = null;
    int itemIconIdUnboxed = 0;
    double itemRating = 0;
    LxpContentModel item = null;
    java.lang.String stringFormatTextViewDetailContex = null;
    LxpContentModel.ContentAuthorDetail itemAuthor = null;
    java.lang.String itemDuration = null;
    java.lang.String itemCoverImage = null;
    java.lang.String itemTitle = null;
    java.lang.String itemAuthorName = null;
    java.lang.String itemTypeTitle = null;
    boolean itemAuthorNameNull = false;
    java.lang.String footerValue = null;
    LiveData<LxpContentModel> viewModelGetDetail = null;

    // Bits 0x1, 0x2 and 0x4 all lead here, so a new LiveData value, a new view model or a full
    // bind each re-derive every value.
    if ((dirtyFlags & 0x7L) != 0) {

      if (viewModel != null) {
        viewModelGetDetail = viewModel.getDetail();
      }
      // Registering on every pass moves the observation to the current view model's LiveData; with
      // no view model, null is registered and the old observation is dropped.
      updateLiveDataRegistration(0, viewModelGetDetail);

      if (viewModelGetDetail != null) {
        item = viewModelGetDetail.getValue();
      }

      if (item != null) {
        itemCoverImage = item.getImageURL();
        itemDuration = item.getDuration();
        itemAuthor = item.getContentAuthorDetail();
        itemRating = item.getRating();
        itemIconId = item.getImageURLErrorDrawable();
        itemTitle = item.getTitle();
      }
      // R.string.decimal is used as the format pattern; without an item the rating stays 0 and is
      // still formatted.
      stringFormatTextViewDetailContex = String.format(detailText.getResources().getString(R.string.decimal), itemRating);
      // safeUnbox turns a null drawable id into 0, which is then passed as the placeholder.
      itemIconIdUnboxed = safeUnbox(itemIconId);

      if (itemAuthor != null) {
        itemAuthorName = itemAuthor.getAuthorName();
      }
      // A null author and an author with a null name end up the same way: itemAuthorNameNull is
      // true.
      itemAuthorNameNull = itemAuthorName == null;
      if((dirtyFlags & 0x7L) != 0) {
        // A null name sets 0x10 so that the content format is read next; a present name sets 0x8
        // and the format is skipped.
        if(itemAuthorNameNull) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }
    }
    // the type title is only needed as a fallback when there is no author name
    if ((dirtyFlags & 0x10L) != 0 && item != null) {
      itemTypeTitle = item.getContentFormat();
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The format is chosen only when the name is null; if the item is null as well, both are
      // null and the footer gets null.
      footerValue = itemAuthorNameNull ? itemTypeTitle : itemAuthorName;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // All five views are written together because their inputs all come from the same item read.
      ViewFormatter.loadImageWithPlaceholder(this.icon, itemCoverImage, itemIconIdUnboxed);
      ViewFormatter.setDurationText(this.labelText, itemDuration, false);
      TextViewBindingAdapter.setText(this.valueText, itemTitle);
      TextViewBindingAdapter.setText(this.detailText, stringFormatTextViewDetailContex);
      TextViewBindingAdapter.setText(this.footerText, footerValue);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.detail
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
      flag 3 (0x8L): author name is not null
      flag 4 (0x10L): author name is null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
