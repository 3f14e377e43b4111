/*
 * Gives typed access to the feedback screen's layout: two text inputs and a title bar, held as
 * public final fields. Every static inflate overload ends in one call that inflates the layout id
 * through ViewDataBinding.inflateInternal. The bind overloads end in ViewDataBinding.bind with the
 * same id. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * Instances come from those calls, because the class is abstract and its constructor is protected.
 */
package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import c7.LayoutIds;

public abstract class MainActivityFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    /**
     * Receives views that the concrete subclass has already located. The superclass call records
     * the root and the number of observed fields.
     */
    protected MainActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etContent, EditText etEmail, RelativeLayout rlTitleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.etEmail = etEmail;
        this.rlTitleLayout = rlTitleLayout;
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object dataBindingComponent) {
        // With no parent, the layout is inflated detached, so the root gets no layout parameters
        // from a parent.
        return inflate(layoutInflater, null, false, dataBindingComponent);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(layoutInflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.main_activity_feedback, viewGroup, attachToViewGroup, dataBindingComponent);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivityFeedbackBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // The cast holds only if the view was inflated from this same layout. The layout id lets
        // the library pick the matching concrete binding.
        return (MainActivityFeedbackBinding) bind(dataBindingComponent, view, LayoutIds.main_activity_feedback);
    }
}
