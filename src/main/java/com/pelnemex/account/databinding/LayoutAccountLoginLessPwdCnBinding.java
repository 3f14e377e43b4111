/*
 * Wraps layout_account_login_less_pwd_cn, a RelativeLayout with phone and captcha fields, a
 * country code row, a check box, a PrivacyToastView and two included sub-layouts. bind finds each
 * view by id in a fixed order. For the two include ids it finds the included root and immediately
 * binds it with LayoutAccountAuthCnBinding or LayoutAccountResetPasswordBinding, and it stores
 * those nested bindings instead of the raw views. Any missing top-level id ends the lookups and
 * throws a NullPointerException naming that id.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.account.ui.widget.PrivacyToastView;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountLoginLessPwdCnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPhone;

  /**
   * Nested binding whose views are searched only inside the included root, not across this whole
   * layout.
   */
  @NonNull
  public final LayoutAccountAuthCnBinding includeAccountAuth;

  /**
   * Nested binding built by LayoutAccountResetPasswordBinding.bind from the view with id
   * include_account_reset_password.
   */
  @NonNull
  public final LayoutAccountResetPasswordBinding includeAccountResetPassword;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClearPhoneIcon;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final PrivacyToastView ptvToast;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after each lookup has passed its null check.
   */
  private LayoutAccountLoginLessPwdCnBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCaptcha, @NonNull EditText etPhone,
      @NonNull LayoutAccountAuthCnBinding includeAccountAuth,
      @NonNull LayoutAccountResetPasswordBinding includeAccountResetPassword,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCheckBox,
      @NonNull ImageView ivClearPhoneIcon, @NonNull LinearLayout llCountryCode,
      @NonNull PrivacyToastView ptvToast, @NonNull TextView tvCountryCode, @NonNull TextView tvGet,
      @NonNull TextView tvLogin, @NonNull TextView tvPolicy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.etPhone = etPhone;
    this.includeAccountAuth = includeAccountAuth;
    this.includeAccountResetPassword = includeAccountResetPassword;
    this.ivArrow = ivArrow;
    this.ivCheckBox = ivCheckBox;
    this.ivClearPhoneIcon = ivClearPhoneIcon;
    this.llCountryCode = llCountryCode;
    this.ptvToast = ptvToast;
    this.tvCountryCode = tvCountryCode;
    this.tvGet = tvGet;
    this.tvLogin = tvLogin;
    this.tvPolicy = tvPolicy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountLoginLessPwdCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountLoginLessPwdCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated RelativeLayout rather than the parent;
    // addView below does the attaching.
    View root = inflater.inflate(LayoutIdRes.layout_account_login_less_pwd_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountLoginLessPwdCnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found, and the
    // first gap in this order is the one reported.
    missingId: {
      id = ViewIdRes.et_captcha;
      EditText etCaptcha = rootView.findViewById(id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = ViewIdRes.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIdRes.include_account_auth;
      // Found as a plain View because only the nested bind depends on its concrete type.
      View includeAccountAuth = rootView.findViewById(id);
      if (includeAccountAuth == null) {
        break missingId;
      }
      // Runs before the later lookups, so a problem inside the included layout, such as a missing
      // iv_qq, is raised even if a later top-level view like tv_title is also missing. The
      // NullPointerException then names iv_qq, not an id of this layout.
      LayoutAccountAuthCnBinding binding_includeAccountAuth = LayoutAccountAuthCnBinding.bind(includeAccountAuth);

      id = ViewIdRes.include_account_reset_password;
      View includeAccountResetPassword = rootView.findViewById(id);
      if (includeAccountResetPassword == null) {
        break missingId;
      }
      // Bound as soon as it is found, so its own checks run ahead of the remaining top-level
      // lookups, as with the auth include above.
      LayoutAccountResetPasswordBinding binding_includeAccountResetPassword = LayoutAccountResetPasswordBinding.bind(includeAccountResetPassword);

      id = ViewIdRes.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIdRes.iv_check_box;
      ImageView ivCheckBox = rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_phone_icon;
      ImageView ivClearPhoneIcon = rootView.findViewById(id);
      if (ivClearPhoneIcon == null) {
        break missingId;
      }

      id = ViewIdRes.ll_country_code;
      LinearLayout llCountryCode = rootView.findViewById(id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = ViewIdRes.ptv_toast;
      // The generic findViewById result is cast to PrivacyToastView at the assignment, so a view
      // with this id but of another class throws a ClassCastException rather than breaking out.
      PrivacyToastView ptvToast = rootView.findViewById(id);
      if (ptvToast == null) {
        break missingId;
      }

      id = ViewIdRes.tv_country_code;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = ViewIdRes.tv_get;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = ViewIdRes.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = ViewIdRes.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = ViewIdRes.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. The nested bindings are passed in
      // already built, not the raw included views.
      return new LayoutAccountLoginLessPwdCnBinding((RelativeLayout) rootView, etCaptcha, etPhone,
          binding_includeAccountAuth, binding_includeAccountResetPassword, ivArrow, ivCheckBox,
          ivClearPhoneIcon, llCountryCode, ptvToast, tvCountryCode, tvGet, tvLogin, tvPolicy,
          tvTitle);
    }
    // The name comes from the app resources of the root view, so it reads like
    // package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
