/*
 * Declares an abstract ViewDataBinding for the unregister layout. It exposes the agreement
 * checkbox, close icon and confirm text as public views and holds the bindable view model whose
 * commands the subclass attaches to clicks.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorbevia.main.page.unregister.UnregisterViewModel;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

/**
 * Base binding for the unregister layout; mViewModel is the variable that executeBindings reads commands from.
 */
public abstract class UnregisterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView confirmText;

  @Bindable
  protected UnregisterViewModel mViewModel;

  /**
   * Parameters arrive in the order the subclass casts its bindings array. Reordering them here
   * would silently swap views of the same type, such as the two ImageViews.
   */
  protected UnregisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreeCheckBox, ImageView helpIcon, ImageView closeIcon, ScrollView scrollView,
      TextView tip1, TextView tip2, TextView tip3, TextView confirmText, View divider,
      StatusBarHeightView layoutTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckBox = agreeCheckBox;
    this.closeIcon = closeIcon;
    this.confirmText = confirmText;
  }
}
