/*
 * Holds the share sheet layout's title view and target list. A static table gives each view id a
 * slot in the array that mapBindings fills in one walk over the view tree. The private constructor
 * reads the views out of that array, clears the root's layout tag and stores the binding on the
 * root. With no variables, the other overrides bind nothing.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevia.main.IdRes;

/**
 * Binding of the share sheet's layout: its title and its list of targets; it has no variables.
 */
public class ShareDialogBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 belongs to the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root.
    sViewsWithIds.put(IdRes.tvTitle, 1);
    // Slots 1 and 2 must match the casts in the private constructor: slot 1 holds a TextView and
    // slot 2 a RecyclerView.
    sViewsWithIds.put(IdRes.rvShare, 2);
  }

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvShare;

  public ShareDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots hold the root and the two mapped ids; the null argument means this layout
    // includes no other layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ShareDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvTitle = (TextView) bindings[1];
    // A slot left null, because its id is absent from the layout, leaves that field null.
    this.rvShare = (RecyclerView) bindings[2];
    ((View) bindings[0]).setTag(null);
    // The line before clears the "layout/dialog_share_0" tag that DataBinderMapperImpl checked;
    // setRootTag then stores this binding on the root.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Returns false for every id, because the layout declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
