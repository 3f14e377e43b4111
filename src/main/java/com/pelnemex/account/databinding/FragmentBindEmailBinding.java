/*
 * Gives typed access to six child views of LayoutIdRes.fragment_bind_email and to its LinearLayout
 * root. inflate creates the tree and hands it to bind, which finds each view by id, throws on the
 * first one that is absent and otherwise returns a new holder.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class FragmentBindEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivClearEmailIcon;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final TextView tvCountry;

  /**
   * Declared as AppCompatTextView, so the view with id tv_submit must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the single entry point and has already null-checked every view.
   */
  private FragmentBindEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull ImageView ivClearEmailIcon, @NonNull RelativeLayout rlCountry,
      @NonNull TextView tvCountry, @NonNull AppCompatTextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivClearEmailIcon = ivClearEmailIcon;
    this.rlCountry = rlCountry;
    this.tvCountry = tvCountry;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a standalone tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, and parent is still
    // used for layout params when present.
    View root = inflater.inflate(LayoutIdRes.fragment_bind_email, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindEmailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // id is reassigned before each lookup, so after a break it always refers to the lookup that
    // just failed.
    missingId: {
      id = ViewIdRes.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_email_icon;
      ImageView ivClearEmailIcon = rootView.findViewById(id);
      if (ivClearEmailIcon == null) {
        break missingId;
      }

      id = ViewIdRes.rl_country;
      RelativeLayout rlCountry = rootView.findViewById(id);
      if (rlCountry == null) {
        break missingId;
      }

      id = ViewIdRes.tv_country;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = ViewIdRes.tv_submit;
      // findViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException here rather than through the missing-view path.
      AppCompatTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = ViewIdRes.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new FragmentBindEmailBinding((LinearLayout) rootView, etEmail, ivClearEmailIcon,
          rlCountry, tvCountry, tvSubmit, tvTitle);
    }
    // For example, if et_email and tv_title are both absent, only et_email is reported, because
    // lookup stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
