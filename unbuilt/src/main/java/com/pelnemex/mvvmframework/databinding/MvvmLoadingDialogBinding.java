/*
 * Holds the loading dialog layout's root, its content container, a progress bar, a cancel label
 * and two other text views. inflate inflates without attaching, attaches the root itself when
 * asked, and passes it to bind. bind finds the five required views in order and gives up at the
 * first one that is absent. That failure is a NullPointerException whose message is the missing
 * view's resource name.
 */
package com.pelnemex.mvvmframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.mvvmframework.LayoutIds;
import com.pelnemex.mvvmframework.ViewIds;

public final class MvvmLoadingDialogBinding implements ViewBinding {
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

    @NonNull
    public final TextView tvContent;

    private MvvmLoadingDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContent, @NonNull ProgressBar progressBar,
            @NonNull TextView tv, @NonNull TextView tvCancel, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.progressBar = progressBar;
        this.tv = tv;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MvvmLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root is returned detached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MvvmLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.mvvm_loading_dialog, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and a null parent here throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MvvmLoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the id being searched, so a break leaves it on the
        // missing view. For example, if tvCancel is absent, the message names the resource for
        // ViewIds.tvCancel.
        missingId: {
            id = ViewIds.llContent;
            // rootView.findViewById also checks the root view itself, not only its children.
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            id = ViewIds.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed, and the cast requires the root to be a
            // LinearLayout.
            return new MvvmLoadingDialogBinding((LinearLayout) rootView, llContent, progressBar, tv,
                    tvCancel, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
