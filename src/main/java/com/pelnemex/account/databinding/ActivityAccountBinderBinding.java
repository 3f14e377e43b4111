/*
 * Binds a layout whose LinearLayout root holds a FrameLayout container and a close ImageView.
 * inflate creates the tree and hands it to bind, which finds both children by ID. It builds the
 * binding only if both are present; otherwise it throws, naming the missing ID.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class ActivityAccountBinderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout; bind requires the view with ViewIdRes.flFragment to have that type.
   */
  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivClose;

  private ActivityAccountBinderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that the inflated root, not parent, is returned and passed to
   * bind. A true attachToParent requires a non-null parent for addView.
   */
  @NonNull
  public static ActivityAccountBinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.activityAccountBinder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * flFragment is checked before ivClose, so if both are absent the message names flFragment.
   */
  @NonNull
  public static ActivityAccountBinderBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error reported below.
    int id;
    missingId: {
      id = ViewIdRes.flFragment;
      FrameLayout flFragment = rootView.findViewById(id);
      if (flFragment == null) {
        break missingId;
      }

      id = ViewIdRes.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed.
      return new ActivityAccountBinderBinding((LinearLayout) rootView, flFragment, ivClose);
    }
    // id holds whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
