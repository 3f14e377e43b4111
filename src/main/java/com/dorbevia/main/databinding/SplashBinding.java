/*
 * Declares an abstract ViewDataBinding for the splash layout. It exposes the container, the three
 * icons, the bottom bar and the title as public fields, all assigned once from views that a
 * subclass finds in the layout and passes to the constructor.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconCenter;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass must pass views in exactly this parameter order, because its casts from the
   * bindings array are matched by position, not by name.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView iconLeft, ImageView iconCenter, ImageView iconRight,
      LinearLayout bottomBar, LinearLayout layoutEffect, TextView sloganText1,
      TextView titleText, TextView sloganText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.iconLeft = iconLeft;
    this.iconCenter = iconCenter;
    this.iconRight = iconRight;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
  }
}
