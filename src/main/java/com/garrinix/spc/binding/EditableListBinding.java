/*
 * Abstract base for a search list binding. It holds final references to the title, back-event
 * label, search input with its cross icon, result RecyclerView, message text and separator, and a
 * SearchViewModel that a subclass stores through setViewModel. The constructor only passes the
 * root and the observed-field count to ViewDataBinding, and keeps each view as it is given.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.walkin.search.SearchViewModel;

public abstract class EditableListBinding
  extends ViewDataBinding
{
  public final AppCompatTextView textViewMessage;
  public final LinearLayout linearLayoutSearch;
  public final View viewSeparator;
  public final AppCompatImageView imageViewCross;
  public final AppCompatEditText inputText;
  public final RecyclerView recycleView;
  protected SearchViewModel mViewModel;
  public final AppCompatTextView editTextBackEvent;
  public final AppCompatTextView titleText;
  
  /**
   * Views are matched by position, so a subclass must pass them in this exact order.
   */
  protected EditableListBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleText, AppCompatTextView editTextBackEvent, AppCompatEditText inputText, AppCompatImageView imageViewCross, LinearLayout linearLayoutSearch, RecyclerView recycleView, AppCompatTextView textViewMessage, View viewSeparator)
  {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.editTextBackEvent = editTextBackEvent;
    this.inputText = inputText;
    this.imageViewCross = imageViewCross;
    this.linearLayoutSearch = linearLayoutSearch;
    this.recycleView = recycleView;
    this.textViewMessage = textViewMessage;
    this.viewSeparator = viewSeparator;
  }
  
  public abstract void setViewModel(SearchViewModel searchViewModel);
}
