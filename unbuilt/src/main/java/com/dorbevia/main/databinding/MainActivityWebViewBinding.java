/*
 * Gives typed access to the web view screen layout, which holds a FixedWebView, a ProgressBar, a
 * RelativeLayout for navigation and a StatusBarHeightView, together with the bound WebViewModel.
 * The static factories either inflate LayoutIds.main_activity_web_view or wrap an existing view
 * holding it. The subclass that implements setViewModel decides how the view model reaches these
 * views.
 */
package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

import com.pelnemex.baselib.widget.FixedWebView;
import com.dorbevia.main.page.web.WebViewModel;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

/**
 * Holds the views of the web view screen layout and its bound view model.
 */
public abstract class MainActivityWebViewBinding extends ViewDataBinding {
    @NonNull
    public final FixedWebView bridgeWebView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlNav;

    @NonNull
    public final StatusBarHeightView statusBar;

    /**
     * Set through the subclass's setViewModel; it stays null until then, so getViewModel may
     * return null.
     */
    @Bindable
    protected WebViewModel mViewModel;

    /**
     * Stores the four views the subclass located and forwards _localFieldCount to the base class
     * as the number of observable fields it may watch.
     */
    protected MainActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          FixedWebView bridgeWebView, ProgressBar progressBar, RelativeLayout rlNav,
                                          StatusBarHeightView statusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bridgeWebView = bridgeWebView;
        this.progressBar = progressBar;
        this.rlNav = rlNav;
        this.statusBar = statusBar;
    }

    public abstract void setViewModel(@Nullable WebViewModel vm);

    @Nullable
    public WebViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. attachToRoot true adds the layout to root; false uses
     * root only for layout parameters.
     */
    @NonNull
    public static MainActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null parent and no attaching: the caller must place the returned root view in a hierarchy.
     */
    @NonNull
    public static MainActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new tree.
     */
    public static MainActivityWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainActivityWebViewBinding>inflateInternal(inflater, LayoutIds.main_activity_web_view, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MainActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ViewDataBinding.<MainActivityWebViewBinding>inflateInternal(inflater, LayoutIds.main_activity_web_view, null, false, component);
    }

    @Deprecated
    public static MainActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for this layout id on the view and casts it to this type.
        return (MainActivityWebViewBinding)bind(component, view, LayoutIds.main_activity_web_view);
    }
}
