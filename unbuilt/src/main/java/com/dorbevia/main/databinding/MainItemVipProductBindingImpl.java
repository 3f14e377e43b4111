/*
 * Concrete binding for the VIP product item layout. The static table maps each view id to a slot
 * in the array that mapBindings fills by walking the inflated tree, and slot 0 is the root. The
 * private constructor casts each slot into the base class fields. The layout has no variables or
 * expressions, so binding only sets and clears one dirty bit: invalidateAll sets it and schedules
 * a rebind, and executeBindings clears it.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class MainItemVipProductBindingImpl extends MainItemVipProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.vSelect, 1);
        sViewsWithIds.put(ViewIds.gRecommend, 2);
        sViewsWithIds.put(ViewIds.vRecomand, 3);
        sViewsWithIds.put(ViewIds.tvHint, 4);
        sViewsWithIds.put(ViewIds.vMoneySelect, 5);
        sViewsWithIds.put(ViewIds.tvProductDesc, 6);
        sViewsWithIds.put(ViewIds.tvCurrentPrice, 7);
        sViewsWithIds.put(ViewIds.tvOriginalPrice, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainItemVipProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is one slot for the root plus the eight ids in the table. An id added to the
        // layout needs a slot here and an entry in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MainItemVipProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried for the binder, then setRootTag stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Accepts any variable id and ignores the value, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
