/*
 * Concrete binding for the unregister screen: it locates the layout's views, holds the current
 * UnregisterViewModel and, on each pass, hands the view model's backClick and confirmClick
 * commands to the back icon and the confirm text. A long of dirty bits records what changed since
 * the last pass. setViewModel sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings copies
 * and clears them under the object's lock before applying. No observable fields are watched, so
 * only a new view model or a full invalidation produces new bindings.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.BindingVariables;
import resources.ViewIds;

import command.NavIcon;

import viewadapter.ImageBindingAdapter;

public class MainActivityUnregisterBindingImpl extends MainActivityUnregisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view found by id is stored at the given index of the array built by mapBindings.
        // Indices 0 to 2 (root, back icon, confirm text) are not listed here because they carry
        // bindings and are found through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_sb, 3);
        sViewsWithIds.put(ViewIds.tv_alert, 4);
        sViewsWithIds.put(ViewIds.iv_alert, 5);
        sViewsWithIds.put(ViewIds.scrollview_unregister, 6);
        sViewsWithIds.put(ViewIds.v_notice_title_background, 7);
        sViewsWithIds.put(ViewIds.tv_notice_title, 8);
        sViewsWithIds.put(ViewIds.tv_notice_content, 9);
        sViewsWithIds.put(ViewIds.cb_unregister_notice_agree, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainActivityUnregisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 11 covers indices 0 to 10, the root plus every view this binding
        // touches.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainActivityUnregisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (me.goldze.mvvmhabit.widget.StatusBarHeightView) bindings[3]
            );
        // Once mapping is done, the tags on the views that carry bindings are cleared.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUnregisterConfirm.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the click bindings run even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the all-ones start value with bit 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the viewModel id; any other id leaves the binding unchanged and
        // returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.dorbevia.main.page.unregister.UnregisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorbevia.main.page.unregister.UnregisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. notifyPropertyChanged then informs
            // listeners of the @Bindable property before a rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because a local field count of zero means nothing is registered for
        // observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change made while bindings run sets fresh bits and
            // gets its own later pass.
            mDirtyFlags = 0;
        }
        com.dorbevia.main.page.unregister.UnregisterViewModel viewModel = mViewModel;
        NavIcon viewModelBackClick = null;
        NavIcon viewModelConfirmClick = null;
        // Mask 0x3 covers both bits, so either a new view model or invalidateAll reapplies both
        // clicks. If the view model is null, both commands stay null and null is passed to
        // bindClick.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelBackClick = viewModel.backClick;
                    viewModelConfirmClick = viewModel.confirmClick;
                }
                ImageBindingAdapter.bindClick(this.ivBack, viewModelBackClick,
                        false);
                ImageBindingAdapter.bindClick(this.tvUnregisterConfirm, viewModelConfirmClick,
                        false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
