/*
 * Binds the splash layout to ViewDataBinding by mapping its views into a ten-slot array, passing
 * them to the base class and tracking pending work in a dirty-flag word. The layout reads nothing
 * from a model: setVariable accepts only the viewModel id, and executeBindings only clears the
 * flags. A rebind therefore just turns hasPendingBindings back to false.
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
import androidx.databinding.ViewDataBinding;

import com.dorbevia.main.BR;
import com.dorbevia.main.page.splash.SplashViewModel;

public class SplashBindingImpl extends SplashBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps each view id to its slot in the bindings array. The constructor casts by these same
    // slots, so changing a number here needs the matching cast changed too.
    sViewsWithIds.put(com.dorbevia.main.IdRes.iconLeft, 1);
    sViewsWithIds.put(com.dorbevia.main.IdRes.layoutEffect, 2);
    sViewsWithIds.put(com.dorbevia.main.IdRes.iconCenter, 3);
    sViewsWithIds.put(com.dorbevia.main.IdRes.sloganText2, 4);
    sViewsWithIds.put(com.dorbevia.main.IdRes.iconRight, 5);
    sViewsWithIds.put(com.dorbevia.main.IdRes.sloganText1, 6);
    sViewsWithIds.put(com.dorbevia.main.IdRes.container, 7);
    sViewsWithIds.put(com.dorbevia.main.IdRes.titleText, 8);
    sViewsWithIds.put(com.dorbevia.main.IdRes.contentLayout, 9);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = -1L;

  public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: slot 0 is the root layout and slots 1 to 9 come from the id map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, since onFieldChange never returns true.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[7]
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full rebind. The field starts at -1, so every bit is set until the
        // constructor's call here overwrites it.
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
    // Returns false for any id other than viewModel, so the caller learns the variable is not part
    // of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((SplashViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable SplashViewModel ViewModel) {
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
