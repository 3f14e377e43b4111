/*
 * Runs the launch sequence: an icon animation, then either a short wait or a splash ad, then
 * routing to the main page or the login page. initParam finishes duplicate launches, and initData
 * stores any deep-link query and starts the animation, whose end picks the branch. Both branches
 * lead to navigateAfterDelay, whose timer calls navigateOnStart; tapping the title text calls it
 * at once. deepLinkQuery reaches the main page as the "path" extra, and pendingNavigation and
 * adManager are released in onDestroy.
 */
package com.dorbevia.main.page.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.ads.bean.SwitchInfo;
import com.pelnemex.baselib.adswitch.AdSwitchLoader;
import com.pelnemex.baselib.adswitch.AdSwitchManager;
import com.pelnemex.baselib.adswitch.splash.SplashAdFinishedListener;
import com.pelnemex.baselib.adswitch.splash.SplashAdManager;
import com.pelnemex.baselib.router.PageRouter;
import com.pelnemex.baselib.scheme.SchemeInfo;
import com.pelnemex.baselib.config.AppConfig;
import com.pelnemex.common.logger.Logger;
import com.bumptech.glide.Glide;
import com.dorbevia.main.AnimRes;
import com.dorbevia.main.DrawableRes;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.VariableIds;
import com.dorbevia.main.databinding.SplashBinding;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.Call;

import org.json.JSONObject;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 启动页面
 */
@Route(path = "/main/splashPage")
public class SplashActivity extends BaseActivity<SplashBinding, SplashViewModel> {

    /**
     * Empty unless the launching Intent has a scheme; then it holds the URI's query string, which
     * is also copied to SchemeInfo.query.
     */
    private String deepLinkQuery = "";
    /**
     * Latest timer subscription from navigateAfterDelay; each call overwrites it, so onDestroy
     * disposes only the most recent one.
     */
    private Disposable pendingNavigation;
    private SplashAdManager adManager;
    /**
     * True when adManager.show reported an ad; it decides between revealing the ad views and
     * routing straight on.
     */
    private boolean adDisplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initParam() {
        /*
         * 如果当前 Activity 不是 Task 中的根 Activity
         * 且 Activity 是从桌面启动图标启动
         * 则不进行启动逻辑，直接 Finish
         */
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // 如果 Activity 是被带到前台的，则直接 Finish
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Only an Intent with a scheme is read here; getQuery() may return null when the URI has
        // no query.
        if (!TextUtils.isEmpty(intent.getScheme())) {
            deepLinkQuery = intent.getData().getQuery();
            SchemeInfo.query = deepLinkQuery;
        }
        // Everything after this is driven by the listener in startIconAnimation.
        startIconAnimation();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.splash;
    }

    @Override
    public int initVariableId() {
        return VariableIds.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        Glide.with(this).load(DrawableRes.splashImage).into(binding.iconLeft);
        // Tapping the title skips any remaining wait and routes at once; the ad branch is where
        // this code makes the title visible.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateOnStart();
            }
        });
    }

    private void loadAdsSwitchInfo() {
        // With no switch info cached it is fetched asynchronously and the ad load waits for the
        // callback; otherwise AdSwitchLoader.load("401") is called and loadSplashAd runs at once
        // with the cached info.
        SwitchInfo adsSwitchInfo = AdSwitchManager.getInstance().getSwitchInfo();
        if (adsSwitchInfo == null) {
            AdSwitchLoader.loadAsync("401", new AdSwitchLoader.Callback() {
                @Override
                public void onResult(boolean result) {
                    // result only goes to the log: loadSplashAd runs either way, and without
                    // switch info it passes a null splash switch.
                    Logger.debugTagged("SplashActivity", "asyncLoadAdsSwitchInfo result=" + result);
                    loadSplashAd();
                }
            });
        } else {
            AdSwitchLoader.load("401");
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        Logger.debugTagged("SplashActivity", "loadSplashAd");
        SwitchInfo switchInfo = AdSwitchManager.getInstance().getSwitchInfo();
        SwitchInfo.DataBean.SwitchValueBean splashSwitch = switchInfo == null ? null : switchInfo.getSplashSwitch();
        adManager = new SplashAdManager();
        adDisplayed = adManager.show(this, binding.container, splashSwitch, new SplashAdFinishedListener() {
            @Override
            public void onFinished() {
                navigateAfterDelay();
            }
        });
        // When an ad is shown, its container, the bottom bar and the title appear 400 ms later and
        // routing waits for onFinished; when none is shown, routing starts now.
        if (adDisplayed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.container.setVisibility(View.VISIBLE);
                    binding.bottomBar.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.VISIBLE);
                }
            }, 400);
        } else {
            navigateAfterDelay();
        }
    }

    // 延迟后进行页面跳转
    private void navigateAfterDelay() {
        // Routes 500 ms later. The timer is bound to the activity lifecycle and RxUtils' scheduler
        // transformer, and the error consumer also routes, so a failed timer still leaves the
        // splash screen.
        pendingNavigation = Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .compose(RxUtils.<Long>schedulersTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        navigateOnStart();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        navigateOnStart();
                    }
                });
    }

    private void startIconAnimation() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, AnimRes.splashIcon);
        hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("SSS", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.iconCenter.setImageResource(DrawableRes.iconCenterAnimEnd);
                // VIP users and one AppConfig.category value skip ads: after 800 ms the center
                // icon changes and navigateAfterDelay adds its 500 ms, so routing starts about
                // 1300 ms after the animation ends.
                if (VipInfoManager.getInstance().isVip() || "chn-oppo".equals(AppConfig.category)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.iconCenter.setImageResource(DrawableRes.iconCenterDelayed);
                            navigateAfterDelay();
                        }
                    }, 800);
                } else {
                    // Everyone else goes through the ad switch lookup and the splash ad.
                    loadAdsSwitchInfo();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("SSS", "onAnimationRepeat");
            }
        });
        binding.iconRight.setAnimation(hyperspaceJumpAnimation);
        binding.iconRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps navigateOnStart() from running after the activity is gone.
        if (pendingNavigation != null && !pendingNavigation.isDisposed()) {
            pendingNavigation.dispose();
        }
        // Only releases an ad manager if loadSplashAd created one.
        destroySplashAd();
        super.onDestroy();
    }

    private void destroySplashAd() {
        if (adManager != null) {
            adManager.destroy();
        }
    }

    /**
     * 启动时的页面跳转
     */
    private void navigateOnStart() {
        // Without a stored login there is no server call: the else branch opens the login page at
        // once.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            // The stored login is checked with the server. A network error proves nothing
            // against it, so the stored login goes on to the main page.
            viewModel.checkLoginState(new StringCallback() {

                // This override opens the main page with the deep-link query as its "path" extra,
                // exactly as an "ok" reply does.
                @Override
                public void d(Call call, Exception e, int id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", deepLinkQuery);
                    PageRouter.navigateWithBundle("/main/mainPage", bundle);
                    finish();
                }

                @Override
                public void e(String response, int id) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // A reply whose "msg" is "ok" keeps the login. Otherwise only errno -102,
                        // -103, -213, -220 or 401 opens the login page; any other errno, a reply
                        // without errno or one that is not JSON leaves the splash screen open.
                        if ("ok".equals(responseJson.optString("msg"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", deepLinkQuery);
                            PageRouter.navigateWithBundle("/main/mainPage", bundle);
                            finish();
                        } else {
                            int errno = responseJson.getInt("errno");
                            if (errno == -102 || errno == -103 || errno == -213 || errno == -220 || errno == 401) {
                                PageRouter.navigate("/main/loginPage");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            PageRouter.navigate("/main/loginPage");
            finish();
        }
    }
}
