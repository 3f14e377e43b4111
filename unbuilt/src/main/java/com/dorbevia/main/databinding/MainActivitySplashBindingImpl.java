/*
 * Concrete binding for the splash layout. Construction maps the root into ten slots, hands nine of
 * them to the parent's fields and schedules a first rebind. setVariable routes the viewModel id to
 * setViewModel, which only stores the reference. No expressions are evaluated, so executeBindings
 * just clears the dirty flag.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import c7.BindingVariables;
import c7.ViewIds;

import com.dorbevia.main.page.splash.SplashViewModel;

public class MainActivitySplashBindingImpl extends MainActivitySplashBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // View ids map to slots 1 through 9, and slot 0 is the root, which is why the array size
        // below is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_bg, 1);
        sViewsWithIds.put(ViewIds.ll_logo, 2);
        sViewsWithIds.put(ViewIds.iv_logo, 3);
        sViewsWithIds.put(ViewIds.tv_slogan, 4);
        sViewsWithIds.put(ViewIds.iv_mind_map, 5);
        sViewsWithIds.put(ViewIds.tv_copyright, 6);
        sViewsWithIds.put(ViewIds.adSplashContainer, 7);
        sViewsWithIds.put(ViewIds.tv_skip, 8);
        sViewsWithIds.put(ViewIds.ll_bottom, 9);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public MainActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 10, sIncludes, sViewsWithIds));
    }

    private MainActivitySplashBindingImpl(DataBindingComponent bindingComponent, View rootView,
            Object[] bindings) {
        super(bindingComponent, rootView, 0, (RelativeLayout) bindings[7], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[5], (LinearLayout) bindings[9], (LinearLayout) bindings[2], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[4]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the viewModel id. Any other id is left alone and reported as
        // false, so the caller knows it was not handled.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SplashViewModel viewModel) {
        // No dirty bit is set and no rebind follows, so setting a view model changes no view by
        // itself.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
