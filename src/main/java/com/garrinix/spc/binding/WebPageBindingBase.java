/*
 * Abstract binding base for a layout with a WebView and an empty-state view. Both are exposed as
 * public fields and are set once by the subclass constructor.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBindingBase extends ViewDataBinding {

  @NonNull
  public final View emptyView;
  @NonNull
  public final WebView webview;

  protected WebPageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , View emptyView
    , WebView webview
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.webview = webview;
  }


}
