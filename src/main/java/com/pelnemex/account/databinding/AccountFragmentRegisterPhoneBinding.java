/*
 * Binds the phone registration layout, with its country-code row and password field, to typed
 * fields. Either inflate overload builds the tree from the layout resource and passes the root to
 * bind. bind looks up nine children by ID, takes one more field from the root itself, and builds
 * the binding only when every lookup succeeds. Otherwise it throws a NullPointerException naming
 * the first missing ID, and no binding exists. Because the constructor is private, every instance
 * comes from bind and holds only non-null views.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class AccountFragmentRegisterPhoneBinding implements ViewBinding {
  /**
   * The root LinearLayout; llPhone refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Filled from the root view, not by an ID lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Typed as Space, so bind's assignment requires the view with this ID to be a Space; any other
   * type fails at run time.
   */
  @NonNull
  public final Space vSpace;

  private AccountFragmentRegisterPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPhone, @NonNull EditText etSetPassword, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClearPhoneIcon, @NonNull ImageView ivClearPhonePwdIcon,
      @NonNull ImageView ivSetPwdIcon, @NonNull LinearLayout llCountryCode,
      @NonNull LinearLayout llPhone, @NonNull TextView tvCountryCode, @NonNull Space vSpace) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etSetPassword = etSetPassword;
    this.ivArrow = ivArrow;
    this.ivClearPhoneIcon = ivClearPhoneIcon;
    this.ivClearPhonePwdIcon = ivClearPhonePwdIcon;
    this.ivSetPwdIcon = ivSetPwdIcon;
    this.llCountryCode = llCountryCode;
    this.llPhone = llPhone;
    this.tvCountryCode = tvCountryCode;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the returned root detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here so that inflate returns the layout's own root, which bind
   * expects, rather than parent. Attaching is done separately by addView and needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static AccountFragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.accountFragmentRegisterPhone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several views are missing, only the first one is
   * reported. For example, if ivArrow and vSpace are both absent, id still holds ViewIdRes.ivArrow
   * when the break happens.
   */
  @NonNull
  public static AccountFragmentRegisterPhoneBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error reported below.
    int id;
    missingId: {
      id = ViewIdRes.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIdRes.etSetPassword;
      EditText etSetPassword = rootView.findViewById(id);
      if (etSetPassword == null) {
        break missingId;
      }

      id = ViewIdRes.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIdRes.ivClearPhoneIcon;
      ImageView ivClearPhoneIcon = rootView.findViewById(id);
      if (ivClearPhoneIcon == null) {
        break missingId;
      }

      id = ViewIdRes.ivClearPhonePwdIcon;
      ImageView ivClearPhonePwdIcon = rootView.findViewById(id);
      if (ivClearPhonePwdIcon == null) {
        break missingId;
      }

      id = ViewIdRes.ivSetPwdIcon;
      ImageView ivSetPwdIcon = rootView.findViewById(id);
      if (ivSetPwdIcon == null) {
        break missingId;
      }

      // Unlike llPhone, this row is a child that must be found by ID, so it gets a null check.
      id = ViewIdRes.llCountryCode;
      LinearLayout llCountryCode = rootView.findViewById(id);
      if (llCountryCode == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException rather than the missing-view error if the
      // layout's root is not a LinearLayout.
      LinearLayout llPhone = (LinearLayout) rootView;

      id = ViewIdRes.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = ViewIdRes.vSpace;
      Space vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      return new AccountFragmentRegisterPhoneBinding((LinearLayout) rootView, etPhone, etSetPassword,
          ivArrow, ivClearPhoneIcon, ivClearPhonePwdIcon, ivSetPwdIcon, llCountryCode, llPhone,
          tvCountryCode, vSpace);
    }
    // id holds the ID whose lookup just failed, and the resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
