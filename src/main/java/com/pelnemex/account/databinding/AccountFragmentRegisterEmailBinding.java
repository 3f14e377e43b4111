/*
 * Binds the email registration layout to typed fields. inflate builds the view tree from the
 * layout resource, optionally attaches it to a parent, and passes the root to bind. bind looks up
 * each required child by ID and either returns a binding holding all of them or throws, naming the
 * first ID it could not find. The binding's fields are final references into the view tree given
 * to bind.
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

import res.LayoutIdRes;
import res.ViewIdRes;

public final class AccountFragmentRegisterEmailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores this same object in llEmail as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClearEmailIcon;

  @NonNull
  public final ImageView ivClearEmailPwdIcon;

  @NonNull
  public final ImageView ivPwdIcon;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so llEmail and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final TextView tvCountry;

  private AccountFragmentRegisterEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull ImageView ivClearEmailIcon, @NonNull ImageView ivClearEmailPwdIcon,
      @NonNull ImageView ivPwdIcon, @NonNull LinearLayout llEmail,
      @NonNull RelativeLayout rlCountry, @NonNull TextView tvCountry) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivClearEmailIcon = ivClearEmailIcon;
    this.ivClearEmailPwdIcon = ivClearEmailPwdIcon;
    this.ivPwdIcon = ivPwdIcon;
    this.llEmail = llEmail;
    this.rlCountry = rlCountry;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root gets layout params from
   * parent but the call still returns the inflated root rather than parent; addView then attaches
   * it. When attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static AccountFragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.accountFragmentRegisterEmail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven children are looked up in a fixed order, and id is set just before each lookup. If
   * etPassword is absent, etEmail is found first, id then holds ViewIdRes.etPassword, and the
   * break leaves that ID for the message.
   */
  @NonNull
  public static AccountFragmentRegisterEmailBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error reported below.
    int id;
    missingId: {
      id = ViewIdRes.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = ViewIdRes.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIdRes.ivClearEmailIcon;
      ImageView ivClearEmailIcon = rootView.findViewById(id);
      if (ivClearEmailIcon == null) {
        break missingId;
      }

      id = ViewIdRes.ivClearEmailPwdIcon;
      ImageView ivClearEmailPwdIcon = rootView.findViewById(id);
      if (ivClearEmailPwdIcon == null) {
        break missingId;
      }

      id = ViewIdRes.ivPwdIcon;
      ImageView ivPwdIcon = rootView.findViewById(id);
      if (ivPwdIcon == null) {
        break missingId;
      }

      // No null check is needed because this is a cast of the root, not a lookup; it throws
      // ClassCastException if rootView is not a LinearLayout.
      LinearLayout llEmail = (LinearLayout) rootView;

      id = ViewIdRes.rlCountry;
      RelativeLayout rlCountry = rootView.findViewById(id);
      if (rlCountry == null) {
        break missingId;
      }

      id = ViewIdRes.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      return new AccountFragmentRegisterEmailBinding((LinearLayout) rootView, etEmail, etPassword,
          ivClearEmailIcon, ivClearEmailPwdIcon, ivPwdIcon, llEmail, rlCountry, tvCountry);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name. The local String may share the label's name because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
