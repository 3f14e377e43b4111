/*
 * Wraps the layout_account_area_item layout, whose LinearLayout root holds an icon, a
 * RelativeLayout title bar and a content text. inflate builds the tree and passes its root to
 * bind, which finds the three child views by id and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountAreaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvContent;

  private LayoutAccountAreaItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlTitleBar = rlTitleBar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the item's own root; a parent, when given, only
    // supplies layout params before addView attaches the root.
    View root = inflater.inflate(LayoutIdRes.layout_account_area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountAreaItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order iv_icon, rl_title_bar, tv_content. If both rl_title_bar and
    // tv_content are missing, only rl_title_bar is reported, because id is not reassigned after
    // the break.
    missingId: {
      id = ViewIdRes.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIdRes.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = ViewIdRes.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException if the bound view is not a LinearLayout.
      return new LayoutAccountAreaItemBinding((LinearLayout) rootView, ivIcon, rlTitleBar,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
