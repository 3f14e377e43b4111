/*
 * Collects nine required child views of LayoutIdRes.fragment_bind_phone, plus its LinearLayout
 * root, into final typed fields. The inflate overloads build the tree and route it through bind.
 * bind checks each id in sequence and throws as soon as one is absent, naming that resource.
 * Callers then use the public fields directly; the class keeps no other state.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class FragmentBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both EditText fields must be present in the layout, because bind fails if either lookup
   * returns null.
   */
  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClearPhoneIcon;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvGet;

  /**
   * Typed as AppCompatTextView, so the tv_submit view must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind constructs instances, after confirming every view is non-null.
   */
  private FragmentBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaptcha,
      @NonNull EditText etPhone, @NonNull ImageView ivArrow, @NonNull ImageView ivClearPhoneIcon,
      @NonNull LinearLayout llCountryCode, @NonNull TextView tvCountryCode, @NonNull TextView tvGet,
      @NonNull AppCompatTextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.etPhone = etPhone;
    this.ivArrow = ivArrow;
    this.ivClearPhoneIcon = ivClearPhoneIcon;
    this.llCountryCode = llCountryCode;
    this.tvCountryCode = tvCountryCode;
    this.tvGet = tvGet;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that inflate returns the layout's root view; with true it would
    // return parent instead.
    View root = inflater.inflate(LayoutIdRes.fragment_bind_phone, parent, false);
    if (attachToParent) {
      // The caller must supply a parent when requesting attachment, since it is used without a
      // null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup exits this labeled block early and leaves id on the view that was not
    // found.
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

      id = ViewIdRes.ll_country_code;
      LinearLayout llCountryCode = rootView.findViewById(id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = ViewIdRes.tv_country_code;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // The ids are resolved against rootView and its descendants, so a tv_get id that exists only
      // outside this tree counts as absent.
      id = ViewIdRes.tv_get;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = ViewIdRes.tv_submit;
      AppCompatTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = ViewIdRes.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even after all nine lookups
      // succeed.
      return new FragmentBindPhoneBinding((LinearLayout) rootView, etCaptcha, etPhone, ivArrow,
          ivClearPhoneIcon, llCountryCode, tvCountryCode, tvGet, tvSubmit, tvTitle);
    }
    // For instance, a layout without et_phone or tv_get yields a message naming et_phone, the
    // earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
