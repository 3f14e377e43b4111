/*
 * Wraps the view tree of LayoutIdRes.activity_account_register in typed fields, so callers reach
 * its views without repeated lookups. Either inflate method builds the tree and passes its root to
 * bind. bind looks up the twelve required child views by id, stops at the first absent one and
 * otherwise builds the instance. Callers can also call bind directly on a tree that was inflated
 * elsewhere. The instance holds only these final references and has no other state.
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

import com.pelnemex.account.ui.widget.PrivacyToastView;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class ActivityAccountRegisterBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it is given to LinearLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLoginEn;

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

  @NonNull
  public final ImageView tvTabEmail;

  @NonNull
  public final ImageView tvTabPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the public fields are therefore never null.
   */
  private ActivityAccountRegisterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flFragment,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivClose, @NonNull LinearLayout llLoginEn,
      @NonNull LinearLayout llTab, @NonNull PrivacyToastView ptvToast, @NonNull TextView tvLogin,
      @NonNull TextView tvPolicy, @NonNull TextView tvRegister, @NonNull ImageView tvTabEmail,
      @NonNull ImageView tvTabPhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivCheckBox = ivCheckBox;
    this.ivClose = ivClose;
    this.llLoginEn = llLoginEn;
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
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params, while inflate still
    // returns the layout's own root and not the parent, which is the view bind needs.
    View root = inflater.inflate(LayoutIdRes.activity_account_register, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the absent view's id; only a
    // pass in which all twelve lookups succeed reaches the return.
    missingId: {
      id = ViewIdRes.fl_fragment;
      FrameLayout flFragment = rootView.findViewById(id);
      if (flFragment == null) {
        break missingId;
      }

      id = ViewIdRes.iv_check_box;
      ImageView ivCheckBox = rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = ViewIdRes.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIdRes.ll_login_en;
      LinearLayout llLoginEn = rootView.findViewById(id);
      if (llLoginEn == null) {
        break missingId;
      }

      id = ViewIdRes.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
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

      // Even when every child is found, this cast throws ClassCastException if the given root is
      // not a LinearLayout.
      return new ActivityAccountRegisterBinding((LinearLayout) rootView, flFragment, ivCheckBox,
          ivClose, llLoginEn, llTab, ptvToast, tvLogin, tvPolicy, tvRegister, tvTabEmail,
          tvTabPhone, tvTitle);
    }
    // Only the first absent view in lookup order is reported: if both fl_fragment and iv_close are
    // absent, the message names fl_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
