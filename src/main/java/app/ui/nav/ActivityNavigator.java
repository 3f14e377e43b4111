/*
 * Starts and finishes activities with fixed transition animations, skipping any activity that is
 * null or already finishing. finishDelayed runs the same guarded finish later on the main handler.
 */
package app.ui.nav;

import android.app.Activity;
import android.content.Intent;

import com.pelnemex.common.MainHandlerHolder;

import app.module.account.AnimIds;

public class ActivityNavigator {

    /**
     * The check runs when the task fires, not when it is posted, so an activity that finished in
     * between is skipped. The runnable holds the activity until it runs.
     */
    public static void finishDelayed(final Activity activity, int delayMs) {
        MainHandlerHolder.getMainHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity(activity);
                    }
                }, delayMs);
    }

    public static void finishActivity(Activity activity) {
        if (!isActivityInvalid(activity)) {
            activity.finish();
            activity.overridePendingTransition(AnimIds.finishEnter, AnimIds.finishExit);
        }
    }

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static void startActivityWithTransition(Activity activity, Intent intent) {
        if (!isActivityInvalid(activity)) {
            activity.startActivity(intent);
            activity.overridePendingTransition(AnimIds.startEnter, AnimIds.startExit);
        }
    }
}
