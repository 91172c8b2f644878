package com.garrinix.spc.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes a WebView and a placeholder view. It declares no variables.
 */
public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final View placeholderView;
    @NonNull
    public final WebView webView;
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View placeholderView
        , WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.placeholderView = placeholderView;
            this.webView = webView;
    }
}
