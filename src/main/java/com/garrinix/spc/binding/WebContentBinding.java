package com.garrinix.spc.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.network.resource.Action;
import app.network.resource.Resource;
import app.search.highlight.PageDetailBean;

/**
 * Abstract base for the web content layout. Each of the three handlers has an abstract setter, and
 * the subclass decides how it is stored and bound.
 */
public abstract class WebContentBinding
  extends ViewDataBinding
{
  public final View divider;
  public final LinearLayout container;
  public final ImageView imageView;
  public final ProgressButtonBindingBase includedLayout;
  protected Action mEventHandler;
  protected Resource mUserHandler;
  protected PageDetailBean mWebHandler;
  public final TextView labelAuthor;
  public final TextView labelBody;
  public final TextView labelDate;
  public final TextView labelFooterOne;
  public final TextView labelFooterThree;
  public final TextView labelFooterTwo;
  public final TextView labelTitle;
  public final WebView webView;
  
  /**
   * footerDivider is accepted but not kept in any field.
   */
  protected WebContentBinding(Object bindingComponent, View root, int localFieldCount, TextView labelTitle, TextView labelAuthor, TextView labelDate, View divider, ImageView imageView, ProgressButtonBindingBase includedLayout, WebView webView, TextView labelBody, LinearLayout container, TextView labelFooterOne, TextView labelFooterTwo, TextView labelFooterThree, View footerDivider)
  {
    super(bindingComponent, root, localFieldCount);
    this.labelTitle = labelTitle;
    this.labelAuthor = labelAuthor;
    this.labelDate = labelDate;
    this.divider = divider;
    this.imageView = imageView;
    this.includedLayout = includedLayout;
    // Links the included layout's binding to this one, so its pending bindings run together with
    // this binding's.
    setContainedBinding(includedLayout);
    this.webView = webView;
    this.labelBody = labelBody;
    this.container = container;
    this.labelFooterOne = labelFooterOne;
    this.labelFooterTwo = labelFooterTwo;
    this.labelFooterThree = labelFooterThree;
  }
  
  /**
   * The m-fields stay null until a subclass setter assigns them.
   */
  public abstract void setEventHandler(Action action);
  
  public abstract void setUserHandler(Resource resource);
  
  public abstract void setWebHandler(PageDetailBean pageDetailBean);
}
