package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.walkin.search.SearchViewModel;

/**
 * Holds the views of the editable list layout. Each field is assigned once in the constructor and
 * never changes after that.
 */
public abstract class EditableListBinding
  extends ViewDataBinding
{
  public final AppCompatTextView actionText;
  public final LinearLayout containerLayout;
  public final View dividerView;
  public final AppCompatImageView iconImage;
  public final AppCompatEditText inputText;
  public final RecyclerView itemsRecycler;
  protected SearchViewModel mViewModel;
  public final AppCompatTextView subtitleText;
  public final AppCompatTextView titleText;
  
  /**
   * Several arguments share a type, so swapping two of them still compiles but binds the wrong
   * view.
   */
  protected EditableListBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatEditText inputText, AppCompatImageView iconImage, LinearLayout containerLayout, RecyclerView itemsRecycler, AppCompatTextView actionText, View dividerView)
  {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputText = inputText;
    this.iconImage = iconImage;
    this.containerLayout = containerLayout;
    this.itemsRecycler = itemsRecycler;
    this.actionText = actionText;
    this.dividerView = dividerView;
  }
  
  /**
   * Storing mViewModel and binding it are left to the implementation.
   */
  public abstract void setViewModel(SearchViewModel searchViewModel);
}
