package com.pelnemex.baselib.adswitch.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelnemex.baselib.ads.bean.SwitchInfo;

import ads.pangle.SplashAdLoader;

/**
 * Shows the splash ad when its switch is open.
 */
public class SplashAdManager {

    private SplashAdLoader loader;

    /**
     * Returns whether an ad is being shown; only then is finished told, once the ad is over.
     */
    public boolean show(Activity activity, ViewGroup container, SwitchInfo.DataBean.SwitchValueBean splashSwitch,
                        final SplashAdFinishedListener finished) {
        // A missing switch, a closed one or an empty code id shows nothing, and finished is never
        // called.
        if (splashSwitch == null || !splashSwitch.isOpen() || TextUtils.isEmpty(splashSwitch.getCode_id())) {
            return false;
        }
        loader = new SplashAdLoader(splashSwitch.getCode_id(), "pangle", "splash");
        loader.showSplash(activity, container, new SplashAdLoader.SplashListener() {
            @Override
            public void onFinished() {
                finished.onFinished();
            }
        });
        return true;
    }

    public void destroy() {
        // Does nothing when no ad was shown or after an earlier destroy.
        if (loader != null) {
            loader.destroySplashAd();
            loader = null;
        }
    }
}
