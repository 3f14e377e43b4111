/*
 * Declares an abstract ViewDataBinding for a web view screen. It exposes the web view, progress
 * bar and root layout as public fields and holds a bindable view model for a subclass to bind
 * from.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.baselib.widget.FixedWebView;
import com.dorbevia.main.page.web.WebViewModel;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final FixedWebView webView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected WebViewModel mViewModel;

  /**
   * Views arrive in the order the subclass casts them from its bindings array.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FixedWebView webView, ProgressBar progressBar, RelativeLayout rootLayout,
      StatusBarHeightView layoutTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
  }
}
