/*
 * Gives typed access to the views of the unregister screen layout and to the UnregisterViewModel
 * bound to it. The static inflate and bind factories build an instance from
 * LayoutIds.main_activity_unregister, either by inflating that layout or by wrapping a view that
 * already holds it. The constructor stores each located view in a public final field. Setting the
 * view model and deciding when bindings re-run are left to the concrete subclass; getViewModel
 * only returns what that subclass last stored.
 */
package com.dorbevia.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

import com.dorbevia.main.page.unregister.UnregisterViewModel;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

/**
 * Holds the views of the unregister screen layout and its bound view model.
 *
 * @see MainActivityUnregisterBindingImpl
 */
public abstract class MainActivityUnregisterBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbUnregisterNoticeAgree;

    @NonNull
    public final ImageView ivAlert;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ScrollView scrollviewUnregister;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvNoticeContent;

    @NonNull
    public final TextView tvNoticeTitle;

    @NonNull
    public final TextView tvUnregisterConfirm;

    @NonNull
    public final View vNoticeTitleBackground;

    @NonNull
    public final StatusBarHeightView vSb;

    /**
     * Written by the subclass's setViewModel. It stays null until that call, so getViewModel can
     * return null.
     */
    @Bindable
    protected UnregisterViewModel mViewModel;

    /**
     * Receives views that the subclass has already located and keeps them as fields.
     * _localFieldCount goes unchanged to the base class, which uses it as the number of observable
     * fields this binding can watch.
     */
    protected MainActivityUnregisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CheckBox cbUnregisterNoticeAgree, ImageView ivAlert, ImageView ivBack,
                                          ScrollView scrollviewUnregister, TextView tvAlert, TextView tvNoticeContent,
                                          TextView tvNoticeTitle, TextView tvUnregisterConfirm,
                                          View vNoticeTitleBackground, StatusBarHeightView vSb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbUnregisterNoticeAgree = cbUnregisterNoticeAgree;
        this.ivAlert = ivAlert;
        this.ivBack = ivBack;
        this.scrollviewUnregister = scrollviewUnregister;
        this.tvAlert = tvAlert;
        this.tvNoticeContent = tvNoticeContent;
        this.tvNoticeTitle = tvNoticeTitle;
        this.tvUnregisterConfirm = tvUnregisterConfirm;
        this.vNoticeTitleBackground = vNoticeTitleBackground;
        this.vSb = vSb;
    }

    /**
     * Implementations are expected to store vm in mViewModel and schedule a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable UnregisterViewModel vm);

    @Nullable
    public UnregisterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates to the four-argument overload with the default binding component. When
     * attachToRoot is true the inflated layout is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static MainActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static MainActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static MainActivityUnregisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here, with the layout id that ties this binding class to its XML.
        return ViewDataBinding.<MainActivityUnregisterBinding>inflateInternal(inflater, LayoutIds.main_activity_unregister, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MainActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ViewDataBinding.<MainActivityUnregisterBinding>inflateInternal(inflater, LayoutIds.main_activity_unregister, null, false, component);
    }

    @Deprecated
    public static MainActivityUnregisterBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for this layout id on the given view, then casts it to
        // this type.
        return (MainActivityUnregisterBinding)bind(component, view, LayoutIds.main_activity_unregister);
    }
}
