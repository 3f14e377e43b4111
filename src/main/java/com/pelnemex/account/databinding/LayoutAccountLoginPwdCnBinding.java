/*
 * Wraps the password-login layout, whose root is a RelativeLayout, in an object holding typed
 * references to twelve required child views and a nested binding for the embedded reset-password
 * section. Both inflate overloads end in bind, and bind can also wrap a view that is already
 * inflated. bind resolves every ID once, so later code reads fields instead of repeating lookups.
 * Construction is all or nothing: the first absent ID aborts with an exception naming it, and no
 * partial binding is returned.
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

public final class LayoutAccountLoginPwdCnBinding implements ViewBinding {
  /**
   * The inflated layout itself; it stays private and is handed out through getRoot as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClearAccountIcon;

  @NonNull
  public final ImageView ivClearPasswordIcon;

  @NonNull
  public final ImageView ivSetPwdIcon;

  /**
   * Holds a nested binding rather than a View, so the section's text views are reached as
   * layoutAccountReset.tvMsgLogin and so on, and its root is that section's FrameLayout.
   */
  @NonNull
  public final LayoutAccountResetPasswordBinding layoutAccountReset;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llPolicyCn;

  @NonNull
  public final PrivacyToastView ptvToast;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private LayoutAccountLoginPwdCnBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivCheckBox,
      @NonNull ImageView ivClearAccountIcon, @NonNull ImageView ivClearPasswordIcon,
      @NonNull ImageView ivSetPwdIcon, @NonNull LayoutAccountResetPasswordBinding layoutAccountReset,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llPolicyCn,
      @NonNull PrivacyToastView ptvToast, @NonNull TextView tvLogin, @NonNull TextView tvPolicy,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivCheckBox = ivCheckBox;
    this.ivClearAccountIcon = ivClearAccountIcon;
    this.ivClearPasswordIcon = ivClearPasswordIcon;
    this.ivSetPwdIcon = ivSetPwdIcon;
    this.layoutAccountReset = layoutAccountReset;
    this.llLogin = llLogin;
    this.llPolicyCn = llPolicyCn;
    this.ptvToast = ptvToast;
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
  public static LayoutAccountLoginPwdCnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountLoginPwdCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // the root is added explicitly below; this keeps the binding rooted at this layout rather than
    // at the parent.
    View root = inflater.inflate(LayoutIdRes.layout_account_login_pwd_cn, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountLoginPwdCnBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Lookups run in field order and the first null exits this block, so only the first absent ID
    // is reported; e.g. with et_account present but et_password absent, id equals
    // ViewIdRes.et_password when the break runs.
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
      View layoutAccountReset = rootView.findViewById(id);
      if (layoutAccountReset == null) {
        break missingId;
      }
      // Binding the section here also requires its three text views and a FrameLayout root; a
      // missing child throws from that bind with the child's ID before the views below are
      // checked.
      LayoutAccountResetPasswordBinding binding_layoutAccountReset = LayoutAccountResetPasswordBinding.bind(layoutAccountReset);

      id = ViewIdRes.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = ViewIdRes.ll_policy_cn;
      LinearLayout llPolicyCn = rootView.findViewById(id);
      if (llPolicyCn == null) {
        break missingId;
      }

      id = ViewIdRes.ptv_toast;
      PrivacyToastView ptvToast = rootView.findViewById(id);
      if (ptvToast == null) {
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

      // The cast runs only after every lookup succeeded and requires the root passed in to be a
      // RelativeLayout, otherwise it throws ClassCastException.
      return new LayoutAccountLoginPwdCnBinding((RelativeLayout) rootView, etAccount, etPassword,
          ivCheckBox, ivClearAccountIcon, ivClearPasswordIcon, ivSetPwdIcon,
          binding_layoutAccountReset, llLogin, llPolicyCn, ptvToast, tvLogin, tvPolicy, tvTitle);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // package:id/et_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
