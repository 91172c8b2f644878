/*
 * Binds a recommendation item and a name string to a card cell with an avatar and a title.
 * setProfile and setName each set their own dirty bit under the object's lock and request a
 * rebind. executeBindings copies and clears the mask and sets the title from the item's title only
 * when the item bit or the full-bind bit is set. On any bit it reloads the avatar, passing mName
 * as the image source and the item's error drawable as placeholder. Nothing is observed, so
 * changes inside the item show only after a setter or invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.timeline.ribbon.TimRecommendationItem;
import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.ViewFormatter;

public class TimCellBinding extends ProfileCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // The separator and cross image are found by id in slots 3 and 4; the card root, avatar and
    // title sit in slots 0 to 2.
    viewIdMap.put(R.id.viewSeparator, 3);
    viewIdMap.put(R.id.imageViewCross, 4);
  }

  /**
   * All bits are set until the constructor's invalidateAll replaces the mask with 0x4.
   */
  private long dirtyFlags = -1L;

  public TimCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, viewIdMap));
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
      // 0x4 falls in both the 0x7 and 0x5 masks, so a full bind writes both the avatar and the
      // title.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  private TimCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match the base constructor's parameters; the card in slot 0 is also the
    // root.
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[1]
        , (AppCompatImageView) bindings[4]
        , (MaterialCardView) bindings[0]
        , (AppCompatTextView) bindings[2]
        , (View) bindings[3]
    );
    this.avatarImage.setTag(null);
    this.cardView.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setProfile(@Nullable TimRecommendationItem profile) {

    this.mProfile = profile;
    synchronized(this) {
      // 0x1 lies in both masks, so a new item updates both the title and the avatar.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  public void setName(@Nullable String Title) {

    this.mName = Title;
    synchronized(this) {
      // 0x2 lies only in 0x7: a new name reloads the avatar but leaves the title as it was.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
    java.lang.String profileFullName = null;
    TimRecommendationItem profile = mProfile;
    java.lang.String title = this.mName;
    // The placeholder id stays 0 when there is no item.
    int profileDefaultLeaderModuleResIdItemIconGetDefaultLeaderModuleResId0 = 0;

    if ((dirtyFlags & 0x7L) != 0) {

      // The title is read only for bit 0x1 or 0x4; for a name-only change the mask is 0x2, and 0x2
      // & 0x5 = 0.
      if ((dirtyFlags & 0x5L) != 0 && profile != null) {
        // read profile.fullName
        profileFullName = profile.getTitle();
      }
      if (profile != null) {
        // read profile.defaultLeaderModuleResId
        profileDefaultLeaderModuleResIdItemIconGetDefaultLeaderModuleResId0 = profile.getImageUrlErrorDrawable();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // mName is the image source here, with the item's drawable id as placeholder.
      com.garrinix.util.ViewFormatter.loadImageWithPlaceholder(this.avatarImage, title, profileDefaultLeaderModuleResIdItemIconGetDefaultLeaderModuleResId0);
    }
    // Skipped on a name-only change, so the current title text is kept.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, profileFullName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): profile
      flag 1 (0x2L): title
      flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
