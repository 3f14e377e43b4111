/*
 * Gives typed access to the main screen's layout: a web view, a progress bar, and a bottom bar
 * with three sections, each a public final field set once in the constructor. Inflating and
 * binding both go through the layout id. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads end in ViewDataBinding.bind.
 * DataBindingUtil.getDefaultComponent() fills in any component that is left out. The class is
 * abstract, so a subclass does the view lookup and passes the views up.
 */
package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import c7.LayoutIds;

import com.pelnemex.baselib.widget.FixedTencentX5WebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class MainActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final MaterialProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlBottom1;

    @NonNull
    public final RelativeLayout rlBottom2;

    @NonNull
    public final RelativeLayout rlBottom3;

    @NonNull
    public final FixedTencentX5WebView twvTest;

    /**
     * Each field is assigned once and never changes, so callers may keep references to them.
     * Callers must pass the views in the order declared here.
     */
    protected MainActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llBottom, MaterialProgressBar progressBar, RelativeLayout rlBottom1,
            RelativeLayout rlBottom2, RelativeLayout rlBottom3, FixedTencentX5WebView twvTest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottom = llBottom;
        this.progressBar = progressBar;
        this.rlBottom1 = rlBottom1;
        this.rlBottom2 = rlBottom2;
        this.rlBottom3 = rlBottom3;
        this.twvTest = twvTest;
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object dataBindingComponent) {
        // A null parent with attach set to false returns the root detached, and the caller adds it
        // to a hierarchy if needed.
        return inflate(layoutInflater, null, false, dataBindingComponent);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        // Passing a parent with attach set to false lets the root take layout parameters from that
        // parent without being added to it.
        return inflate(layoutInflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.main_activity_main, viewGroup, attachToViewGroup, dataBindingComponent);
    }

    @NonNull
    @SuppressWarnings("RedundantSuppression")
    public static MainActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("RedundantSuppression")
    @Deprecated
    public static MainActivityMainBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // The id tells the library which layout the view must come from, and the cast assumes that
        // match.
        return (MainActivityMainBinding) bind(dataBindingComponent, view, LayoutIds.main_activity_main);
    }
}
