/*
 * Holds the permission tip layout's root and its title and content text views. inflate always
 * inflates without attaching, adds the root to the parent itself when asked, then hands the root
 * to bind. bind looks up each required view and stops at the first one that is absent. On a miss
 * it throws a NullPointerException naming the resource id that was not found.
 */
package com.pelnemex.mindmap.permissiontips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import k1.LayoutIds;
import k1.ViewIds;

public final class CommonBusinessPermissionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private CommonBusinessPermissionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static CommonBusinessPermissionLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Returns a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static CommonBusinessPermissionLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.common_business_permission_layout, parent, false);
        if (attachToParent) {
            // parent is used here only when attachToParent is true, and a null parent at this
            // point throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonBusinessPermissionLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so after a break it names the view that was
        // missing.
        missingId: {
            id = ViewIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a LinearLayout.
            return new CommonBusinessPermissionLayoutBinding((LinearLayout) rootView, tvContent,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
