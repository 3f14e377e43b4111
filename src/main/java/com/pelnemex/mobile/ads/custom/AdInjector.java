/*
 * Routes an ad activity's injection request and its lifecycle events to the host injector that
 * matches the activity's class. An activity of neither type falls through both checks and nothing
 * happens. The caller is expected to call inject once and then forward the same activity's
 * started, stopped and destroyed events, which the injectors turn into resuming, pausing or ending
 * the countdown overlay.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;

import ads.pangle.RewardAdLoader.ActivityRewardListener;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.qq.e.ads.PortraitADActivity;

public class AdInjector {
    public static void inject(Activity activity, CountdownInfo info, ActivityRewardListener listener) {
        if(activity instanceof TTRewardExpressVideoActivity) {
            TTHostInjector.inject(activity, info, listener);
        }

        // These are separate ifs, not else-if, so an activity that is an instance of both classes
        // reaches both injectors.
        if(activity instanceof PortraitADActivity) {
            UNHostInjector.inject(activity, info, listener);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        if(activity instanceof TTRewardExpressVideoActivity) {
            TTHostInjector.onActivityDestroyed(activity);
        }

        if(activity instanceof PortraitADActivity) {
            UNHostInjector.onActivityDestroyed(activity);
        }
    }

    public static void onActivityStarted(Activity activity) {
        if(activity instanceof TTRewardExpressVideoActivity) {
            TTHostInjector.onActivityStarted(activity);
        }

        if(activity instanceof PortraitADActivity) {
            UNHostInjector.onActivityStarted(activity);
        }
    }

    public static void onActivityStopped(Activity activity) {
        if(activity instanceof TTRewardExpressVideoActivity) {
            TTHostInjector.onActivityStopped(activity);
        }

        if(activity instanceof PortraitADActivity) {
            UNHostInjector.onActivityStopped(activity);
        }
    }
}
