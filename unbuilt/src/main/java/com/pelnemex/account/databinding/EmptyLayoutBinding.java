/*
 * Wraps LayoutIdRes.empty_layout, whose root must be a FrameLayout. No child views are looked up,
 * so bind only null-checks and casts the root.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the layout root is returned; a non-null parent is required if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIdRes.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only place a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new EmptyLayoutBinding((FrameLayout) rootView);
  }
}
