/*
 * Typed view handle for the main_item_vip_right layout, exposing its image, container and text
 * views as final fields fixed at construction. The inflate and bind overloads come in pairs. The
 * overload without a component looks up the default one and delegates to its deprecated twin. That
 * twin passes the layout id to ViewDataBinding so it can create the matching concrete class.
 */
package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class MainItemVipRightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llRightsItem;

  @NonNull
  public final TextView tvRights;

  protected MainItemVipRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRight, LinearLayout llRightsItem, TextView tvRights) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.llRightsItem = llRightsItem;
    this.tvRights = tvRights;
  }

  @NonNull
  public static MainItemVipRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainItemVipRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<MainItemVipRightBinding>inflateInternal(inflater, LayoutIds.main_item_vip_right, null, false, component);
  }

  @NonNull
  public static MainItemVipRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainItemVipRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root at once; with false, root only supplies
    // layout params.
    return ViewDataBinding.<MainItemVipRightBinding>inflateInternal(inflater, LayoutIds.main_item_vip_right, root, attachToRoot, component);
  }

  public static MainItemVipRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainItemVipRightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this same layout.
    return (MainItemVipRightBinding)bind(component, view, LayoutIds.main_item_vip_right);
  }
}
