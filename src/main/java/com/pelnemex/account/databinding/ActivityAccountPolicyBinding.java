/*
 * Binds the policy page layout, a web view, a progress bar and an included title, to typed fields.
 * inflate builds the tree and passes it to bind, which finds the web view, checks for the included
 * title view and wraps it in a LayoutAccountTitleBinding, and then finds the progress bar. The
 * binding is built only after all three succeed. Otherwise binding stops with a
 * NullPointerException naming the first missing ID.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.baselib.widget.FixedWebView;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class ActivityAccountPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view type is FixedWebView from the baselib widget package; the view with this ID must be
   * of that type.
   */
  @NonNull
  public final FixedWebView fwvWebView;

  /**
   * A nested binding made from the included title view rather than the view itself.
   */
  @NonNull
  public final LayoutAccountTitleBinding includeAccountTitle;

  @NonNull
  public final ProgressBar pbProgressBar;

  private ActivityAccountPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull FixedWebView fwvWebView, @NonNull LayoutAccountTitleBinding includeAccountTitle,
      @NonNull ProgressBar pbProgressBar) {
    this.rootView = rootView;
    this.fwvWebView = fwvWebView;
    this.includeAccountTitle = includeAccountTitle;
    this.pbProgressBar = pbProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so that the layout's root reaches bind; attaching is left to
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityAccountPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.activityAccountPolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order fwvWebView, includeAccountTitle, pbProgressBar, and id is updated
   * before each one, so the message names the first absent view.
   */
  @NonNull
  public static ActivityAccountPolicyBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error reported below.
    int id;
    missingId: {
      id = ViewIdRes.fwvWebView;
      FixedWebView fwvWebView = rootView.findViewById(id);
      if (fwvWebView == null) {
        break missingId;
      }

      id = ViewIdRes.includeAccountTitle;
      // Checked for presence as a plain View before it is handed to the nested bind.
      View includeAccountTitle = rootView.findViewById(id);
      if (includeAccountTitle == null) {
        break missingId;
      }
      // Runs before the progress bar lookup, so an exception from the nested bind surfaces even
      // when pbProgressBar is also missing.
      LayoutAccountTitleBinding binding_includeAccountTitle = LayoutAccountTitleBinding.bind(includeAccountTitle);

      id = ViewIdRes.pbProgressBar;
      ProgressBar pbProgressBar = rootView.findViewById(id);
      if (pbProgressBar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityAccountPolicyBinding((LinearLayout) rootView, fwvWebView,
          binding_includeAccountTitle, pbProgressBar);
    }
    // Only breaks reach this line, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
