/*
 * Attaches a CountdownOverlay to a PortraitADActivity and forwards that activity's lifecycle
 * events to it, ignoring every other activity type. Creation is posted to the decor view, and the
 * result is kept in one static field, which the start and stop handlers use to resume or pause the
 * countdown and the destroy handler uses to cancel and clear it.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;

import ads.pangle.RewardAdLoader.ActivityRewardListener;
import com.pelnemex.common.logger.Logger;
import com.qq.e.ads.PortraitADActivity;

public class UNHostInjector {
    /**
     * Only the latest overlay is kept; a second inject replaces the reference the lifecycle
     * methods act on.
     */
    private static CountdownOverlay overlay;
    private static String tag = "UNHostActivityInject";

    public static void inject(Activity activity, CountdownInfo info, ActivityRewardListener listener) {
        if (!(activity instanceof PortraitADActivity)) {
            return;
        }

        Logger.debugTagged(tag, "injectRewardActivity");
        // The overlay is built later on the main thread's queue, not during this call.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                CountdownOverlay overlay = new CountdownOverlay(activity);
                overlay.show(info, listener);
                UNHostInjector.overlay = overlay;
            }
        });
    }

    public static void onActivityDestroyed(Activity activity) {
        if(!(activity instanceof PortraitADActivity)) {
            return;
        }

        Logger.debugTagged(tag, "onActivityDestroyed");
        if(overlay != null) {
            overlay.cancel();
        }
        // Cleared after cancel, so later started or stopped events find null and leave the
        // finished overlay alone.
        overlay = null;
    }

    public static void onActivityStarted(Activity activity) {
        if(!(activity instanceof PortraitADActivity)) {
            return;
        }

        Logger.debugTagged(tag, "onActivityStarted");
        if(overlay != null) {
            overlay.setStopped(false);
        }
    }

    public static void onActivityStopped(Activity activity) {
        if(!(activity instanceof PortraitADActivity)) {
            return;
        }

        Logger.debugTagged(tag, "onActivityStopped");
        if(overlay != null) {
            overlay.setStopped(true);
        }
    }
}
