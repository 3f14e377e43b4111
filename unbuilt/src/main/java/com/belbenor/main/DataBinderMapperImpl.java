/*
 * Turns inflated views of this module's five layouts into their generated binding classes and
 * answers the reverse lookups. getDataBinder maps a layout resource id to a local index from 1 to
 * 5 through layoutIdMap, then checks the root view's tag against "layout/<name>_0" before
 * constructing the binding. getLayoutId goes from such a tag back to the resource id through
 * LayoutIdHolder, and convertBrIdToString turns a binding variable id into its name through
 * BrIdHolder. collectDependencies lists the mappers of the two libraries this module builds on,
 * and the holder classes are initialized only on first use.
 */
package com.belbenor.main;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belbenor.main.databinding.ActivityMainBindingImpl;
import com.belbenor.main.databinding.HomeFragmentPolicyDialogBindingImpl;
import com.belbenor.main.databinding.MainActivitySplashBindingImpl;
import com.belbenor.main.databinding.MainActivityWebViewBindingImpl;
import com.belbenor.main.databinding.MainViewToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps resource id to local index; SparseIntArray.get returns 0 for unknown keys, which is why 0
   * means a layout not from this module.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

  static {
    layoutIdMap.put(R.layout.activity_main, 1);
    layoutIdMap.put(R.layout.home_fragment_policy_dialog, 2);
    layoutIdMap.put(R.layout.main_activity_splash, 3);
    layoutIdMap.put(R.layout.main_activity_web_view, 4);
    layoutIdMap.put(R.layout.main_view_toolbar, 5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Unknown layouts fall through to null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: main_activity_splash maps to 3, so its root tag must be exactly
      // "layout/main_activity_splash_0"; any other tag throws an exception that names the layout.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/home_fragment_policy_dialog_0".equals(tag)) {
            return new HomeFragmentPolicyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_policy_dialog is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/main_activity_splash_0".equals(tag)) {
            return new MainActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_splash is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/main_activity_web_view_0".equals(tag)) {
            return new MainActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_web_view is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/main_view_toolbar_0".equals(tag)) {
            return new MainViewToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_view_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null. For a known layout, only a missing tag on the first view
    // is reported, and every path then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids not in the map.
    return BrIdHolder.brNameMap.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // In order: the base adapters mapper, then the mvvmhabit one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }
  private static class BrIdHolder {
    /**
     * Holds variable ids 0 to 3; toolbarViewModel and toolBarViewModel differ only in case and
     * have separate ids.
     */
    static final SparseArray<String> brNameMap = new SparseArray<String>(5);
    static {
      brNameMap.put(0, "_all");
      brNameMap.put(1, "toolbarViewModel");
      brNameMap.put(2, "viewModel");
      brNameMap.put(3, "toolBarViewModel");
    }
  }
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(5);
    static {
      layoutIdMap.put("layout/activity_main_0", R.layout.activity_main);
      layoutIdMap.put("layout/home_fragment_policy_dialog_0", R.layout.home_fragment_policy_dialog);
      layoutIdMap.put("layout/main_activity_splash_0", R.layout.main_activity_splash);
      layoutIdMap.put("layout/main_activity_web_view_0", R.layout.main_activity_web_view);
      layoutIdMap.put("layout/main_view_toolbar_0", R.layout.main_view_toolbar);
    }
  }
}
