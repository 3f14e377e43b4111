/*
 * Binds the VIP layout to its model using three dirty bits and one observed field. Setting the
 * model, or a change in the observed price, marks a bit and requests a rebind. executeBindings
 * then copies and clears the bits under the lock and, by mask, re-reads the price and click
 * commands, re-registers the price observer and updates the price text. It applies the price
 * typeface only on a full rebind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevia.main.BR;
import com.dorbevia.main.page.vip.VIPViewModel;

public class VipBindingImpl extends VipBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only views with ids are mapped here. Slots 1, 2 and 3 hold the icon, the price text and the
    // discount text, whose tags the constructor clears and which executeBindings writes to.
    sViewsWithIds.put(com.dorbevia.main.IdRes.discountDetail, 4);
    sViewsWithIds.put(com.dorbevia.main.IdRes.featureList, 5);
    sViewsWithIds.put(com.dorbevia.main.IdRes.originalPriceText, 6);
    sViewsWithIds.put(com.dorbevia.main.IdRes.footerLayout, 7);
    sViewsWithIds.put(com.dorbevia.main.IdRes.planText, 8);
    sViewsWithIds.put(com.dorbevia.main.IdRes.planTip, 9);
    sViewsWithIds.put(com.dorbevia.main.IdRes.planList, 10);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Held only here, not on the base class; executeBindings attaches the icon click command to it.
   */
  @NonNull
  private final ImageView iconImage;
  // dirty flag
  private long mDirtyFlags = -1L;

  public VipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root at 0 and every other view up to slot 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private VipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, slot 0, is the observed price field that onFieldChange(int, Object, int) routes to onFieldChange.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[5]
        , (RecyclerView) bindings[10]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[4]
        , (RelativeLayout) bindings[7]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[1];
    this.iconImage.setTag(null);
    this.priceText.setTag(null);
    this.discountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 price changed, 0x2 viewModel set, 0x4 full rebind.
        mDirtyFlags = 0x4L;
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
    if (BR.viewModel == variableId) {
      setViewModel((VIPViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable VIPViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 reruns the price read and the click bindings but not the typeface, which only bit
      // 0x4 applies.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the price field registered in executeBindings. Any other id returns false,
    // so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onFieldChange((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Marks the price bit only for BR._all, the id that a whole-field change is reported with.
   * Returning true tells the base class to schedule a rebind.
   */
  private boolean onFieldChange(ObservableField<String> ViewModelPrice, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Example: a price change alone leaves 0x1. That passes the 0x7 checks but not the 0x6 or 0x4
    // checks, so only the price text is set again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VIPViewModel viewModel = mViewModel;
    String viewModelPriceGet = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand iconClickCommand = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand billingIconClickCommand = null;
    ObservableField<String> viewModelPrice = null;

    // 0x7 takes in every bit, since price can change through its own field, a new model or a
    // full rebind.
    if ((dirtyFlags & 0x7L) != 0) {
          // With a null model all three locals stay null, so the price observer is dropped and
          // both clicks receive null commands.
          if (viewModel != null) {
              // read viewModel.price
              viewModelPrice = viewModel.price;
              // read viewModel.iconClickCommand
              iconClickCommand = viewModel.iconClickCommand;
              // read viewModel.billingIconClickCommand
              billingIconClickCommand = viewModel.billingIconClickCommand;
          }
        // Re-registers field 0 to the current price each pass, so observing follows a swapped or
        // null model.
        updateRegistration(0, viewModelPrice);

        // A null field leaves viewModelPriceGet null, and that null is still passed to the
        // money-style setter below.
        if (viewModelPrice != null) {
              // read viewModel.price.get()
              viewModelPriceGet = viewModelPrice.get();
        }
    }
    // Commands come only from the model, so a price change alone (0x1) skips rebinding the
    // clicks.
    if ((dirtyFlags & 0x6L) != 0) {
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, iconClickCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.discountText, billingIconClickCommand, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // priceText shows the price value, null when the model or field is null.
        com.dorbevia.main.utils.TextViewAdapters.setTextMoneyStyle(this.priceText, viewModelPriceGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The typeface name comes from a string resource and does not depend on the model, so it
        // is applied only on a full rebind.
        com.dorbevia.main.utils.TextViewAdapters.setTextTypeface(this.priceText, this.priceText.getResources().getString(com.dorbevia.main.StringRes.priceTypeface));
    }
  }
}
