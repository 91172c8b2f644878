/*
 * Abstract base for a list section. It keeps a recycler view and an empty-state text as fields,
 * and subclasses bind the section's label through setLabel.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSectionBinding extends ViewDataBinding {

  public final RecyclerView list;

  public final TextView emptyText;

  protected String label;

  protected RecyclerSectionBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView list, View emptyView, TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.list = list;
    this.emptyText = emptyText;
  }

  public abstract void setLabel(String label);
}
