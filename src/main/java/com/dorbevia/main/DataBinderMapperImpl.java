package com.dorbevia.main;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbevia.main.databinding.InputFormBindingImpl;
import com.dorbevia.main.databinding.SplashBindingImpl;
import com.dorbevia.main.databinding.UnregisterBindingImpl;
import com.dorbevia.main.databinding.VipBindingImpl;
import com.dorbevia.main.databinding.WebPageBindingImpl;
import com.dorbevia.main.databinding.WebViewBindingImpl;

import java.util.HashMap;

/**
 * Maps the main module's data-binding layouts to their bindings. A layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseArray<String> LAYOUT_TAGS = new SparseArray<>();
    private static final HashMap<String, Integer> TAG_LAYOUTS = new HashMap<>();

    static {
        LAYOUT_TAGS.put(LayoutIds.splash, "layout/splash_0");
        LAYOUT_TAGS.put(LayoutIds.activityFeedback, "layout/activity_feedback_0");
        LAYOUT_TAGS.put(LayoutIds.unregister, "layout/unregister_0");
        LAYOUT_TAGS.put(LayoutIds.webViewActivity, "layout/web_view_activity_0");
        LAYOUT_TAGS.put(LayoutIds.webPage, "layout/web_page_0");
        LAYOUT_TAGS.put(LayoutIds.vip, "layout/vip_0");
        for (int i = 0; i < LAYOUT_TAGS.size(); i++) {
            TAG_LAYOUTS.put(LAYOUT_TAGS.valueAt(i), LAYOUT_TAGS.keyAt(i));
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String expected = LAYOUT_TAGS.get(layoutId);
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        if (layoutId == LayoutIds.splash) {
            return new SplashBindingImpl(bindingComponent, view);
        }
        if (layoutId == LayoutIds.activityFeedback) {
            return new InputFormBindingImpl(bindingComponent, view);
        }
        if (layoutId == LayoutIds.unregister) {
            return new UnregisterBindingImpl(bindingComponent, view);
        }
        if (layoutId == LayoutIds.webViewActivity) {
            return new WebViewBindingImpl(bindingComponent, view);
        }
        if (layoutId == LayoutIds.webPage) {
            return new WebPageBindingImpl(bindingComponent, view);
        }
        if (layoutId == LayoutIds.vip) {
            return new VipBindingImpl(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : TAG_LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel"
                : localId == BR.webViewActivity ? "webViewActivity" : null;
    }
}
