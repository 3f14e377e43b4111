/*
 * Holds typed references to nine child views of LayoutIdRes.fragment_email_reset_pwd and to its
 * LinearLayout root. A caller inflates the layout, or supplies an existing tree, and bind resolves
 * each id in a fixed order. bind throws on the first id that cannot be found, so a returned
 * instance always has every field set. The fields are final and public, and there is no other
 * state.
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

import res.LayoutIdRes;
import res.ViewIdRes;

public final class FragmentEmailResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  /**
   * Along with etEmail and etPassword, this is one of three EditText fields that must all resolve.
   */
  @NonNull
  public final EditText etEmailCaptcha;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClearEmailIcon;

  @NonNull
  public final ImageView ivClearEmailPwdIcon;

  @NonNull
  public final ImageView ivPwdIcon;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final TextView tvEmailGet;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private; callers go through bind, which rejects any null view before this runs.
   */
  private FragmentEmailResetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etEmailCaptcha, @NonNull EditText etPassword,
      @NonNull ImageView ivClearEmailIcon, @NonNull ImageView ivClearEmailPwdIcon,
      @NonNull ImageView ivPwdIcon, @NonNull LinearLayout llEmail, @NonNull TextView tvEmailGet,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etEmailCaptcha = etEmailCaptcha;
    this.etPassword = etPassword;
    this.ivClearEmailIcon = ivClearEmailIcon;
    this.ivClearEmailPwdIcon = ivClearEmailPwdIcon;
    this.ivPwdIcon = ivPwdIcon;
    this.llEmail = llEmail;
    this.tvEmailGet = tvEmailGet;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is this layout's root, which is what bind
    // expects.
    View root = inflater.inflate(LayoutIdRes.fragment_email_reset_pwd, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, because parent is used
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailResetPwdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // After a break, id holds the id of the absent view, and the code after the block uses it for
    // the error.
    missingId: {
      id = ViewIdRes.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = ViewIdRes.et_email_captcha;
      EditText etEmailCaptcha = rootView.findViewById(id);
      if (etEmailCaptcha == null) {
        break missingId;
      }

      id = ViewIdRes.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_email_icon;
      ImageView ivClearEmailIcon = rootView.findViewById(id);
      if (ivClearEmailIcon == null) {
        break missingId;
      }

      id = ViewIdRes.iv_clear_email_pwd_icon;
      ImageView ivClearEmailPwdIcon = rootView.findViewById(id);
      if (ivClearEmailPwdIcon == null) {
        break missingId;
      }

      id = ViewIdRes.iv_pwd_icon;
      ImageView ivPwdIcon = rootView.findViewById(id);
      if (ivPwdIcon == null) {
        break missingId;
      }

      // The root itself can match ll_email, because findViewById also checks the view it is called
      // on.
      id = ViewIdRes.ll_email;
      LinearLayout llEmail = rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = ViewIdRes.tv_email_get;
      TextView tvEmailGet = rootView.findViewById(id);
      if (tvEmailGet == null) {
        break missingId;
      }

      id = ViewIdRes.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentEmailResetPwdBinding((LinearLayout) rootView, etEmail, etEmailCaptcha,
          etPassword, ivClearEmailIcon, ivClearEmailPwdIcon, ivPwdIcon, llEmail, tvEmailGet,
          tvSubmit);
    }
    // The lookups stop at the first failure: with et_password and tv_submit both absent, only
    // et_password appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
