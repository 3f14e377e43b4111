/*
 * Binds the reset-password section, a FrameLayout holding three text views, to typed fields,
 * either after inflating its own layout or by wrapping a view already in a hierarchy. The
 * password-login binding calls bind on the section embedded in its layout, so an ID missing here
 * also aborts that outer bind.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMsgLogin;

  @NonNull
  public final TextView tvPsdLogin;

  @NonNull
  public final TextView tvResetPsd;

  private LayoutAccountResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMsgLogin, @NonNull TextView tvPsdLogin, @NonNull TextView tvResetPsd) {
    this.rootView = rootView;
    this.tvMsgLogin = tvMsgLogin;
    this.tvPsdLogin = tvPsdLogin;
    this.tvResetPsd = tvResetPsd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params, and the explicit addView
    // below keeps the returned binding rooted at this layout.
    View root = inflater.inflate(LayoutIdRes.layout_account_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as tv_msg_login, tv_psd_login, tv_reset_psd; the first null breaks out with id
    // still set to that view's ID for the message below.
    missingId: {
      id = ViewIdRes.tv_msg_login;
      TextView tvMsgLogin = rootView.findViewById(id);
      if (tvMsgLogin == null) {
        break missingId;
      }

      id = ViewIdRes.tv_psd_login;
      TextView tvPsdLogin = rootView.findViewById(id);
      if (tvPsdLogin == null) {
        break missingId;
      }

      id = ViewIdRes.tv_reset_psd;
      TextView tvResetPsd = rootView.findViewById(id);
      if (tvResetPsd == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other type throws ClassCastException.
      return new LayoutAccountResetPasswordBinding((FrameLayout) rootView, tvMsgLogin, tvPsdLogin,
          tvResetPsd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
