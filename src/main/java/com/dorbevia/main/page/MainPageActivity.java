package com.dorbevia.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.StringRes;
import com.dorbevia.main.VariableIds;
import com.dorbevia.main.bean.JsActionModel;
import com.dorbevia.main.dialog.ShareDialogFragment;
import com.dorbevia.main.databinding.WebPageBinding;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;
import com.google.gson.Gson;
import com.pelnemex.baselib.router.PageRouter;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.custom.CountdownInfo;

import ads.pangle.RewardAdLoader;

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
    /** The countdown bar over the reward video: the icon shown, 3 s, skippable after 1 s. */
    private static final CountdownInfo REWARD_COUNTDOWN = new CountdownInfo(false, 3, 1, false);
    String path;
    private ShareDialogFragment shareDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.webPage;
    }

    @Override
    public int initVariableId() {
        return VariableIds.viewModel;
    }

    @Override
    public void initParam() {
        path = getIntent().getStringExtra("path");
    }

    @Override
    public void initData() {
        // The page's script reaches the bridge by the name "appAPI", so both sides must use the
        // same name.
        binding.webView.addJavascriptInterface(new JsBridge(), "appAPI");
        // A missing or empty path loads the page bare. Path "a=1" loads it with "?a=1".
        binding.webView.loadUrl(PAGE_URL + (path == null || path.isEmpty() ? "" : "?" + path));
    }

    /** The page's script calls appAPI.postMessage(json); actions run on the main thread. */
    public class JsBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            // Gson throws on malformed JSON, and a JSON null gives a null model, which onAction
            // logs as unhandled.
            final JsActionModel model = new Gson().fromJson(json, JsActionModel.class);
            // JavascriptInterface methods run off the main thread, so the action is posted to it
            // before it touches views or navigates.
            MainHandlerHolder.getMainHandler().post(() -> onAction(model));
        }
    }

    void onAction(JsActionModel model) {
        // A null model or an unknown action falls through to the log at the end.
        String action = model == null ? null : model.getAction();
        if (JsActionModel.ACTION_LOGOUT.equals(action)) {
            // Both sessions are cleared before the login page opens, and finish drops this page
            // from the back stack.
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
        } else if (JsActionModel.ACTION_SHARE.equals(action)) {
            // model is non-null here, since its action matched; data may still be null, and share
            // allows for that.
            share(model.getData());
        } else if (JsActionModel.ACTION_SHOW_AWARD_VIDEO.equals(action)) {
            new RewardAdLoader(getString(StringRes.rewardCodeId), "pangle", "reward")
                    .showRewardVideo(this, REWARD_COUNTDOWN, new RewardVideoListener());
        } else if (JsActionModel.ACTION_JUMP_VIP.equals(action)) {
            PageRouter.navigate("/main/vipPage");
        } else {
            Logger.errorTagged(TAG, "action not handled: " + model);
        }
    }

    private void openWebPage(String url, int title) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_LINK_URL", url);
        // The title is resolved to text here, since the web page takes a string, not a resource
        // id.
        bundle.putString("EXTRA_TITLE_STR", getString(title));
        bundle.putBoolean("EXTRA_HAS_NAV", true);
        PageRouter.navigateWithBundle("/main/webPage", bundle);
    }

    /** Shows the share sheet; the picked target hands the title and the link to the system's share. */
    private void share(JsActionModel.DataBean data) {
        final String title = data == null ? null : data.getTitle();
        final String url = data == null ? null : data.getUrl();
        // The lambda reads shareDialog only when a target is picked, which is after the assignment
        // below.
        shareDialog = new ShareDialogFragment(position -> {
            shareDialog.dismiss();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
            // The chooser lets the user pick the app that receives the text.
            startActivity(Intent.createChooser(send, title));
        }, title);
        // The dialog goes through the fragment manager under the tag "share".
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    /**
     * Hears the reward video: the skip and the end of the countdown close the ad, and the result is
     * logged (the page that would take it is not in the code).
     */
    static class RewardVideoListener implements RewardAdLoader.ActivityRewardListener {
        @Override
        public void onReward(boolean value) {
            Logger.debugTagged(TAG, "reward video reward=" + value);
        }

        @Override
        public void onClose() {
            Logger.debugTagged(TAG, "reward video closed");
        }

        /** The skip text, with the seconds shown so far. */
        @Override
        public void onActivityStep(Activity activity, int step) {
            Logger.debugTagged(TAG, "reward video skipped after " + step + " s");
            // A tapped skip ends the ad's activity.
            activity.finish();
        }

        /** The back key or the icon, with the seconds shown so far. */
        @Override
        public void onActivityResult(Activity activity, int requestCode) {
            Logger.debugTagged(TAG, "reward video left after " + requestCode + " s");
        }

        /** The countdown is over. */
        @Override
        public void onActivityReady(Activity activity) {
            // When the countdown ends, the ad's activity is closed.
            activity.finish();
        }

        /** The skip text is shown. */
        @Override
        public void onAdFinished() {
            Logger.debugTagged(TAG, "reward video may be skipped");
        }
    }
}
