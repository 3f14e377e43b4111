// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here. A splash ad is a plain local
// view ("Ad" with a "Skip" button) that reports show, click, skip and time-over as the SDK does; a
// reward video plays in the plain ad activity TTRewardExpressVideoActivity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;

class LocalAdNative implements TTAdNative {

    /** How long a splash ad shows before it times over. */
    static final long SPLASH_MILLIS = 3000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    LocalAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout argument is ignored in this stub and onTimeout is never called, unlike the
     * Pangle SDK, which reports onTimeout when a splash load runs past the timeout.
     */
    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitialized()) {
                    listener.onError(4000, "sdk not initialized");
                } else if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                    listener.onError(40004, "code id is empty");
                } else {
                    listener.onSplashAdLoad(new LocalSplashAd());
                }
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitialized()) {
                    listener.onError(4000, "sdk not initialized");
                } else if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                    listener.onError(40004, "code id is empty");
                } else {
                    // Load and cached are reported together at once here, since nothing is
                    // downloaded; the Pangle SDK reports the cache only after the video is
                    // fetched.
                    listener.onRewardVideoAdLoad(new LocalRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    /** A reward video: showing it starts the ad activity, which reports to the listener. */
    static class LocalRewardVideoAd implements TTRewardVideoAd {
        final AdSlot adSlot;
        RewardAdInteractionListener listener;

        LocalRewardVideoAd(AdSlot adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
            TTRewardExpressVideoActivity.show(activity, listener, adSlot.rewardName, adSlot.rewardAmount);
        }
    }

    private class LocalSplashAd implements TTSplashAd {
        private AdInteractionListener listener;
        private boolean over;
        private FrameLayout view;

        @Override
        public View getSplashView() {
            if (view != null) {
                return view;
            }
            view = new FrameLayout(context);
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            view.setBackgroundColor(Color.rgb(255, 193, 7));
            TextView label = new TextView(context);
            label.setText("Ad");
            label.setTextColor(Color.BLACK);
            label.setTextSize(32);
            view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            TextView skip = new TextView(context);
            skip.setText("Skip");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.rgb(66, 66, 66));
            skip.setPadding(24, 12, 24, 12);
            view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, 0);
                    }
                }
            });
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!over && listener != null) {
                        over = true;
                        listener.onAdSkip();
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(final View v) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdShow(v, 0);
                            }
                        }
                    });
                    main.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!over && listener != null) {
                                over = true;
                                listener.onAdTimeOver();
                            }
                        }
                    }, SPLASH_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }
}
