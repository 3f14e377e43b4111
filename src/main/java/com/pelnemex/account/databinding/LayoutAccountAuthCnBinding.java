/*
 * Wraps layout_account_auth_cn, a ConstraintLayout holding three image views. bind looks up
 * iv_dingtalk, iv_qq and iv_wechat under the given root and throws a NullPointerException naming
 * the first one that is absent. The root itself fills both getRoot and clAuthCn.
 * LayoutAccountLoginLessPwdCnBinding calls this bind on its included view, so that included view
 * must have this shape.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountAuthCnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because the layout root carries this id, so no lookup is needed.
   */
  @NonNull
  public final ConstraintLayout clAuthCn;

  @NonNull
  public final ImageView ivDingtalk;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWechat;

  private LayoutAccountAuthCnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAuthCn, @NonNull ImageView ivDingtalk, @NonNull ImageView ivQq,
      @NonNull ImageView ivWechat) {
    this.rootView = rootView;
    this.clAuthCn = clAuthCn;
    this.ivDingtalk = ivDingtalk;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountAuthCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountAuthCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.layout_account_auth_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountAuthCnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken directly from rootView with no null check. A root that is not a ConstraintLayout
      // throws a ClassCastException here, before any id lookup runs.
      ConstraintLayout clAuthCn = (ConstraintLayout) rootView;

      id = ViewIdRes.iv_dingtalk;
      // The search covers only rootView and its descendants, so when this layout is included
      // elsewhere, same-named ids outside the included root are never matched.
      ImageView ivDingtalk = rootView.findViewById(id);
      if (ivDingtalk == null) {
        break missingId;
      }

      id = ViewIdRes.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = ViewIdRes.iv_wechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      return new LayoutAccountAuthCnBinding((ConstraintLayout) rootView, clAuthCn, ivDingtalk, ivQq,
          ivWechat);
    }
    // The message names the first of the three image ids that was not found, for example one
    // ending in id/iv_qq when only iv_qq is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
