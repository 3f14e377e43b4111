/*
 * Declares an abstract ViewDataBinding for the VIP page. It exposes the feature and plan lists,
 * the price, original price and discount texts and the footer as public views. It also holds the
 * bindable model from which the subclass reads the price and click commands.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevia.main.page.vip.VIPViewModel;

/**
 * Base binding for the VIP page; mViewModel supplies the price and the click commands.
 */
public abstract class VipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final RecyclerView planList;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final RelativeLayout footerLayout;

  @Bindable
  protected VIPViewModel mViewModel;

  /**
   * The subclass must pass views in this parameter order. Its casts pick them from the bindings
   * array by position, and several neighbouring parameters share the TextView type.
   */
  protected VipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView featureList, RecyclerView planList, TextView priceText, TextView originalPriceText,
      TextView planText, TextView planTip, TextView discountText,
      ConstraintLayout discountDetail, RelativeLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureList = featureList;
    this.planList = planList;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.footerLayout = footerLayout;
  }
}
