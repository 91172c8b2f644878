/*
 * Binds a SearchPersonApiModel.Result.Person to a user card, writing the person's name into
 * nameView and the job name into roleView. setModel stores the person, sets bit 0x1 and schedules
 * a pass, while invalidateAll sets bit 0x2. Either bit makes executeBindings read both fields and
 * write both texts.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import app.search.model.SearchPersonApiModel;

public class UserCardItemBinding extends LearnerItemSearchBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.separatorViewTop, 3);
    sViewsWithIds.put(R.id.imageViewPicture, 4);
  }

  public UserCardItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: three tagged views plus the two id-mapped ones.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private UserCardItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent's parameter order differs from slot order: slot 2 goes to nameView and slot 1 to
    // roleView.
    super(bindingComponent, root, 0, (CircleImageView) bindings[4], (ConstraintLayout) bindings[0],
        (View) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
    // Clears the tags of the three tagged views once they have been located.
    this.userCard.setTag(null);
    this.nameView.setTag(null);
    this.roleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 15 sets the person; any other id returns false and changes nothing.
      if (15 == variableId) {
          setModel((SearchPersonApiModel.Result.Person) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable SearchPersonApiModel.Result.Person Model) {
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable accepts, before the pass is scheduled.
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the bits together means a setModel call during this pass marks a new
        // pass and is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SearchPersonApiModel.Result.Person model = mModel;
    String modelJobName = null;
    String modelName = null;

    if ((dirtyFlags & 0x3L) != 0) {

            // A null person leaves both strings null, and null is what both text views receive.
            if (model != null) {
                // read model.jobName
                modelJobName = model.getJobName();
                // read model.name
                modelName = model.getName();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, modelName);
            TextViewBindingAdapter.setText(this.roleView, modelJobName);
    }
  }

  // dirty flag: 0x1 model, 0x2 all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
