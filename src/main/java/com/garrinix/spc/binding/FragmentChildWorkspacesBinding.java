/*
 * Declares a binding type that exposes one RecyclerView, set once by the constructor from the view
 * a subclass passes in, with no bindable variables.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentChildWorkspacesBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected FragmentChildWorkspacesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
