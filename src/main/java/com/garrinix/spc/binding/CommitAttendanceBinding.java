/*
 * Drives a dialog's confirm, cancel, title, message and footer views from an AccessCodeViewModel's
 * counter and selected-session LiveData. setModel or a LiveData change sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits, reads the current
 * LiveData values, recomputes the derived values and writes only the view groups whose inputs
 * changed. The two buttons route clicks through ItemClickListener into onItemClick, which calls
 * back into the view model. The bits are 0x1 counter changed, 0x2 session changed, 0x4 model
 * replaced and 0x8 full invalidation; mask 0xD covers counter-driven views, 0xE session-driven
 * ones and 0xF all of them.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.garrinix.spc.ui.listener.ItemClickListener;
import com.garrinix.spcvems.R;

import app.accesscode.AccessCodeViewModel;
import app.course.json.BookingSlot;
import app.ui.binding.ViewBindings;

public class CommitAttendanceBinding
  extends DialogActionsBinding
  implements ItemClickListener.ItemClickCallback
{
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Both listeners are built once, with ids 1 and 2; onItemClick uses that id to tell the cancel
   * button (1) from the confirm button (2).
   */
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8, so the first
   * executeBindings writes every view.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout rootView;
  
  public CommitAttendanceBinding(DataBindingComponent bindingComponent, View root)
  {
    // Six slots: slot 0 is the root and slots 1 to 5 are the tagged views that are passed on to
    // the superclass by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
  }
  
  private CommitAttendanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The 2 is the number of observed fields, matching the two updateLiveDataRegistration slots
    // used in executeBindings.
    super(bindingComponent, root, 2, (Button) bindings[4], (Button) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2]);
    this.confirmButton.setTag(null);
    this.cancelButton.setTag(null);
    this.rootView = ((ConstraintLayout) bindings[0]);
    this.rootView.setTag(null);
    this.titleView.setTag(null);
    this.messageView.setTag(null);
    this.footerView.setTag(null);
    setRootTag(root);
    this.mCallback1 = new ItemClickListener(this, 1);
    this.mCallback2 = new ItemClickListener(this, 2);
    invalidateAll();
  }
  
  private boolean onChangeViewModelDetails(androidx.lifecycle.MutableLiveData<BookingSlot> viewModelDetails, int status)
  {
    // Only property id 0 counts as a change; returning true tells the base class to schedule a
    // rebind.
    if (status != 0) {
      return false;
    }
    synchronized (this)
    {
      this.mDirtyFlags |= 0x2;
      return true;
    }
  }
  
  /**
   * Field 0 is registered with getCounter() in executeBindings, so this handler receives the
   * counter LiveData; its bit 0x1 falls inside mask 0xD.
   */
  private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<Integer> viewModelStatus, int status)
  {
    if (status != 0) {
      return false;
    }
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
      return true;
    }
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // The flags are copied and zeroed under the lock, so a change that arrives while the views
      // are being written sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    AccessCodeViewModel accessCodeViewModel = this.mModel;
    boolean isCompleted;
    String messageText;
    int footerVisibility;
    float confirmAlpha;
    int confirmTint;
    boolean confirmClickable;
    int cancelVisibility;
    String footerText;
    int titleVisibility;
    float cancelBias;
    String rawResources;
    float confirmBias;
    if ((dirtyFlags & 0xFL) != 0L)
    {
      LiveData counterData;
      LiveData sessionData;
      if (accessCodeViewModel != null)
      {
        counterData = accessCodeViewModel.getCounter();
        sessionData = accessCodeViewModel.getSelectedSession();
      }
      else
      {
        sessionData = null;
        counterData = null;
      }
      // Re-registering on each pass moves the observers to the current view model's LiveData, or
      // drops them when the model is null.
      updateLiveDataRegistration(0, counterData);
      updateLiveDataRegistration(1, sessionData);
      Integer counter = counterData != null ? (Integer) counterData.getValue() : null;
      BookingSlot session;
      if (sessionData != null) {
        session = (BookingSlot) sessionData.getValue();
      } else {
        session = null;
      }
      // safeUnbox turns a null counter into 0, which matches neither 100 nor 200, so the dialog
      // takes the not-pending, not-completed branches.
      int counterValue = ViewDataBinding.safeUnbox(counter);
      if (session != null) {
        rawResources = session.getRawResources();
      } else {
        rawResources = null;
      }
      // Example: counter 100 with no raw resources gives isPending 1, noResources 1 and showCancel
      // 1. Cancel and footer are visible, the title is hidden, the footer text comes from
      // res_trigger_notification_label, and confirm and message are hidden. Counter 200 instead
      // shows confirm at alpha 0.5 with the successful tint, not clickable, and hides cancel and
      // footer.
      int isPending = counterValue == 100 ? 1 : 0;
      isCompleted = counterValue == 200;
      int noResources = rawResources == null ? 1 : 0;
      // These bits only record which branch was taken; of them, only 0x1000 is read again, at the
      // confirm-visibility step.
      if ((dirtyFlags & 0xDL) != 0L)
      {
        if (isPending != 0) {
          dirtyFlags = dirtyFlags | 0x80L | 524288L;
        } else {
          dirtyFlags = dirtyFlags | 0x40L | 262144L;
        }
      }
      if ((dirtyFlags & 0xDL) != 0L)
      {
        if (isCompleted) {
          dirtyFlags = dirtyFlags | 0x800L | 0x20000L | 0x200000L | 33554432L;
        } else {
          dirtyFlags = dirtyFlags | 0x400L | 0x10000L | 0x100000L | 16777216L;
        }
      }
      if ((dirtyFlags & 0xFL) != 0L)
      {
        if (isCompleted) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
      if ((dirtyFlags & 0xEL) != 0L)
      {
        if (noResources != 0) {
          dirtyFlags = dirtyFlags | 0x8000L | 134217728L;
        } else {
          dirtyFlags = dirtyFlags | 0x4000L | 67108864L;
        }
      }
      if ((dirtyFlags & 0xDL) != 0L)
      {
        // These values depend only on the counter, so they are recomputed only when a counter,
        // model or full-invalidation bit is set; otherwise they keep defaults, and the write step
        // below skips them too.
        messageText = isPending != 0 ? this.messageView.getResources().getString(R.string.res_commit_attendance_label)
            : this.messageView.getResources().getString(R.string.res_commit_attendance_label_delivered);
        footerVisibility = isPending != 0 ? 0 : 8;
        confirmAlpha = isCompleted ? 0.5F : 1.0F;
        confirmBias = isCompleted ? 0.5F : 0.6F;
        confirmTint = ViewDataBinding.getColorFromResource(this.confirmButton, isCompleted ? R.color.successful : R.color.colorPrimary);
        confirmClickable = !isCompleted;
      }
      else
      {
        messageText = null;
        footerVisibility = 0;
        confirmTint = 0;
        confirmClickable = false;
        confirmAlpha = 0.0F;
        confirmBias = 0.0F;
      }
      // This is a bitwise AND of two 0/1 ints, so cancel shows only while pending and while the
      // session has no raw resources.
      int showCancel = isPending & noResources;
      if ((dirtyFlags & 0xFL) != 0L)
      {
        if (showCancel != 0) {
          dirtyFlags = dirtyFlags | 0x20L | 8388608L;
        } else {
          dirtyFlags = dirtyFlags | 0x10L | 4194304L;
        }
      }
      cancelBias = showCancel != 0 ? 0.5F : 0.3F;
      cancelVisibility = showCancel != 0 ? 0 : 8;
      if ((dirtyFlags & 0xEL) != 0L)
      {
        // These values depend only on the session. A null raw-resources string hides the title and
        // picks res_trigger_notification_label for the footer; a present one is shown as the title
        // and picks res_otp_generated_label.
        titleVisibility = noResources != 0 ? 8 : 0;
        footerText = noResources != 0 ? this.footerView.getResources().getString(R.string.res_trigger_notification_label)
            : this.footerView.getResources().getString(R.string.res_otp_generated_label);
      }
      else
      {
        footerText = null;
        titleVisibility = 0;
      }
    }
    else
    {
      rawResources = null;
      footerText = null;
      confirmBias = 0.0F;
      titleVisibility = 0;
      isCompleted = false;
      cancelVisibility = 0;
      confirmTint = 0;
      confirmClickable = false;
      cancelBias = 0.0F;
      confirmAlpha = 0.0F;
      messageText = null;
      footerVisibility = 0;
    }
    // the confirm button and message show once completed or once resources are present
    int showConfirm;
    // Bit 0x1000 is set only when the counter is not 200, so this test covers the case where
    // resources are present; the completed case is added below.
    if ((dirtyFlags & 0x1000L) != 0L && rawResources != null) {
      showConfirm = 1;
    } else {
      showConfirm = 0;
    }
    long bindingFlags = dirtyFlags & 0xFL;
    int confirmVisibility;
    if (bindingFlags != 0L)
    {
      if (isCompleted) {
        showConfirm = 1;
      }
      if (bindingFlags != 0L) {
        dirtyFlags |= showConfirm != 0 ? 512L : 256L;
      }
      confirmVisibility = showConfirm != 0 ? 0 : 8;
    }
    else
    {
      confirmVisibility = 0;
    }
    if ((dirtyFlags & 0xDL) != 0L)
    {
      // Alpha needs API 11 and background tint lists need API 21, so older platforms skip those
      // calls.
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.confirmButton.setAlpha(confirmAlpha);
      }
      if (ViewDataBinding.getBuildSdkInt() >= 21) {
        this.confirmButton.setBackgroundTintList(Converters.convertColorToColorStateList(confirmTint));
      }
      ViewBindings.setViewBias(this.confirmButton, confirmBias);
      // The clickable flag is false once the counter reaches 200, so the completed confirm button
      // is marked not clickable.
      ViewBindingAdapter.setOnClick(this.confirmButton, this.mCallback2, confirmClickable);
      TextViewBindingAdapter.setText(this.messageView, messageText);
      this.footerView.setVisibility(footerVisibility);
    }
    if ((0xFL & dirtyFlags) != 0L)
    {
      this.confirmButton.setVisibility(confirmVisibility);
      this.cancelButton.setVisibility(cancelVisibility);
      ViewBindings.setViewBias(this.cancelButton, cancelBias);
      // The message uses confirmVisibility, so it appears and hides together with the confirm
      // button.
      this.messageView.setVisibility(confirmVisibility);
    }
    if ((0x8L & dirtyFlags) != 0L) {
      // The cancel listener never changes, so it is attached only on a full invalidation (bit
      // 0x8).
      this.cancelButton.setOnClickListener(this.mCallback1);
    }
    if ((0xEL & dirtyFlags) != 0L)
    {
      TextViewBindingAdapter.setText(this.titleView, rawResources);
      this.titleView.setVisibility(titleVisibility);
      TextViewBindingAdapter.setText(this.footerView, footerText);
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
      // 8 is the full-invalidation bit; it lies in masks 0xD, 0xE and 0xF, so every view group is
      // rewritten.
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public final void onItemClick(int sourceId, View view)
  {
    // A null model makes either click do nothing.
    if (sourceId != 1)
    {
      if (sourceId == 2)
      {
        AccessCodeViewModel accessCodeViewModel = this.mModel;
        if (accessCodeViewModel != null) {
          accessCodeViewModel.requestBulk();
        }
      }
    }
    else
    {
      AccessCodeViewModel accessCodeViewModel = this.mModel;
      if (accessCodeViewModel != null) {
        accessCodeViewModel.requestAccessCode();
      }
    }
  }
  
  @Override
  protected boolean onFieldChange(int fieldId, Object observable, int propertyId)
  {
    switch (fieldId)
    {
    case 0: 
      return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData) observable, propertyId);
    case 1: 
      return onChangeViewModelDetails((androidx.lifecycle.MutableLiveData) observable, propertyId);
    default: 
      return false;
    }
  }
  
  @Override
  public void setModel(AccessCodeViewModel accessCodeViewModel)
  {
    this.mModel = accessCodeViewModel;
    synchronized (this)
    {
      // Bit 0x4 is in masks 0xD, 0xE and 0xF, so a new model refreshes all model-driven views and
      // re-registers the LiveData observers.
      this.mDirtyFlags |= 0x4;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
