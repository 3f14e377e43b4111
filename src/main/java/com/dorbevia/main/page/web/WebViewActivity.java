/*
 * Shows one web page in a Tencent X5 WebView and is reached through the ARouter path
 * /main/webPage. initData copies the navigation-bar flag and the title from the launching intent's
 * extras into the view model, then loads the link URL. An inner client shows a progress bar while
 * a page loads. Back presses go through the WebView's history before closing the activity, and
 * finish plays a closing animation.
 */
package com.dorbevia.main.page.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbevia.main.AnimRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.VariableIds;
import com.dorbevia.main.databinding.WebViewBinding;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import me.goldze.mvvmhabit.base.BaseActivity;

@Route(path = "/main/webPage")
public class WebViewActivity extends BaseActivity<WebViewBinding, WebViewModel> {
    String linkUrl;

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutIds.webViewActivity;
    }

    @Override
    public void initData() {
        super.initData();

        // Expects the launching intent to carry extras. EXTRA_HAS_NAV defaults to true when it is
        // absent, while a missing title puts null into the field.
        Bundle extras = getIntent().getExtras();
        viewModel.showNav.set(extras.getBoolean("EXTRA_HAS_NAV", true));
        viewModel.title.set(extras.getString("EXTRA_TITLE_STR"));
        linkUrl = extras.getString("EXTRA_LINK_URL");

        // The client is set before loadUrl so that the first page's start and finish events
        // already reach the progress bar.
        binding.webView.setWebViewClient(new ProgressWebViewClient());
        binding.webView.loadUrl(linkUrl);
    }

    @Override
    public int initVariableId() {
        return VariableIds.webViewActivity;
    }

    @Override
    public void k() {
        me.goldze.mvvmhabit.j.f.d(this, false);
        me.goldze.mvvmhabit.j.f.h(this);
        me.goldze.mvvmhabit.j.f.f(this, true);
    }

    @Override
    public void onBackPressed() {
        // Back moves through page history inside the WebView first, and the activity closes only
        // when no earlier page remains.
        if(binding.webView.canGoBack()){
            binding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this close transition replaces the default exit
        // animation.
        overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
    }

    /**
     * 页面加载时显示进度条
     */
    public class ProgressWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 隐藏进度条
            WebViewActivity.this.binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 显示进度条
            WebViewActivity.this.binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
