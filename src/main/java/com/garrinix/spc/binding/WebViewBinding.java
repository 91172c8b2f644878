/*
 * Base binding for a layout holding a WebView and an empty-state view. The constructor stores both
 * as public fields and passes the other arguments to ViewDataBinding.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final WebView webview;
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View emptyView
        , WebView webview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.emptyView = emptyView;
            this.webview = webview;
    }
}
