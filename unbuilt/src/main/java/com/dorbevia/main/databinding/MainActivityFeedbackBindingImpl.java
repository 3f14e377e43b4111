/*
 * Concrete binding for the feedback layout, which has no bound variables or expressions. The
 * public constructor maps the root's views into a four-slot array, hands those slots to the
 * parent's fields, then marks everything dirty so a first rebind is scheduled. executeBindings
 * only clears that mark.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import c7.ViewIds;

public class MainActivityFeedbackBindingImpl extends MainActivityFeedbackBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots: et_content to 2 and et_email to 3. Slot 0 is the root, and slot
        // 1, the title bar, is found by mapBindings from its tag instead of from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.et_content, 2);
        sViewsWithIds.put(ViewIds.et_email, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public MainActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 4, sIncludes, sViewsWithIds));
    }

    private MainActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View rootView,
            Object[] bindings) {
        super(bindingComponent, rootView, 0, (EditText) bindings[2], (EditText) bindings[3], (RelativeLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings read, so they do not stay on the views.
        this.rlTitleLayout.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending for hasPendingBindings until executeBindings
            // resets it to 0.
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
            this.mDirtyFlags = 0L;
        }
    }
}
