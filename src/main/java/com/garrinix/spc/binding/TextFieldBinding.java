/*
 * Binds a CustomValueModel.Attribute to a Material text field in both directions. The model's
 * display name becomes the layout hint and its uiStringValue becomes the input text. Edits flow
 * back into uiStringValue through an InverseBindingListener. setModel marks bit 0x1 and schedules
 * a pass. The full-invalidation bit 0x2 also installs the text listener, which first happens on
 * the pass that follows construction.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import app.customvalue.ui.CustomValueModel;

public class TextFieldBinding extends TextInputBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Null, because both views are found through their binding tags rather than by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public TextFieldBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: slot 0 is the TextInputLayout that is also the root, and slot 1 is the
    // TextInputEditText inside it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextFieldBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextInputEditText) bindings[1]
  , (TextInputLayout) bindings[0]
  );
    this.input.setTag(null);
    this.textInputLayout.setTag(null);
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
      // Only id 15 sets the model; any other id leaves it unchanged and returns false.
      if (15 == variableId) {
          setModel((CustomValueModel.Attribute) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CustomValueModel.Attribute Model) {
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable accepts.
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
        // Taking and clearing the bits together means a setModel call during the pass schedules a
        // new pass and is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String modelDisplayName = null;
    CustomValueModel.Attribute model = mModel;
    String modelUiStringValue = null;

    if ((dirtyFlags & 0x3L) != 0) {

            // With a null model both strings stay null, so null is passed as both the input text
            // and the hint.
            if (model != null) {
                // read model.displayName
                modelDisplayName = model.getDisplayName();
                // read model.uiStringValue
                modelUiStringValue = model.getUiStringValue();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.input, modelUiStringValue);
            this.textInputLayout.setHint(modelDisplayName);
    }
    // Only a full invalidation installs the listener, so replacing the model does not install it
    // again. Because the listener reads mModel on each edit, it writes into whichever model is
    // current at that moment.
    if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.input, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
    }
  }

  // writes the edited text back into the model
  private InverseBindingListener textWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Runs on each text change. If no model is set, the typed text is not stored anywhere.
        String value = TextViewBindingAdapter.getTextString(input);
        CustomValueModel.Attribute model = mModel;
        if (model != null) {
            model.setUiStringValue(value);
        }
    }
  };

  // dirty flag: 0x1 model, 0x2 all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
