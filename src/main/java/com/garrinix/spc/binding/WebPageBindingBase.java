package com.garrinix.spc.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the web page binding. It holds a WebView and a placeholder view, both set once at
 * construction and annotated non-null.
 */
public abstract class WebPageBindingBase extends ViewDataBinding {

  @NonNull
  public final View placeholderView;
  @NonNull
  public final WebView webView;

  protected WebPageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , View placeholderView
    , WebView webView
  ) {
        super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.webView = webView;
  }


}
