/*
 * Keeps the web page's views in step with its view model through dirty bits. A new view model, a
 * change in the watched showNav or title, or invalidateAll each set a bit, and executeBindings
 * later clears the bits and updates only the views whose mask matches. The two observables are
 * watched under local field ids 0 and 1, and their changes come back through onFieldChange.
 */
package com.dorbevia.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorbevia.main.BR;
import com.dorbevia.main.page.web.WebViewModel;
import com.pelnemex.baselib.widget.FixedWebView;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

/**
 * The web page's binding: the nav bar (binding_1) shows while viewModel.showNav holds, the title
 * (binding_3) shows viewModel.title and the back icon (binding_2) runs viewModel.backCommand.
 */
public class WebViewBindingImpl extends WebViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.dorbevia.main.IdRes.layoutTop, 4);
    sViewsWithIds.put(com.dorbevia.main.IdRes.rootLayout, 5);
    sViewsWithIds.put(com.dorbevia.main.IdRes.webView, 6);
    sViewsWithIds.put(com.dorbevia.main.IdRes.progressBar, 7);
  }
  // views
  @NonNull
  private final LinearLayout mainLayout;
  @NonNull
  private final RelativeLayout navBar;
  @NonNull
  private final ImageView backIcon;
  @NonNull
  private final TextView titleText;
  // dirty flags: 0x1 showNav, 0x2 title, 0x4 viewModel, 0x8 all
  private long mDirtyFlags = -1L;

  public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots 0 to 3 hold the tagged views bound below and slots 4 to 7 the views with ids, so
    // mapBindings fills an array of 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (FixedWebView) bindings[6]
        , (ProgressBar) bindings[7]
        , (RelativeLayout) bindings[5]
        , (StatusBarHeightView) bindings[4]
        );
    this.mainLayout = (LinearLayout) bindings[0];
    this.mainLayout.setTag(null);
    this.navBar = (RelativeLayout) bindings[1];
    this.navBar.setTag(null);
    this.backIcon = (ImageView) bindings[2];
    this.backIcon.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.webViewActivity == variableId) {
      setViewModel((WebViewModel) variable);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable WebViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.webViewActivity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the BR._all id sets a bit; any other field id is left unhandled and returns false.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      // Local id 0 is showNav (bit 0x1); any other id, here only title's 1, sets 0x2.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are taken and cleared under the lock, so a change during this pass sets fresh
      // bits and gets another pass.
      mDirtyFlags = 0;
    }
    WebViewModel viewModel = mViewModel;
    // With no view model the nav bar goes GONE, the title is cleared and the back icon gets a null
    // command.
    ObservableBoolean showNav = viewModel == null ? null : viewModel.showNav;
    ObservableField<String> title = viewModel == null ? null : viewModel.title;
    // 0xd covers showNav, viewModel and all; a title change alone (0x2) skips this block, since
    // 0x2 & 0xd is 0.
    if ((dirtyFlags & 0xdL) != 0) {
      // Moves the watch for local id 0 onto the current showNav, so its later changes come back
      // through onFieldChange.
      updateRegistration(0, showNav);
      navBar.setVisibility(showNav != null && showNav.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      updateRegistration(1, title);
      titleText.setText(title == null ? null : title.get());
    }
    // Only a new view model or invalidateAll (0xc) rebinds the click, because backCommand is not
    // observed.
    if ((dirtyFlags & 0xcL) != 0) {
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(backIcon, viewModel == null ? null : viewModel.backCommand, false);
    }
  }
}
