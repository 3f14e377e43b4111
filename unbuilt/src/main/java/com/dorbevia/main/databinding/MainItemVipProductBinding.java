/*
 * Declares the typed view handle for the main_item_vip_product layout. Eight public final fields
 * hold the views that carry ids, and the protected constructor sets them once. Static factories
 * either inflate the layout or attach to a view that is already inflated. Those without a
 * component argument fill in the default binding component, and all of them hand off to
 * ViewDataBinding, which builds the concrete subclass for the layout id.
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

public abstract class MainItemVipProductBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gRecommend;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final View vMoneySelect;

  @NonNull
  public final ImageView vRecomand;

  @NonNull
  public final View vSelect;

  /**
   * Only subclasses call this, passing views they have already found in the inflated tree. The
   * local field count tells the base class how many observable fields to track.
   */
  protected MainItemVipProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout gRecommend, TextView tvCurrentPrice, TextView tvHint, TextView tvOriginalPrice,
      TextView tvProductDesc, View vMoneySelect, ImageView vRecomand, View vSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gRecommend = gRecommend;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvHint = tvHint;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProductDesc = tvProductDesc;
    this.vMoneySelect = vMoneySelect;
    this.vRecomand = vRecomand;
    this.vSelect = vSelect;
  }

  @NonNull
  public static MainItemVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach mean the returned root has no parent, so the caller must
    // add it to a container itself.
    return ViewDataBinding.<MainItemVipProductBinding>inflateInternal(inflater, LayoutIds.main_item_vip_product, null, false, component);
  }

  @NonNull
  public static MainItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainItemVipProductBinding>inflateInternal(inflater, LayoutIds.main_item_vip_product, root, attachToRoot, component);
  }

  public static MainItemVipProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainItemVipProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class look up the subclass made for this layout. The cast holds
    // only when the view was inflated from that layout.
    return (MainItemVipProductBinding)bind(component, view, LayoutIds.main_item_vip_product);
  }
}
