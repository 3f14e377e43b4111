// Stand-in for the Pangle (ByteDance) ad SDK's reward video screen: no ad network here. A plain
// screen ("Reward video") that plays for PLAY_MILLIS, then reports the video complete and the
// reward verified; when it closes it reports the close, after a skip if it closed before the end.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class TTRewardExpressVideoActivity extends Activity {

    /** How long the video plays, in real time like the video it stands for. */
    static final long PLAY_MILLIS = 3000;

    private static TTRewardVideoAd.RewardAdInteractionListener pending;
    private static String pendingRewardName;
    private static int pendingRewardAmount;

    private TTRewardVideoAd.RewardAdInteractionListener listener;
    private String rewardName;
    private int rewardAmount;
    private boolean complete;
    private final Timer timer = new Timer();

    /** Starts the screen for one show of a reward video. */
    public static void show(Activity from, TTRewardVideoAd.RewardAdInteractionListener listener, String rewardName,
                            int rewardAmount) {
        pending = listener;
        pendingRewardName = rewardName;
        pendingRewardAmount = rewardAmount;
        from.startActivity(new Intent(from, TTRewardExpressVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pending;
        rewardName = pendingRewardName;
        rewardAmount = pendingRewardAmount;
        pending = null;
        FrameLayout view = new FrameLayout(this);
        view.setBackgroundColor(Color.rgb(33, 33, 33));
        TextView label = new TextView(this);
        label.setText("Reward video");
        label.setTextColor(Color.WHITE);
        label.setTextSize(28);
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(view);
        if (listener != null) {
            listener.onAdShow();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && listener != null) {
                            complete = true;
                            listener.onVideoComplete();
                            listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                        }
                    }
                });
            }
        }, PLAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        // The screen's destroy reaches the app's lifecycle callbacks before the close is reported.
        super.onDestroy();
        if (listener != null) {
            if (!complete) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        }
    }
}
