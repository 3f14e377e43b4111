package com.dorbevia.main.page;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.ThemeIds;
import com.dorbevia.main.bean.JsActionModel;
import com.dorbevia.main.databinding.WebPageBinding;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;
import com.google.gson.Gson;
import com.pelnemex.baselib.router.PageRouter;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.logger.Logger;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The main page: a web view whose page sends actions to the app as JsActionModel JSON through the
 * "appAPI" bridge. It keeps the "path" it is opened with (the deep link's query) and hands it on
 * as the query of its page.
 */
@Route(path = "/main/mainPage")
public class MainPageActivity extends BaseActivity<WebPageBinding, BaseViewModel> {

    private static final String TAG = "MainPage";
    /** The main page's own page, shipped as an asset; the kept path goes along as its query. */
    static final String PAGE_URL = "file:///android_asset/main_page.html";
    String path;

    @Override
    public int c(Bundle savedInstanceState) {
        return LayoutIds.webPage;
    }

    @Override
    public int f() {
        return ThemeIds.viewModel;
    }

    @Override
    public void e() {
        path = getIntent().getStringExtra("path");
    }

    @Override
    public void d() {
        a.webView.h(new JsBridge(), "appAPI");
        a.webView.A(PAGE_URL + (path == null || path.isEmpty() ? "" : "?" + path));
    }

    /** The page's script calls appAPI.postMessage(json); actions run on the main thread. */
    public class JsBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            final JsActionModel model = new Gson().fromJson(json, JsActionModel.class);
            MainHandlerHolder.getMainHandler().post(() -> onAction(model));
        }
    }

    void onAction(JsActionModel model) {
        String action = model == null ? null : model.getAction();
        if (JsActionModel.ACTION_LOGOUT.equals(action)) {
            UserInfoManager.getInstance().clear();
            VipInfoManager.getInstance().clear();
            PageRouter.navigate("/main/loginPage");
            finish();
        } else if (JsActionModel.ACTION_OPEN_FEEDBACK.equals(action)) {
            PageRouter.navigate("/main/feedBack");
        } else if (JsActionModel.ACTION_OPEN_TERMS.equals(action)) {
            openWebPage("https://vendor.example/terms", StringRes.terms_title);
        } else if (JsActionModel.ACTION_OPEN_SECURITY.equals(action)) {
            openWebPage("https://vendor.example/mindmap-security", StringRes.security_title);
        } else if (JsActionModel.ACTION_OPEN_UNREGISTER.equals(action)) {
            PageRouter.navigate("/main/unregister");
        } else if (JsActionModel.ACTION_JUMP_VIP.equals(action)) {
            PageRouter.navigate("/main/vipPage");
        } else {
            Logger.errorTagged(TAG, "action not handled: " + model);
        }
    }

    private void openWebPage(String url, int title) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_LINK_URL", url);
        bundle.putString("EXTRA_TITLE_STR", getString(title));
        bundle.putBoolean("EXTRA_HAS_NAV", true);
        PageRouter.navigateWithBundle("/main/webPage", bundle);
    }
}
