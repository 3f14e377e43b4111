package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import c7.LayoutIds;

import com.dorbevia.main.page.splash.SplashViewModel;

public abstract class MainActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout adSplashContainer;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivMindMap;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llLogo;

    @NonNull
    public final TextView tvCopyright;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvSlogan;

    @Bindable
    protected SplashViewModel mViewModel;

    /**
     * The nine views arrive already found by the subclass, in this parameter order. Each is stored
     * once and never replaced.
     */
    protected MainActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout adSplashContainer, ImageView ivBg, ImageView ivLogo, ImageView ivMindMap,
            LinearLayout llBottom, LinearLayout llLogo, TextView tvCopyright, TextView tvSkip,
            TextView tvSlogan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adSplashContainer = adSplashContainer;
        this.ivBg = ivBg;
        this.ivLogo = ivLogo;
        this.ivMindMap = ivMindMap;
        this.llBottom = llBottom;
        this.llLogo = llLogo;
        this.tvCopyright = tvCopyright;
        this.tvSkip = tvSkip;
        this.tvSlogan = tvSlogan;
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object dataBindingComponent) {
        // With a null parent and no attach, the root is returned detached.
        return inflate(layoutInflater, null, false, dataBindingComponent);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(layoutInflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object dataBindingComponent) {
        // inflateInternal builds the view tree for the layout id and wraps it in the binding class
        // registered for that id.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.main_activity_splash, viewGroup, attachToViewGroup, dataBindingComponent);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivitySplashBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // The cast assumes the view was inflated from the splash layout.
        return (MainActivitySplashBinding) bind(dataBindingComponent, view, LayoutIds.main_activity_splash);
    }

    @Nullable
    public SplashViewModel getViewModel() {
        // Returns null until a view model has been set.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SplashViewModel viewModel);
}
