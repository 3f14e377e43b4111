/*
 * Binds the account title bar layout, a LinearLayout, to typed fields for its left icon, title and
 * right text, the inner title bar container and a status bar view. inflate creates the layout and
 * delegates to bind, while bind alone can wrap a title bar already placed inside another layout.
 * Both paths resolve all five IDs up front and throw on the first one that is absent.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.ViewIdRes;
import res.LayoutIdRes;

public final class LayoutAccountTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Typed as a plain View, so any view type carrying the status_bar ID is accepted.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private LayoutAccountTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull RelativeLayout rlTitleBar, @NonNull View statusBar, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.rlTitleBar = rlTitleBar;
    this.statusBar = statusBar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below so that bind receives
    // this layout's own root.
    View root = inflater.inflate(LayoutIdRes.layout_account_title, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountTitleBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the exception below names the view that was
    // absent.
    int id;
    // Lookups run in field order and the first null exits this block; e.g. with iv_left found but
    // rl_title_bar absent, id is ViewIdRes.rl_title_bar when the exception is built.
    missingId: {
      id = ViewIdRes.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = ViewIdRes.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = ViewIdRes.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = ViewIdRes.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = ViewIdRes.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutAccountTitleBinding((LinearLayout) rootView, ivLeft, rlTitleBar, statusBar,
          tvRight, tvTitle);
    }
    // The resource name has the package:type/entry form, giving a message such as one ending in
    // package:id/rl_title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
