/*
 * Connects the unregister layout to its view model. The constructor maps eleven views, and each
 * setViewModel marks a dirty bit and requests a rebind. executeBindings later reads the model's
 * two commands and attaches them as click handlers on the close icon and the confirm text. Dirty
 * bits are read and cleared under the instance lock, so a change made during binding survives to
 * the next pass.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbevia.main.BR;
import com.dorbevia.main.page.unregister.UnregisterViewModel;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class UnregisterBindingImpl extends UnregisterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only views with ids go in this map. Slots 0, 1 and 2 hold the root, the close icon and the
    // confirm text, the views whose tags the constructor later clears.
    sViewsWithIds.put(com.dorbevia.main.IdRes.layoutTop, 3);
    sViewsWithIds.put(com.dorbevia.main.IdRes.tip1, 4);
    sViewsWithIds.put(com.dorbevia.main.IdRes.helpIcon, 5);
    sViewsWithIds.put(com.dorbevia.main.IdRes.scrollView, 6);
    sViewsWithIds.put(com.dorbevia.main.IdRes.divider, 7);
    sViewsWithIds.put(com.dorbevia.main.IdRes.tip3, 8);
    sViewsWithIds.put(com.dorbevia.main.IdRes.tip2, 9);
    sViewsWithIds.put(com.dorbevia.main.IdRes.agreeCheckBox, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = -1L;

  public UnregisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots, 0 through 10, cover the root plus every view passed to the base class.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private UnregisterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the base constructor's parameter order: the checkbox comes from slot 10, the
    // help icon from slot 5 and the close icon from slot 1.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[10]
        , (ImageView) bindings[5]
        , (ImageView) bindings[1]
        , (ScrollView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        , (View) bindings[7]
        , (StatusBarHeightView) bindings[3]
        );
    this.closeIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.confirmText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the viewModel bit, so 0x2 stands for a full rebind; executeBindings checks both with mask 0x3.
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
    // Only the viewModel id is handled; any other id leaves state untouched and returns false.
    if (BR.viewModel == variableId) {
      setViewModel((UnregisterViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable UnregisterViewModel ViewModel) {
    // Store before marking dirty, so the next executeBindings reads the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    // Schedules a rebind; the work runs later in executeBindings, not here.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and then zeroes the flags inside the lock. A setViewModel that races with this pass
    // sets a fresh bit and triggers another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local, so both commands come from the same instance.
    UnregisterViewModel viewModel = mViewModel;
    me.goldze.mvvmhabit.binding.command.BindingCommand closeUnregisterCommand = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand unregisterCommand = null;

    if ((dirtyFlags & 0x3L) != 0) {
          // A null model leaves both commands null, and they are still passed on below, replacing
          // the click commands with null.
          if (viewModel != null) {
              // read viewModel.startUnregisterCommand
              closeUnregisterCommand = viewModel.startUnregisterCommand;
              // read viewModel.confirmCommand
              unregisterCommand = viewModel.confirmCommand;
          }
    }
    // Example: after setViewModel the flags are 0x1, and after invalidateAll they are 0x2. Either
    // value passes this 0x3 mask, so both click commands are rebound.
    if ((dirtyFlags & 0x3L) != 0) {
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.closeIcon, closeUnregisterCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmText, unregisterCommand, false);
    }
  }
}
