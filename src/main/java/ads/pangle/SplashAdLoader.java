/*
 * Loads a splash ad sized to the screen, puts its view into a container the caller supplies, and
 * calls SplashListener.onFinished when the ad ends or cannot load. Each event is tracked through
 * TrackHelper. Ending paths are a load error, the load timeout, a user skip and the countdown
 * running out. startTime is set when the ad shows and turned into seconds on skip or time over.
 * destroySplashAd separately tears down the held SplashAd when one is set.
 */
package ads.pangle;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import app.ads.AdSdkInitializer;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.track.TrackHelper;
import com.baidu.mobads.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashAdLoader {
    /**
     * destroySplashAd destroys this and sets it to null when it is non-null.
     */
    private SplashAd splashAd;
    private String logTag = "SplashAds";
    private long startTime;
    private String codeId;

    public SplashAdLoader(String codeId, String providerCode, String scenesCode) {
        this.codeId = codeId;
    }

    /**
     * Whole seconds, truncated: a show at 3000 ms and an end at 8500 ms report 5. The reset to
     * zero stops a second end callback from reporting again.
     */
    private void reportDisplayDuration(TrackHelper.AdPlatform adPlatform, String appId, String adCode) {
        if (startTime > 0) {
            long end = System.currentTimeMillis();
            long duration = (end - startTime) / 1000;
            TrackHelper.trackClose(adPlatform, appId, adCode,
                    TrackHelper.AdType.splash, duration);
            startTime = 0;
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private void bindSplashListener(TTSplashAd ttSplashAd, final ViewGroup container, final SplashListener listener) {
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.debugTagged(logTag, "showSplashTTAd onAdClicked type=" + type);

                TrackHelper.track(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.splash,
                        TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.debugTagged(logTag, "showSplashTTAd onAdShow type=" + type);
                // Starts the clock that reportDisplayDuration reads on skip or time over.
                recordStartTime();

                TrackHelper.track(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.splash,
                        TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdSkip() {
                Logger.debugTagged(logTag, "showSplashTTAd onAdSkip");
                // Skip and time over both finish and report a duration, but only skip also tracks
                // a skip action.
                notifyFinished(container, listener);

                TrackHelper.track(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.splash,
                        TrackHelper.AdAction.skip, TrackHelper.AdStatus.success);

                reportDisplayDuration(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId);
            }

            @Override
            public void onAdTimeOver() {
                Logger.debugTagged(logTag, "showSplashTTAd onAdTimeOver");

                notifyFinished(container, listener);
                reportDisplayDuration(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId);
            }
        });
    }

    /**
     * Every end path goes through here. A null listener is ignored, and the container argument is
     * not used.
     */
    private void notifyFinished(ViewGroup container, SplashListener listener) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Exceptions from destroy are printed and swallowed, and the field is cleared either way, so a
     * second call does nothing.
     */
    public void destroySplashAd() {
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            splashAd = null;
        }
    }

    public void showSplash(final Activity activity, final ViewGroup container, final SplashListener listener) {
        final String codeId = this.codeId;

        // The requested image size is the full display in pixels.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The last argument, 5000, is the load timeout in milliseconds. If no ad arrives by then,
        // onTimeout ends the splash.
        ttAdNative.loadSplashAd(new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setImageAcceptedSize(widthPixels, heightPixels)
                        .build(),
                new TTAdNative.SplashAdListener() {
                    @MainThread
                    @Override
                    public void onError(int code, String message) {
                        Logger.debugTagged(logTag, "loadSplashTTAd onError code=" + code + ", msg=" + message);
                        // The listener is notified before the failure is tracked.
                        notifyFinished(container, listener);

                        TrackHelper.trackWithError(TrackHelper.AdPlatform.pangle,
                                AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.splash,
                                TrackHelper.AdAction.load, TrackHelper.AdStatus.fail, code, message);
                    }

                    @MainThread
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        Logger.debugTagged(logTag, "loadSplashTTAd onSplashAdLoad ad=" + (ad != null));

                        // A null ad returns without notifying the listener and without tracking.
                        if (ad == null) {
                            return;
                        }

                        View view = ad.getSplashView();

                        // When the activity is finishing, the view is not attached, but the
                        // listener is still bound and the load is still tracked.
                        if (!activity.isFinishing()) {
                            // Clears earlier content and makes the container visible, so the
                            // splash view is the only child shown.
                            container.removeAllViews();
                            container.setVisibility(View.VISIBLE);
                            container.addView(view);
                        }

                        bindSplashListener(ad, container, listener);

                        TrackHelper.track(TrackHelper.AdPlatform.pangle,
                                AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.splash,
                                TrackHelper.AdAction.load, TrackHelper.AdStatus.success);
                    }

                    @MainThread
                    @Override
                    public void onTimeout() {
                        Logger.debugTagged(logTag, "loadSplashTTAd onTimeout");

                        notifyFinished(container, listener);
                        TrackHelper.trackWithMessage(TrackHelper.AdPlatform.pangle,
                                AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.splash,
                                TrackHelper.AdAction.load, TrackHelper.AdStatus.fail,
                                "onTimeout");
                    }
                }, 5000);
    }

    public interface SplashListener {
        /**
         * Called on load error, load timeout, skip or countdown end.
         */
        void onFinished();
    }
}
