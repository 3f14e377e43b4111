/*
 * Declares an abstract ViewDataBinding for a web page layout. It exposes the content area, loading
 * progress bar, toolbar, error and empty views and the web view as public fields, each set once
 * from the views a subclass passes in.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.baselib.widget.FixedWebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class WebPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final FixedWebView webView;

  /**
   * Parameter order must match the subclass's casts, because the three RelativeLayouts are told
   * apart only by position.
   */
  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, MaterialProgressBar loadingProgress, RelativeLayout toolbarLayout,
      RelativeLayout errorLayout, RelativeLayout emptyLayout, FixedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.loadingProgress = loadingProgress;
    this.toolbarLayout = toolbarLayout;
    this.errorLayout = errorLayout;
    this.emptyLayout = emptyLayout;
    this.webView = webView;
  }
}
