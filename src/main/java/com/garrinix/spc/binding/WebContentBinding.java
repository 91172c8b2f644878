/*
 * Abstract binding base for a web content page with like, comment and share actions. The
 * constructor keeps the buttons, counters, WebView, empty view, image, body label and container as
 * final fields. Three handlers, an Action, a Resource and a PageDetailBean, are stored by subclass
 * setters and read back through the matching getters.
 */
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

public abstract class WebContentBinding
  extends ViewDataBinding
{
  public final View emptyView;
  public final LinearLayout container;
  public final ImageView imageView;
  public final ProgressButtonBindingBase includedLayout;
  protected Action mEventHandler;
  protected Resource mUserHandler;
  protected PageDetailBean mWebHandler;
  public final TextView btnLike;
  public final TextView labelBody;
  public final TextView btnShare;
  public final TextView txtAttachments;
  public final TextView txtLikes;
  public final TextView txtComments;
  public final TextView btnComment;
  public final WebView mWebView;
  
  protected WebContentBinding(Object bindingComponent, View root, int localFieldCount, TextView btnComment, TextView btnLike, TextView btnShare, View emptyView, ImageView imageView, ProgressButtonBindingBase includedLayout, WebView mWebView, TextView labelBody, LinearLayout container, TextView txtAttachments, TextView txtComments, TextView txtLikes, View footerDivider)
  {
    super(bindingComponent, root, localFieldCount);
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.emptyView = emptyView;
    this.imageView = imageView;
    this.includedLayout = includedLayout;
    // Registering the included progress-button binding as contained makes this binding its parent,
    // so executing this binding's pending bindings also runs the included one's.
    setContainedBinding(includedLayout);
    this.mWebView = mWebView;
    this.labelBody = labelBody;
    this.container = container;
    this.txtAttachments = txtAttachments;
    this.txtComments = txtComments;
    this.txtLikes = txtLikes;
  }
  
  public abstract void setEventHandler(Action action);

  /**
   * Each getter returns null until the matching setter has stored a value.
   */
  public Action getEventHandler() {
      return mEventHandler;
  }
  
  public abstract void setUserHandler(Resource resource);

  public Resource getUserHandler() {
      return mUserHandler;
  }
  
  public abstract void setWebHandler(PageDetailBean pageDetailBean);

  public PageDetailBean getWebHandler() {
      return mWebHandler;
  }
}
