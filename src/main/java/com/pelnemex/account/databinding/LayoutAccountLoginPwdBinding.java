/*
 * Wraps layout_account_login_pwd, a LinearLayout with account and password fields, several icons,
 * a FrameLayout, a RecyclerView, register and policy rows, a PrivacyToastView and one included
 * layout. bind looks up each view by id in field order and throws a NullPointerException naming
 * the first one that is missing. The include layout_account_reset is bound at once through
 * LayoutAccountResetPasswordBinding and kept as that nested binding. llLogin is never looked up:
 * it is the root view itself, so the field and getRoot return the same object.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.account.ui.widget.PrivacyToastView;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountLoginPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final FrameLayout flThirdLogin;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClearAccountIcon;

  @NonNull
  public final ImageView ivClearPasswordIcon;

  @NonNull
  public final ImageView ivSetPwdIcon;

  @NonNull
  public final LayoutAccountResetPasswordBinding layoutAccountReset;

  /**
   * Alias of rootView; both refer to the layout root.
   */
  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llPolicyCn;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final PrivacyToastView ptvToast;

  @NonNull
  public final RecyclerView rvLogin;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path to an instance, and every argument has passed its null check
   * first.
   */
  private LayoutAccountLoginPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull FrameLayout flThirdLogin, @NonNull ImageView ivCheckBox,
      @NonNull ImageView ivClearAccountIcon, @NonNull ImageView ivClearPasswordIcon,
      @NonNull ImageView ivSetPwdIcon, @NonNull LayoutAccountResetPasswordBinding layoutAccountReset,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llPolicyCn,
      @NonNull LinearLayout llRegister, @NonNull PrivacyToastView ptvToast,
      @NonNull RecyclerView rvLogin, @NonNull TextView tvLogin, @NonNull TextView tvPolicy,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.flThirdLogin = flThirdLogin;
    this.ivCheckBox = ivCheckBox;
    this.ivClearAccountIcon = ivClearAccountIcon;
    this.ivClearPasswordIcon = ivClearPasswordIcon;
    this.ivSetPwdIcon = ivSetPwdIcon;
    this.layoutAccountReset = layoutAccountReset;
    this.llLogin = llLogin;
    this.llPolicyCn = llPolicyCn;
    this.llRegister = llRegister;
    this.ptvToast = ptvToast;
    this.rvLogin = rvLogin;
    this.tvLogin = tvLogin;
    this.tvPolicy = tvPolicy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated root only because attachToRoot is false; a given parent still
    // provides layout params before addView attaches the root.
    View root = inflater.inflate(LayoutIdRes.layout_account_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountLoginPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before every lookup that can fail, so after a break it names the missing
    // view, and the earliest gap in this order wins.
    missingId: {
      id = ViewIdRes.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = ViewIdRes.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIdRes.fl_third_login;
      // Any view with this id that is a FrameLayout or a subclass of it passes; a view of another
      // class fails with a ClassCastException at the assignment.
      FrameLayout flThirdLogin = rootView.findViewById(id);
      if (flThirdLogin == null) {
        break missingId;
      }

      id = ViewIdRes.iv_check_box;
      ImageView ivCheckBox = rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_account_icon;
      ImageView ivClearAccountIcon = rootView.findViewById(id);
      if (ivClearAccountIcon == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_password_icon;
      ImageView ivClearPasswordIcon = rootView.findViewById(id);
      if (ivClearPasswordIcon == null) {
        break missingId;
      }

      id = ViewIdRes.iv_set_pwd_icon;
      ImageView ivSetPwdIcon = rootView.findViewById(id);
      if (ivSetPwdIcon == null) {
        break missingId;
      }

      id = ViewIdRes.layout_account_reset;
      // Looked up as a plain View; its concrete type matters only to
      // LayoutAccountResetPasswordBinding.bind.
      View layoutAccountReset = rootView.findViewById(id);
      if (layoutAccountReset == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so a problem inside the included layout is raised
      // ahead of any later missing view here.
      LayoutAccountResetPasswordBinding binding_layoutAccountReset = LayoutAccountResetPasswordBinding.bind(layoutAccountReset);

      // No lookup and no null check: the root view carries ll_login. id still holds
      // layout_account_reset here, which does not matter because the next lookup assigns id before
      // it can break.
      LinearLayout llLogin = (LinearLayout) rootView;

      id = ViewIdRes.ll_policy_cn;
      LinearLayout llPolicyCn = rootView.findViewById(id);
      if (llPolicyCn == null) {
        break missingId;
      }

      id = ViewIdRes.ll_register;
      LinearLayout llRegister = rootView.findViewById(id);
      if (llRegister == null) {
        break missingId;
      }

      id = ViewIdRes.ptv_toast;
      PrivacyToastView ptvToast = rootView.findViewById(id);
      if (ptvToast == null) {
        break missingId;
      }

      id = ViewIdRes.rv_login;
      // Only the view reference is captured; bind sets no adapter or layout manager on it.
      RecyclerView rvLogin = rootView.findViewById(id);
      if (rvLogin == null) {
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

      // The cast needs the root to be a LinearLayout, and that same object is passed twice, once
      // as rootView and once as llLogin.
      return new LayoutAccountLoginPwdBinding((LinearLayout) rootView, etAccount, etPassword,
          flThirdLogin, ivCheckBox, ivClearAccountIcon, ivClearPasswordIcon, ivSetPwdIcon,
          binding_layoutAccountReset, llLogin, llPolicyCn, llRegister, ptvToast, rvLogin, tvLogin,
          tvPolicy, tvTitle);
    }
    // For example, a layout without tv_policy yields a message ending in id/tv_policy, as long as
    // every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
