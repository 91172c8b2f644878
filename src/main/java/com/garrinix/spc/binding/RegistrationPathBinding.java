/*
 * Connects a nested scroll layout to the FilterBarBinding fields. The layout holds path and
 * program spinners with their divider lines, a complete-registration button, an error text and a
 * module RecyclerView. setModel keeps the CertificateViewModel in mModel. executeBindings writes
 * no views and only clears the dirty flags, so this binding locates views and carries the model
 * reference.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrinix.spcvems.R;

import app.certificate.registration.CertificateViewModel;

public class RegistrationPathBinding
  extends FilterBarBinding
{
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  private final NestedScrollView rootView;
  
  /**
   * Untagged ids are mapped to slots 1 to 7; slot 0 is the root NestedScrollView, so mapBindings
   * gets 8 slots.
   */
  static
  {
    sViewsWithIds.put(R.id.spinnerPath, 1);
    sViewsWithIds.put(R.id.pathLine, 2);
    sViewsWithIds.put(R.id.spinnerProgram, 3);
    sViewsWithIds.put(R.id.programLine, 4);
    sViewsWithIds.put(R.id.buttonCompleteRegistration, 5);
    sViewsWithIds.put(R.id.textViewError, 6);
    sViewsWithIds.put(R.id.recycleViewModule, 7);
  }
  
  public RegistrationPathBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
  }
  
  private RegistrationPathBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The view order must match the FilterBarBinding constructor, and 0 observed fields means no
    // LiveData or observable is ever registered.
    super(bindingComponent, root, 0, (MaterialButton) bindings[5], (View) bindings[2], (View) bindings[4], (RecyclerView) bindings[7], (AppCompatSpinner) bindings[1], (AppCompatSpinner) bindings[3], (AppCompatTextView) bindings[6]);
    this.rootView = ((NestedScrollView) bindings[0]);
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
      // Value 2 is this class's only dirty bit; any nonzero value keeps hasPendingBindings true
      // until executeBindings runs.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int fieldId, Object observable, int propertyId)
  {
    // This always returns false because no fields are observed.
    return false;
  }
  
  @Override
  public void setModel(CertificateViewModel certificateViewModel) {
        this.mModel = certificateViewModel;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
