/*
 * Binds the loading dialog layout, a content area with a progress bar, a text view, a divider and
 * a cancel text, to typed fields. inflate creates the tree and calls bind, and bind collects the
 * five required children by ID. Any absent child ends binding with a NullPointerException carrying
 * that child's resource name.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class AccountLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCancel;

  /**
   * Declared as plain View, so any widget type with this ID satisfies bind.
   */
  @NonNull
  public final View vDivider;

  private AccountLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ProgressBar progressBar, @NonNull TextView tv,
      @NonNull TextView tvCancel, @NonNull View vDivider) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.tv = tv;
    this.tvCancel = tvCancel;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to create layout params during inflation; the root is attached
   * afterwards by addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AccountLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.accountLoadingDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in order, llContent through vDivider. Each assigns id first, so a null result
   * stops binding with id naming that view.
   */
  @NonNull
  public static AccountLoadingDialogBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error reported below.
    int id;
    missingId: {
      id = ViewIdRes.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIdRes.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookup type is TextView, so a view with this ID that is not a TextView fails at run
      // time with ClassCastException, not with the missing-view message.
      id = ViewIdRes.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = ViewIdRes.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIdRes.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast here only after every child is found, so a non-LinearLayout root fails
      // with ClassCastException at this point.
      return new AccountLoadingDialogBinding((LinearLayout) rootView, llContent, progressBar, tv,
          tvCancel, vDivider);
    }
    // Only breaks reach this line, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
