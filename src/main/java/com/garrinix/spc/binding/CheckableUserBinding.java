/*
 * Binds a person to a selectable row: the person's name goes to the name text view and its enabled
 * flag to the checkbox. setViewModel stores the person and sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the object lock, then writes both
 * views when either bit is set. The dirty flags are the state shared by the setter, invalidateAll
 * and executeBindings.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.alviNo.AlviNoApiModel.Result.Person;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

/**
 * Binding for a selectable person row.
 */
public class CheckableUserBinding extends CheckableProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that have an id but no binding tag are found through this table, so the separator takes
   * slot 3 and the picture slot 4; slots 0 to 2 hold the tagged root, name and checkbox.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.separatorViewTop, 3);
    sViewsWithIds.put(R.id.imageViewPicture, 4);
  }
  /**
   * Starts at -1 so that hasPendingBindings reports true before the first bind.
   */
  private long mDirtyFlags = -1L;

  public CheckableUserBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CheckableUserBinding(DataBindingComponent bindingComponent, View root
      , Object[] bindings) {
    // Argument order must match the base constructor's parameters: slot 2 is the checkbox, 4 the
    // picture, 0 the root layout, 3 the separator and 1 the name view.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[2]
        , (CircleImageView) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[3]
        , (AppCompatTextView) bindings[1]
    );
    this.checkBox.setTag(null);
    this.profileLayout.setTag(null);
    this.textViewName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns the flags rather than ORing them, which replaces any pending 0x1 bit; 0x2 alone
      // still passes the 0x3 test in executeBindings, so the whole person is reread.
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
  public void setViewModel(Person ViewModel) {
    // The person is kept in the base field viewModel. A null person binds a null name and false for the
    // checkbox.
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long mDirtyFlags = 0;
    java.lang.String itemName = null;
    boolean itemEnabled = false;
    Person ViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // After setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the name and checked
    // state are read; with flags 0 no view is written.
    if ((mDirtyFlags & 0x3L) != 0) {
      if (ViewModel != null) {
        itemName = ViewModel.getName();
        itemEnabled = ViewModel.getEnabled();
      }
    }
    if ((mDirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemEnabled);
      TextViewBindingAdapter.setText(this.textViewName, itemName);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
