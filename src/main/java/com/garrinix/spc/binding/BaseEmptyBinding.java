package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * A common base binding for a layout without bound views or variables.
 */
public abstract class BaseEmptyBinding extends ViewDataBinding {

  /**
   * Subclasses pass their own observable field count. No views or variables are stored here.
   */
  protected BaseEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
