/*
 * Attaches a CountdownOverlay to a TTRewardExpressVideoActivity and relays that activity's
 * lifecycle events to it; every method ignores other activities. The overlay is created in a
 * runnable posted to the decor view and kept in a static field shared by all calls.
 * onActivityStarted and onActivityStopped use that field to resume or pause the countdown, and
 * onActivityDestroyed uses it to cancel and clear the overlay.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;

import ads.pangle.RewardAdLoader.ActivityRewardListener;
import com.pelnemex.common.logger.Logger;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;

public class TTHostInjector {
    /**
     * Holds only the most recent overlay; every static method here reads or writes this one field.
     */
    private static CountdownOverlay overlay;
    private static String tag = "TTHostActivityInject";

    public static void inject(Activity activity, CountdownInfo info, ActivityRewardListener listener) {
        if (!(activity instanceof TTRewardExpressVideoActivity)) {
            return;
        }

        Logger.debugTagged(tag, "injectRewardActivity");
        // Posting defers overlay creation to the main thread's message queue instead of running it
        // inside the caller.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                CountdownOverlay overlay = new CountdownOverlay(activity);
                overlay.show(info, listener);
                // The field is set only after show returns, so lifecycle calls handled before this
                // runnable runs find null and do nothing.
                TTHostInjector.overlay = overlay;
            }
        });
    }

    public static void onActivityDestroyed(Activity activity) {
        if(!(activity instanceof TTRewardExpressVideoActivity)) {
            return;
        }

        Logger.debugTagged(tag, "onActivityDestroyed");
        if(overlay != null) {
            overlay.cancel();
        }
        overlay = null;
    }

    public static void onActivityStarted(Activity activity) {
        if(!(activity instanceof TTRewardExpressVideoActivity)) {
            return;
        }

        Logger.debugTagged(tag, "onActivityStarted");
        if(overlay != null) {
            overlay.setStopped(false);
        }
    }

    public static void onActivityStopped(Activity activity) {
        if(!(activity instanceof TTRewardExpressVideoActivity)) {
            return;
        }

        Logger.debugTagged(tag, "onActivityStopped");
        if(overlay != null) {
            overlay.setStopped(true);
        }
    }
}
