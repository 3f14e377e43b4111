/*
 * Binds a layout that exposes no child views, only its LinearLayout root. inflate creates the tree
 * and calls bind, which checks the root for null and casts it.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;

public final class AccountLayoutToastPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only state is the root, because this layout declares no child fields.
   */
  private AccountLayoutToastPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLayoutToastPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static AccountLayoutToastPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.accountLayoutToastPrivacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no ID lookups, so the only failures are a null root or a root that is not a
   * LinearLayout.
   */
  @NonNull
  public static AccountLayoutToastPrivacyBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with a message naming the parameter, instead of failing later on the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new AccountLayoutToastPrivacyBinding((LinearLayout) rootView);
  }
}
