/*
 * Abstract binding base that keeps a title label, a value label and textView54 as final fields; a
 * subclass stores the WorkspacePage into mViewModel through setViewModel.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.search.highlight.WorkspacePage;

public abstract class SummaryTextBinding
  extends ViewDataBinding
{
  public final TextView textView54;
  public final TextView labelTitle;
  public final TextView labelValue;
  protected WorkspacePage mViewModel;
  
  /**
   * Arguments are positional: labelTitle first, then textView54, then labelValue.
   */
  protected SummaryTextBinding(Object bindingComponent, View root, int localFieldCount, TextView labelTitle, TextView textView54, TextView labelValue)
  {
    super(bindingComponent, root, localFieldCount);
    this.labelTitle = labelTitle;
    this.textView54 = textView54;
    this.labelValue = labelValue;
  }
  
  public abstract void setViewModel(WorkspacePage workspacePage);
}
