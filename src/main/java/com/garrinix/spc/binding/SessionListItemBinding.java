/*
 * Binds one booking slot to a session list row. The slot's title, end time and start date fill
 * three views, and a formatted line combines start time, room label and duration. Whether the
 * slot's session type is zero decides the visibility flags of three views. setItem and
 * invalidateAll set bits in a dirty mask under the object's lock and request a rebind;
 * executeBindings copies and clears the mask and, when either bit is set, reads the slot and
 * writes every view. Nothing is observed, so a change inside the slot shows only after setItem or
 * invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ViewBindings;
import app.course.json.BookingSlot;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;

public class SessionListItemBinding extends ItemDetailBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Only the person image is found by id, in slot 8; slots 1 to 7 are bound views located by tag
    // and cleared in the constructor.
    viewIdMap.put(R.id.person, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll replaces the mask with 0x2.
   */
  private long dirtyFlags = -1L;

  public SessionListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, viewIdMap));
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
      // 0x2 is the full-bind bit; together with the item bit 0x1 it forms the 0x3 mask that
      // executeBindings tests.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  private SessionListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order must match the base constructor's parameters: slot 7 comes first and the image in
    // slot 8 is fourth.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (ImageView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
    );
    this.attendanceCount.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueText.setTag(null);
    this.dateText.setTag(null);
    this.statusText.setTag(null);
    this.detailText.setTag(null);
    this.extraText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable BookingSlot item) {

    // Bit 0x1 marks the item; observers are notified with property id 15 before the rebind is
    // requested.
    this.mItem = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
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
    java.lang.String itemLocation = null;
    boolean itemIsSessionTypeZero = false;
    boolean itemIsSessionTypeNotZero = false;
    LocalizedDate itemDate = null;
    BookingSlot item = mItem;
    java.lang.String itemEndTimeItemStartTime = null;
    java.lang.String itemDuration = null;
    java.lang.String itemBookingStatus = null;
    java.lang.String itemStartTime = null;
    java.lang.String itemSlotDate = null;

    // Either bit of 0x3 re-reads the whole slot; after setItem the mask is 0x1, and 0x1 & 0x3 =
    // 0x1.
    if ((dirtyFlags & 0x3L) != 0) {

      if (item != null) {
        itemLocation = item.getRoomLabel();
        itemIsSessionTypeZero = item.isSessionTypeZero();
        itemSlotDate = item.getTitle();
        itemStartTime = item.getStartTime();
        // The slot's end time is the value written to detailText.
        itemBookingStatus = item.getEndTime();
        itemDate = item.getStartDate();
        itemDuration = item.getDurationString();
      }

       // With a null item the zero flag stays false, so this inverse flag is true.
       itemIsSessionTypeNotZero = !itemIsSessionTypeZero;
       // Start time, room label and duration go to R.string.res_date_time in that order; without
       // an item all three are null.
       itemEndTimeItemStartTime = java.lang.String.format(extraText.getResources().getString(R.string.res_date_time),itemStartTime,itemLocation,itemDuration);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // attendanceCount and subtitleText receive the zero flag and valueText its inverse, so they
      // always get opposite values.
      ViewBindings.setVisible(this.attendanceCount, (itemIsSessionTypeZero));
      ViewBindings.setVisible(this.subtitleText, (itemIsSessionTypeZero));
      ViewBindings.setVisible(this.valueText, (itemIsSessionTypeNotZero));
      ViewBindings.setDateText(this.dateText, itemDate);
      TextViewBindingAdapter.setText(this.statusText, itemSlotDate);
      TextViewBindingAdapter.setText(this.detailText, itemBookingStatus);
      TextViewBindingAdapter.setText(this.extraText, itemEndTimeItemStartTime);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
