/*
 * Binds the registration layout, a LinearLayout, to typed fields for its agreement checkbox, tab
 * row with email and phone tabs, privacy toast, policy text, title, and login and register text
 * views. inflate builds the layout from its resource and hands the result to bind, and bind can
 * also wrap an existing view. All nine IDs are resolved once in a fixed order, and the first
 * absent one aborts with an exception naming it, so a caller gets either a complete binding or
 * none.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.account.ui.widget.PrivacyToastView;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final PrivacyToastView ptvToast;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRegister;

  /**
   * tvTabEmail and tvTabPhone are typed ImageView, so the views with these IDs must be image views
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTabEmail;

  @NonNull
  public final ImageView tvTabPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LayoutAccountRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull LinearLayout llTab,
      @NonNull PrivacyToastView ptvToast, @NonNull TextView tvLogin, @NonNull TextView tvPolicy,
      @NonNull TextView tvRegister, @NonNull ImageView tvTabEmail, @NonNull ImageView tvTabPhone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.llTab = llTab;
    this.ptvToast = ptvToast;
    this.tvLogin = tvLogin;
    this.tvPolicy = tvPolicy;
    this.tvRegister = tvRegister;
    this.tvTabEmail = tvTabEmail;
    this.tvTabPhone = tvTabPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place the returned root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root; the parent only supplies
    // layout params and attaching is done below.
    View root = inflater.inflate(LayoutIdRes.layout_account_register, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountRegisterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break, it names the missing view.
    int id;
    // Lookups run in field order and the first null exits this block; e.g. with iv_check_box and
    // ll_tab present but ptv_toast absent, the break leaves id at ViewIdRes.ptv_toast and the
    // later views are not checked.
    missingId: {
      id = ViewIdRes.iv_check_box;
      ImageView ivCheckBox = rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = ViewIdRes.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = ViewIdRes.ptv_toast;
      // The view with this ID must be a PrivacyToastView; a plain view there throws
      // ClassCastException at this assignment rather than taking the missing-ID path.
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

      id = ViewIdRes.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = ViewIdRes.tv_tab_email;
      ImageView tvTabEmail = rootView.findViewById(id);
      if (tvTabEmail == null) {
        break missingId;
      }

      id = ViewIdRes.tv_tab_phone;
      ImageView tvTabPhone = rootView.findViewById(id);
      if (tvTabPhone == null) {
        break missingId;
      }

      id = ViewIdRes.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutAccountRegisterBinding((LinearLayout) rootView, ivCheckBox, llTab, ptvToast,
          tvLogin, tvPolicy, tvRegister, tvTabEmail, tvTabPhone, tvTitle);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // package:id/ptv_toast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
