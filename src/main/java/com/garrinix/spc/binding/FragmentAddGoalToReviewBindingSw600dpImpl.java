/*
 * Binds a layout with a top bar, skip and add buttons, a select-all control and a review
 * RecyclerView to the ListBinding fields. It declares no variables and registers no observables,
 * so executeBindings has nothing to write and only clears the dirty flags. hasPendingBindings
 * stays true from construction until that first pass.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class FragmentAddGoalToReviewBindingSw600dpImpl
  extends ListBinding
{
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  private final LinearLayout rootView;
  
  /**
   * Untagged view ids are mapped to slots 1 to 5; slot 0 is the root LinearLayout, giving six
   * slots.
   */
  static
  {
    sViewsWithIds.put(R.id.tabCreateGoalTopBar, 1);
    sViewsWithIds.put(R.id.btnSkipReview, 2);
    sViewsWithIds.put(R.id.btnAddReview, 3);
    sViewsWithIds.put(R.id.radioReviewSelectAll, 4);
    sViewsWithIds.put(R.id.reviewListRecyclerView, 5);
  }
  
  public FragmentAddGoalToReviewBindingSw600dpImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
  }
  
  private FragmentAddGoalToReviewBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slots are handed over by index in the order ListBinding expects, and localFieldCount is 0.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (AppCompatTextView) bindings[4], (RecyclerView) bindings[5], (RelativeLayout) bindings[1]);
    this.rootView = ((LinearLayout) bindings[0]);
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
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
      // Any nonzero value marks a pending bind; 1 is the only bit this class uses.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int fieldId, Object observable, int propertyId)
  {
    // Nothing is observed, so no field change can trigger a rebind.
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
