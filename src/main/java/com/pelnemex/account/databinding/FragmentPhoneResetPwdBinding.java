/*
 * Wraps the fragment_phone_reset_pwd layout. inflate builds the view tree and passes its root to
 * bind. bind looks up twelve child views by id and stores them in final public fields next to the
 * LinearLayout root, which callers reach through getRoot. bind stops at the first id it cannot
 * find and throws a NullPointerException naming that id, so a binding that is returned has every
 * field filled.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class FragmentPhoneResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSetPassword;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClearPhoneIcon;

  @NonNull
  public final ImageView ivClearPhonePwdIcon;

  @NonNull
  public final ImageView ivSetPwdIcon;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * view for null before this runs.
   */
  private FragmentPhoneResetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaptcha,
      @NonNull EditText etPhone, @NonNull EditText etSetPassword, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClearPhoneIcon, @NonNull ImageView ivClearPhonePwdIcon,
      @NonNull ImageView ivSetPwdIcon, @NonNull LinearLayout llCountryCode,
      @NonNull LinearLayout llPhone, @NonNull TextView tvCountryCode, @NonNull TextView tvGet,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.etPhone = etPhone;
    this.etSetPassword = etSetPassword;
    this.ivArrow = ivArrow;
    this.ivClearPhoneIcon = ivClearPhoneIcon;
    this.ivClearPhonePwdIcon = ivClearPhonePwdIcon;
    this.ivSetPwdIcon = ivSetPwdIcon;
    this.llCountryCode = llCountryCode;
    this.llPhone = llPhone;
    this.tvCountryCode = tvCountryCode;
    this.tvGet = tvGet;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent until
    // something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind needs the inflated root. A parent that is given still
    // supplies the layout params; attaching is done by the addView below.
    View root = inflater.inflate(LayoutIdRes.fragment_phone_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneResetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is set just before each lookup, so when a lookup returns null and breaks out of the
    // block, id still holds that view's id. When several views are missing, the first one in this
    // order is the one reported.
    missingId: {
      id = ViewIdRes.et_captcha;
      // findViewById checks the root and then its descendants, so a matching id anywhere in the
      // inflated tree satisfies the lookup.
      EditText etCaptcha = rootView.findViewById(id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = ViewIdRes.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIdRes.et_set_password;
      EditText etSetPassword = rootView.findViewById(id);
      if (etSetPassword == null) {
        break missingId;
      }

      id = ViewIdRes.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_phone_icon;
      ImageView ivClearPhoneIcon = rootView.findViewById(id);
      if (ivClearPhoneIcon == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_phone_pwd_icon;
      ImageView ivClearPhonePwdIcon = rootView.findViewById(id);
      if (ivClearPhonePwdIcon == null) {
        break missingId;
      }

      id = ViewIdRes.iv_set_pwd_icon;
      ImageView ivSetPwdIcon = rootView.findViewById(id);
      if (ivSetPwdIcon == null) {
        break missingId;
      }

      id = ViewIdRes.ll_country_code;
      LinearLayout llCountryCode = rootView.findViewById(id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = ViewIdRes.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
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

      id = ViewIdRes.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException rather than the missing-view error.
      return new FragmentPhoneResetPwdBinding((LinearLayout) rootView, etCaptcha, etPhone,
          etSetPassword, ivArrow, ivClearPhoneIcon, ivClearPhonePwdIcon, ivSetPwdIcon, llCountryCode,
          llPhone, tvCountryCode, tvGet, tvSubmit);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing et_phone
    // gives a message ending in id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
