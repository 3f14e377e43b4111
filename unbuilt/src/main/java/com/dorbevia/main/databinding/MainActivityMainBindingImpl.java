/*
 * Concrete binding for the main layout. It has no variables, so its only work is locating views
 * and tracking a dirty flag. Construction maps the root into seven slots, passes six of them to
 * the parent and schedules one rebind. executeBindings just clears the flag.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import c7.ViewIds;

import com.pelnemex.baselib.widget.FixedTencentX5WebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MainActivityMainBindingImpl extends MainActivityMainBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view id gets its own slot, 1 to 6, and slot 0 is the root. That is why mapBindings
        // sizes its array to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.twv_test, 1);
        sViewsWithIds.put(ViewIds.progressBar, 2);
        sViewsWithIds.put(ViewIds.ll_bottom, 3);
        sViewsWithIds.put(ViewIds.rlBottom1, 4);
        sViewsWithIds.put(ViewIds.rlBottom2, 5);
        sViewsWithIds.put(ViewIds.rlBottom3, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public MainActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 7, sIncludes, sViewsWithIds));
    }

    private MainActivityMainBindingImpl(DataBindingComponent bindingComponent, View rootView,
            Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: slot 3 becomes
        // llBottom, slot 2 progressBar, slots 4 to 6 the three bottom sections, and slot 1 the web
        // view.
        super(bindingComponent, rootView, 0, (LinearLayout) bindings[3], (MaterialProgressBar) bindings[2], (RelativeLayout) bindings[4], (RelativeLayout) bindings[5], (RelativeLayout) bindings[6], (FixedTencentX5WebView) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings reports true from here until executeBindings sets the flag back
            // to 0.
            this.mDirtyFlags = 1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is copied to any view. Clearing the flag is what ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }
}
