/*
 * Binds the country and area picker layout, with a search box, an icon, a list view and an
 * included title layout, to typed fields. bind looks up the children by ID in order. For the
 * included title it first checks that the view exists, then wraps it by calling
 * LayoutAccountTitleBinding.bind, so this binding carries a nested binding instead of a raw view.
 * A missing child ends binding with a NullPointerException naming its ID.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIdRes;
import res.ViewIdRes;

public final class ActivityAccountCountryAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Holds the nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final LayoutAccountTitleBinding includeAccountTitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ListView lvCountryCode;

  @NonNull
  public final RelativeLayout rlSearchBox;

  /**
   * Plain View type, so any widget with this ID is accepted.
   */
  @NonNull
  public final View vSpace;

  private ActivityAccountCountryAreaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull LayoutAccountTitleBinding includeAccountTitle,
      @NonNull ImageView ivIcon, @NonNull ListView lvCountryCode,
      @NonNull RelativeLayout rlSearchBox, @NonNull View vSpace) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.includeAccountTitle = includeAccountTitle;
    this.ivIcon = ivIcon;
    this.lvCountryCode = lvCountryCode;
    this.rlSearchBox = rlSearchBox;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCountryAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind receives the layout's own root. Attaching is done by
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityAccountCountryAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.activityAccountCountryArea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in declaration order. If etSearch is present but the included title is absent,
   * id holds ViewIdRes.includeAccountTitle at the break, and the message names it.
   */
  @NonNull
  public static ActivityAccountCountryAreaBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error reported below.
    int id;
    missingId: {
      id = ViewIdRes.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIdRes.includeAccountTitle;
      // Looked up as a plain View, because only its presence is checked here before it is wrapped.
      View includeAccountTitle = rootView.findViewById(id);
      if (includeAccountTitle == null) {
        break missingId;
      }
      // Any exception thrown inside LayoutAccountTitleBinding.bind passes straight through,
      // bypassing the message built below.
      LayoutAccountTitleBinding binding_includeAccountTitle = LayoutAccountTitleBinding.bind(includeAccountTitle);

      id = ViewIdRes.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIdRes.lvCountryCode;
      ListView lvCountryCode = rootView.findViewById(id);
      if (lvCountryCode == null) {
        break missingId;
      }

      id = ViewIdRes.rlSearchBox;
      RelativeLayout rlSearchBox = rootView.findViewById(id);
      if (rlSearchBox == null) {
        break missingId;
      }

      id = ViewIdRes.vSpace;
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup, including the nested bind, has
      // succeeded.
      return new ActivityAccountCountryAreaBinding((LinearLayout) rootView, etSearch,
          binding_includeAccountTitle, ivIcon, lvCountryCode, rlSearchBox, vSpace);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
