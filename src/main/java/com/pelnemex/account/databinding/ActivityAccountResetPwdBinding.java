/*
 * Maps the tree of LayoutIdRes.activity_account_reset_pwd to nine typed child-view fields plus its
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind resolves
 * every id in a fixed order and fails fast on the first one that is absent. Instances are
 * immutable holders of those references.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

/**
 * The llTab/llTabCn and tab image pairs are separate views, and each one must exist in the layout.
 */
public final class ActivityAccountResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llTabCn;

  @NonNull
  public final ImageView tvTabEmail;

  @NonNull
  public final ImageView tvTabEmailCn;

  @NonNull
  public final ImageView tvTabPhone;

  @NonNull
  public final ImageView tvTabPhoneCn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only through bind, which guarantees that none of these arguments is null.
   */
  private ActivityAccountResetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentLayout, @NonNull ImageView ivClose,
      @NonNull LinearLayout llTab, @NonNull LinearLayout llTabCn, @NonNull ImageView tvTabEmail,
      @NonNull ImageView tvTabEmailCn, @NonNull ImageView tvTabPhone,
      @NonNull ImageView tvTabPhoneCn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContentLayout = flContentLayout;
    this.ivClose = ivClose;
    this.llTab = llTab;
    this.llTabCn = llTabCn;
    this.tvTabEmail = tvTabEmail;
    this.tvTabEmailCn = tvTabEmailCn;
    this.tvTabPhone = tvTabPhone;
    this.tvTabPhoneCn = tvTabPhoneCn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned rather than parent; attaching is
    // done by hand below.
    View root = inflater.inflate(LayoutIdRes.activity_account_reset_pwd, parent, false);
    if (attachToParent) {
      // parent must be non-null here because it is dereferenced without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountResetPwdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Breaking out skips the constructor call, and id then identifies exactly the view that was
    // not found.
    missingId: {
      id = ViewIdRes.fl_content_layout;
      FrameLayout flContentLayout = rootView.findViewById(id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = ViewIdRes.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIdRes.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      // Lookups run in the order of the constructor parameters. If ll_tab_cn is absent but later
      // ids are also absent, the error still names ll_tab_cn.
      id = ViewIdRes.ll_tab_cn;
      LinearLayout llTabCn = rootView.findViewById(id);
      if (llTabCn == null) {
        break missingId;
      }

      id = ViewIdRes.tv_tab_email;
      ImageView tvTabEmail = rootView.findViewById(id);
      if (tvTabEmail == null) {
        break missingId;
      }

      id = ViewIdRes.tv_tab_email_cn;
      ImageView tvTabEmailCn = rootView.findViewById(id);
      if (tvTabEmailCn == null) {
        break missingId;
      }

      id = ViewIdRes.tv_tab_phone;
      ImageView tvTabPhone = rootView.findViewById(id);
      if (tvTabPhone == null) {
        break missingId;
      }

      id = ViewIdRes.tv_tab_phone_cn;
      ImageView tvTabPhoneCn = rootView.findViewById(id);
      if (tvTabPhoneCn == null) {
        break missingId;
      }

      id = ViewIdRes.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, independent of the child
      // checks.
      return new ActivityAccountResetPwdBinding((LinearLayout) rootView, flContentLayout, ivClose,
          llTab, llTabCn, tvTabEmail, tvTabEmailCn, tvTabPhone, tvTabPhoneCn, tvTitle);
    }
    // Resolves the numeric id to its full resource name for the message. The exception type is
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
