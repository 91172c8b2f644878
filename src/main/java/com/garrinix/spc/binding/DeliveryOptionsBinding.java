/*
 * Shows a ClassDetails record in a scrollable delivery-options form. setModel stores the record,
 * sets dirty bit 0x1 and requests a rebind, and executeBindings later writes the three bound
 * views. The other views, such as the three radio options with their expandable sections, are only
 * located and exposed through the superclass fields; nothing here binds values to them. No
 * observable fields are registered, so changes inside a ClassDetails object are not picked up
 * until setModel or invalidateAll runs again.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;
import com.garrinix.util.ExpandableLayout;

import app.course.json.ClassDetails;
import app.ui.binding.ViewBindings;

/**
 * Binds ClassDetails into three views: the name into sectionValueSubtitle, the formatted status into
 * sectionValueLabel, and online state into headerLayout.
 */
public class DeliveryOptionsBinding
  extends ExpandableFormBinding
{
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps untagged view ids to their slots in the bindings array. Slots 1 to 3 are the tagged bound
   * views and slot 0 is the root, giving 22 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  private final ScrollView rootView;
  
  static
  {
    sViewsWithIds.put(R.id.linearLayout5, 4);
    sViewsWithIds.put(R.id.delivered_container, 5);
    sViewsWithIds.put(R.id.radio_one, 6);
    sViewsWithIds.put(R.id.radio_one_text, 7);
    sViewsWithIds.put(R.id.expandable_one, 8);
    sViewsWithIds.put(R.id.date, 9);
    sViewsWithIds.put(R.id.delivermessage, 10);
    sViewsWithIds.put(R.id.radio_two, 11);
    sViewsWithIds.put(R.id.radio_two_text, 12);
    sViewsWithIds.put(R.id.expandable_two, 13);
    sViewsWithIds.put(R.id.grantcreditmessage, 14);
    sViewsWithIds.put(R.id.cancel_container, 15);
    sViewsWithIds.put(R.id.radio_three, 16);
    sViewsWithIds.put(R.id.radio_three_text, 17);
    sViewsWithIds.put(R.id.expandable_three, 18);
    sViewsWithIds.put(R.id.cancelMessage, 19);
    sViewsWithIds.put(R.id.icon, 20);
    sViewsWithIds.put(R.id.border, 21);
  }
  
  public DeliveryOptionsBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, sViewsWithIds));
  }
  
  private DeliveryOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Views go to the superclass by position, and the nulls fill positions that this layout leaves
    // without a view. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0, (View) bindings[21], (ConstraintLayout) bindings[15], (TextView) bindings[19], (TextView) bindings[2], (TextView) bindings[3], null, null, (TextView) bindings[9], (ConstraintLayout) bindings[5], (TextView) bindings[10], (ExpandableLayout) bindings[8], (ExpandableLayout) bindings[18], (ExpandableLayout) bindings[13], (ConstraintLayout) bindings[1], (TextView) bindings[14], (ImageView) bindings[20], (LinearLayout) bindings[4], (RadioButton) bindings[6], (TextView) bindings[7], (RadioButton) bindings[16], (TextView) bindings[17], (RadioButton) bindings[11], (TextView) bindings[12], null);
    this.sectionValueSubtitle.setTag(null);
    this.sectionValueLabel.setTag(null);
    this.headerLayout.setTag(null);
    this.rootView = ((ScrollView) bindings[0]);
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void setExpanded(Boolean expanded) {
        this.mExpanded = expanded;
    }
  
  @Override
  public void setModel(ClassDetails classDetails)
  {
    this.mModel = classDetails;
    synchronized (this)
    {
      // Bit 0x1 lies in the 0x5 mask that executeBindings checks.
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // The flags are snapshotted and reset under the lock, so a setModel call made during binding
      // schedules another pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    ClassDetails classDetails = this.mModel;
    boolean online = false;
    String name = null;
    // Mask 0x5 combines the model bit 0x1 and the full-invalidation bit 0x4.
    long modelFlags = dirtyFlags & 0x5L;
    String statusText;
    if (modelFlags != 0L)
    {
      String status = null;
      // Without a model, name stays null and online stays false. A null status is still passed to
      // String.format, so sectionValueLabel always receives a formatted label.
      if (classDetails != null)
      {
        name = classDetails.getName();
        online = classDetails.isOnline();
        status = classDetails.getStatus();
      }
      // The format string comes from res_current_status_colon, with status as its only argument.
      statusText = String.format(this.sectionValueLabel.getResources().getString(R.string.res_current_status_colon), status);
    }
    else
    {
      statusText = null;
    }
    if (modelFlags != 0L)
    {
      TextViewBindingAdapter.setText(this.sectionValueSubtitle, name);
      TextViewBindingAdapter.setText(this.sectionValueLabel, statusText);
      // The online flag stays false when there is no model, so the header is passed false in that
      // case.
      ViewBindings.setVisible(this.headerLayout, online);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if ((this.mDirtyFlags != 0L)) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 4 is the full-invalidation bit and lies in mask 0x5, so the first pass writes all three
      // views even before a model is set.
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int fieldId, Object observable, int propertyId)
  {
    // This always returns false because no observable fields are registered.
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
