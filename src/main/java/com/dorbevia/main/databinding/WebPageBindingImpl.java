/*
 * Binds the web page layout to ViewDataBinding without any model. The constructor maps seven
 * views, hands six to the base class and keeps the root itself. The dirty flag only records that a
 * rebind is pending, and executeBindings clears it without touching any view.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.baselib.widget.FixedWebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WebPageBindingImpl extends WebPageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps view ids to slots for mapBindings. Slot 0 is left for the root, and the constructor's
    // casts depend on these numbers.
    sViewsWithIds.put(com.dorbevia.main.IdRes.webView, 1);
    sViewsWithIds.put(com.dorbevia.main.IdRes.loadingProgress, 2);
    sViewsWithIds.put(com.dorbevia.main.IdRes.contentLayout, 3);
    sViewsWithIds.put(com.dorbevia.main.IdRes.toolbarLayout, 4);
    sViewsWithIds.put(com.dorbevia.main.IdRes.errorLayout, 5);
    sViewsWithIds.put(com.dorbevia.main.IdRes.emptyLayout, 6);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = -1L;

  public WebPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WebPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields, so onFieldChange always answers false.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (MaterialProgressBar) bindings[2]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[6]
        , (FixedWebView) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because a full rebind is the only pending work.
        // hasPendingBindings reports true until executeBindings zeroes it.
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
    // Returns true for any id without storing the value.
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
}
