/*
 * Gives typed access to the views of the VIP screen layout, namely two recycler views, five text
 * views and two containers, and to the VIPViewModel bound to it. The static inflate and bind
 * factories create an instance from LayoutIds.main_activity_vip, either by inflating a new view
 * tree or by wrapping an existing one. The constructor keeps each located view in a public final
 * field. The concrete subclass supplies the view model setter and all binding logic.
 */
package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;

import com.dorbevia.main.page.vip.VIPViewModel;

/**
 * Holds the views of the VIP screen layout and its bound view model.
 *
 * @see MainActivityVipBindingImpl
 */
public abstract class MainActivityVipBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvProductList;

    @NonNull
    public final RecyclerView rvVipRights;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvMonthlyInstructions;

    @NonNull
    public final TextView tvPayText;

    @NonNull
    public final TextView tvVipRights;

    @NonNull
    public final TextView tvVipServices;

    @NonNull
    public final ConstraintLayout vNal;

    @NonNull
    public final RelativeLayout vPayBg;

    /**
     * Written by the subclass's setViewModel. It remains null until that is called, and
     * getViewModel returns it as is.
     */
    @Bindable
    protected VIPViewModel mViewModel;

    /**
     * Views arrive already located by the subclass. _localFieldCount is forwarded unchanged to the
     * base class as the number of observable fields this binding may watch.
     */
    protected MainActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerView rvProductList, RecyclerView rvVipRights, TextView tvCoin,
                                          TextView tvMonthlyInstructions, TextView tvPayText, TextView tvVipRights,
                                          TextView tvVipServices, ConstraintLayout vNal, RelativeLayout vPayBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvProductList = rvProductList;
        this.rvVipRights = rvVipRights;
        this.tvCoin = tvCoin;
        this.tvMonthlyInstructions = tvMonthlyInstructions;
        this.tvPayText = tvPayText;
        this.tvVipRights = tvVipRights;
        this.tvVipServices = tvVipServices;
        this.vNal = vNal;
        this.vPayBg = vPayBg;
    }

    public abstract void setViewModel(@Nullable VIPViewModel vm);

    @Nullable
    public VIPViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot true the new layout is added to root;
     * with false, root only provides layout parameters.
     */
    @NonNull
    public static MainActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and no attaching, so the returned root view is not yet in any
     * hierarchy.
     */
    @NonNull
    public static MainActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Builds the binding around a view that already holds this layout rather than inflating it.
     */
    public static MainActivityVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainActivityVipBinding>inflateInternal(inflater, LayoutIds.main_activity_vip, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MainActivityVipBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ViewDataBinding.<MainActivityVipBinding>inflateInternal(inflater, LayoutIds.main_activity_vip, null, false, component);
    }

    @Deprecated
    public static MainActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for this layout id on the view and casts it to this type.
        return (MainActivityVipBinding)bind(component, view, LayoutIds.main_activity_vip);
    }
}
