/*
 * Loads a rewarded video ad for one code id, shows it once its media is cached, and passes its
 * events to a RewardListener and to TrackHelper. showRewardVideo sends the slot request. The
 * loaded ad is given its interaction callbacks and parked in rewardVideoAd until the cache
 * callback shows it and clears the field. For an ActivityRewardListener, a lifecycle hook is also
 * registered so that new activities go through AdInjector. startTime is set when the ad shows and
 * is used up when it closes. Load failure, playback error and close all end in finishAd, which
 * notifies the listener and removes the hook.
 */
package ads.pangle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdSdkInitializer;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.custom.CountdownInfo;
import com.pelnemex.mobile.ads.custom.AdInjector;
import com.pelnemex.mobile.ads.track.TrackHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告加载器
 * <p>
 * 广告展示时通过lifecycleCallbacks监听新创建的activity并注入广告逻辑
 */
public class RewardAdLoader {
    /**
     * Static, so a single hook set is registered with the Application at a time across every
     * loader instance. Null means none is registered, and unregisterLifecycleCallbacks sets it
     * back to null so a later show can register again.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private String logTag = "RewardAds";
    private String codeId;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Epoch millis of the latest onAdShow. Zero means no show is waiting for a duration report.
     */
    private long startTime;

    public RewardAdLoader(String codeId, String providerCode, String scenesCode) {
        this.codeId = codeId;
    }

    /**
     * Reports whole seconds from show to close, truncated: a start of 10000 ms and an end of 42999
     * ms give 32. Setting startTime back to zero means a repeated close reports nothing until
     * another show records a new start.
     */
    private void reportWatchDuration(TrackHelper.AdPlatform adPlatform, String appId, String adCode) {
        if (startTime > 0) {
            long end = System.currentTimeMillis();
            long duration = (end - startTime) / 1000;
            TrackHelper.trackClose(adPlatform, appId, adCode,
                    TrackHelper.AdType.reward_video, duration);
            startTime = 0;
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Tracking calls in these callbacks use the instance codeId and the app id read from
     * AdSdkInitializer at the time of each event.
     */
    private void bindInteractionListener(TTRewardVideoAd ttRewardVideoAd, RewardListener listener) {
        /**
         * 激励广告交互过程中的生命周期回调
         */
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onAdShow");
                // Starts the clock that reportWatchDuration reads in onAdClose.
                recordStartTime();
                TrackHelper.track(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onAdVideoBarClick");
                TrackHelper.track(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClose() {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onAdClose");
                // The listener's onClose and the hook removal happen before the watch duration is
                // reported.
                finishAd(listener);
                reportWatchDuration(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId);
            }

            @Override
            public void onVideoComplete() {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onVideoComplete");
            }


            @Override
            public void onVideoError() {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onVideoError");
                // Ends the ad the same way a close does, but tracks a failed show instead of a
                // duration.
                finishAd(listener);
                TrackHelper.trackWithMessage(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.show, TrackHelper.AdStatus.fail,
                        "onVideoError");
            }

            /**
             * 激励验证回调
             *
             * @param rewardVerify 是否有效
             * @param rewardAmount 奖励的数量
             * @param rewardName   奖励的名字
             * @param errorCode    检验结果状态码
             * @param errorMsg     检验结果描述
             */
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onRewardVerify " + ("verify=" + rewardVerify + ", amount=" + rewardAmount +
                        ", name=" + rewardName + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg));
                // Only the verify flag reaches the listener. The amount, name and error details
                // are logged only, and a null listener is skipped.
                if (listener != null) {
                    listener.onReward(rewardVerify);
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.debugTagged(logTag, "showRewardVideoTTAd onSkippedVideo");
                TrackHelper.track(TrackHelper.AdPlatform.pangle,
                        AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.skip, TrackHelper.AdStatus.success);
            }
        });
    }

    /**
     * 广告被关闭
     */
    private void finishAd(RewardListener rewardListener) {
        if (rewardListener != null) {
            rewardListener.onClose();
        }

        unregisterLifecycleCallbacks();
    }

    // 只注册一次，后续调用沿用首次的配置和监听
    private void registerLifecycleCallbacks(CountdownInfo config, ActivityRewardListener listener) {
        // The hook is built again only after unregisterLifecycleCallbacks has cleared the static
        // field.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    Logger.debugTagged(logTag, "ActivityLifecycleCallbacks onActivityCreated activity=" + activity.getLocalClassName());

                    // Every activity created while the hook is registered is handed to AdInjector
                    // with the config and listener captured at registration.
                    AdInjector.inject(activity, config, listener);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    AdInjector.onActivityStarted(activity);
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    AdInjector.onActivityStopped(activity);
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    AdInjector.onActivityDestroyed(activity);
                }
            };

            // Registered on the Application from AdSdkInitializer, so it sees activity creation
            // across the whole app, not only the activity passed to showRewardVideo.
            AdSdkInitializer.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Does nothing when no hook is registered, so finishAd can run more than once without error.
     */
    private void unregisterLifecycleCallbacks() {
        if (lifecycleCallbacks != null) {
            AdSdkInitializer.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Returns right after the load request is sent. Every outcome arrives later through
     * rewardListener and the tracking calls.
     */
    public void showRewardVideo(Activity activity, final CountdownInfo config, final RewardListener rewardListener) {
        // Local copy captured by the anonymous listener for tracking.
        final String codeId = this.codeId;

        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setRewardName("free save")
                        .setRewardAmount(1)
                        .setExpressViewAcceptedSize(500, 500)
                        .setUserID("tag123")
                        .setMediaExtra("media_extra")
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Logger.debugTagged(logTag, "loadRewardVideoTTAd onError code=" + code + ", msg=" + message);
                        // A load failure also calls onClose, so the caller gets the same end
                        // signal as after a shown ad.
                        finishAd(rewardListener);

                        TrackHelper.trackWithError(TrackHelper.AdPlatform.pangle,
                                AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.reward_video,
                                TrackHelper.AdAction.load, TrackHelper.AdStatus.fail, code, message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        Logger.debugTagged(logTag, "loadRewardVideoTTAd onRewardVideoAdLoad");
                        // 构造交互接口
                        bindInteractionListener(ttRewardVideoAd, rewardListener);
                        // Stored rather than shown here. onRewardVideoCached shows it once the
                        // video is cached.
                        rewardVideoAd = ttRewardVideoAd;
                    }

                    // 在video下载缓存成功后的回调
                    @Override
                    public void onRewardVideoCached() {
                        Logger.debugTagged(logTag, "loadRewardVideoTTAd onRewardVideoCached");
                        // When no loaded ad is parked here, nothing is shown, but load success is
                        // still tracked below.
                        TTRewardVideoAd ttRewardVideoAd = rewardVideoAd;
                        if (ttRewardVideoAd != null) {
                            // The hook is registered before the ad is shown, so activities created
                            // by the show are created while it is active.
                            if (rewardListener instanceof ActivityRewardListener) {
                                registerLifecycleCallbacks(config, (ActivityRewardListener) rewardListener);
                            }

                            // 在资源缓存完成后展示广告
                            ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_save");

                            // Cleared so that a repeated cache callback cannot show the same ad
                            // twice.
                            rewardVideoAd = null;
                        }

                        TrackHelper.track(TrackHelper.AdPlatform.pangle,
                                AdSdkInitializer.getInstance().getTtAppId(), codeId, TrackHelper.AdType.reward_video,
                                TrackHelper.AdAction.load, TrackHelper.AdStatus.success);
                    }
                });
    }

    /**
     * 激励回调用于监听广告结果
     */
    public interface RewardListener {
        /**
         * onReward receives the verify flag from onRewardVerify. onClose is called from finishAd
         * on close, playback error or load failure.
         */
        void onReward(boolean value);

        void onClose();
    }

    /**
     * 激励广告展示过程中对所在activity的动作扩展
     */
    public interface ActivityRewardListener extends RewardListener {
        /**
         * RewardAdLoader never calls these four methods itself. The listener is only passed
         * through registerLifecycleCallbacks to AdInjector.inject.
         */
        void onActivityStep(Activity activity, int elapsedSeconds);

        void onActivityResult(Activity activity, int elapsedSeconds);

        void onActivityReady(Activity activity);

        void onAdFinished();
    }
}
