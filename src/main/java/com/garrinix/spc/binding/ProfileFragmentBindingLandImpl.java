/*
 * Concrete TabbedContentBinding for a layout whose LinearLayout root holds a TabLayout and a
 * ViewPager, found by id into slots 1 and 2. The constructor passes both to the base class, clears
 * the root's tag, links the root to this binding and schedules a first pass. executeBindings only
 * clears the dirty flags, so no pass changes any view.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.spcvems.R;

import app.profile.ProfileViewModel;

public class ProfileFragmentBindingLandImpl extends TabbedContentBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.tabLayout, 1);
    viewsWithIds.put(R.id.viewPager, 2);
  }

  private final LinearLayout mboundView0;

  /**
   * -1 marks every bit dirty until invalidateAll sets the single bit 0x2.
   */
  private long mDirtyFlags = -1L;

  public ProfileFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root at slot 0 plus the two id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts,
        viewsWithIds));
  }

  private ProfileFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match the base constructor: TabLayout first, then ViewPager.
    super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[2]);
    mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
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
  public void setViewModel(@Nullable ProfileViewModel data) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
