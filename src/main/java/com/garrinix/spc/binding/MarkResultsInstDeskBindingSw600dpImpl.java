/*
 * Concrete binding for a mark-results layout whose root is a ScrollView. The public constructor
 * asks ViewDataBinding.mapBindings to fill a 15-slot array from the inflated tree and hands the
 * slots, in a fixed order, to MarkResultsBaseBinding. It then links the root and calls
 * invalidateAll. The binding has one dirty bit and no variables or observed fields. Every rebind
 * pass therefore reads RegistrationStatusHelper.instance.getResultsText() again.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;

import app.registration.status.RegistrationStatusHelper;

/**
 * Binding whose only bound value is learScoreMarkResults's text, which starts as the results text.
 */
public class MarkResultsInstDeskBindingSw600dpImpl extends MarkResultsBaseBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings has none to map.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view's resource id to its slot in the bindings array; it is filled once in the
   * static block below.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slots 2 to 14 are found by id. Slot 1, learScoreMarkResults, is found by binding tag, which is why
    // only its tag is cleared below.
    viewsWithIds.put(R.id.learCountMarkResults, 2);
    viewsWithIds.put(R.id.learResultsMarkResults, 3);
    viewsWithIds.put(R.id.learCompStatMarkResultsLL, 4);
    viewsWithIds.put(R.id.learCompStatMarkResults, 5);
    viewsWithIds.put(R.id.learScoreMarkResultsTV, 6);
    viewsWithIds.put(R.id.learGradeMarkResultsTV, 7);
    viewsWithIds.put(R.id.learGradeMarkResults, 8);
    viewsWithIds.put(R.id.learSessionsMarkResults, 9);
    viewsWithIds.put(R.id.learSessAttMarkResultsLL, 10);
    viewsWithIds.put(R.id.learSessAttMarkResults, 11);
    viewsWithIds.put(R.id.learSessResMarkResultsLL, 12);
    viewsWithIds.put(R.id.learSessResMarkResults, 13);
    viewsWithIds.put(R.id.res_markResultsMsgTV, 14);
  }

  private final ScrollView mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings is already true while the constructor runs.
   * invalidateAll then narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public MarkResultsInstDeskBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
    // 15 is the array size, one more than the highest slot, 14. A smaller count would leave slots
    // out of the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts,
        viewsWithIds));
  }

  private MarkResultsInstDeskBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast and passed in the base constructor's parameter order. A wrong slot or type
    // fails with ClassCastException or wires a field to the wrong view. One view argument is
    // passed as null.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[5], (LinearLayout) bindings[4], (AppCompatTextView) bindings[2], (AppCompatEditText) bindings[8], (AppCompatTextView) bindings[7], (LinearLayout) bindings[3], (AppCompatEditText) bindings[1], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[11], (LinearLayout) bindings[10], null, (AppCompatTextView) bindings[13], (LinearLayout) bindings[12], (LinearLayout) bindings[9], (AppCompatTextView) bindings[14]);
    learScoreMarkResults.setTag(null);
    mboundView0 = (ScrollView) bindings[0];
    mboundView0.setTag(null);
    // Tags the root with this binding, so DataBindingUtil.getBinding(root) returns it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for later instead of binding at once, so several invalidations
    // before that run lead to one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the constructor passes a count of 0), so no field
    // change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock. An invalidateAll that arrives during this pass
    // sets a fresh bit and schedules another pass, so it is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {
      // Each pass overwrites whatever is in learScoreMarkResults with the results text.
      TextViewBindingAdapter.setText(this.learScoreMarkResults, RegistrationStatusHelper.instance.getResultsText());
    }
  }

    /**
     * Returns false for any id, because this binding has no variables to accept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
