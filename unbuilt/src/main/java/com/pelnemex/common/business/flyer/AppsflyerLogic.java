/*
 * Runs install attribution for the app and, from its result, settles the app's channel (app type)
 * and starts statistics. The singleton is configured through chained setters and then init. init
 * first subscribes to purchase and registration events on the event bus, then runs
 * self-attribution through AccountApplication. That callback decides whether AttributionManager
 * also runs and where statistics start. The setters must come before init because the callbacks
 * later read the Application, built-in type, builder and callback. Static helpers forward single
 * conversion events to one or both trackers.
 */
package com.pelnemex.common.business.flyer;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import flyertrack.AttributionManager;

import com.pelnemex.common.business.api.AppConfig;
import com.pelnemex.common.business.builder.FlyerBuilder;
import com.pelnemex.common.event.LiveEventBus;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.myflyer.AccountApplication;

import java.util.Map;

public class AppsflyerLogic {
    private String TAG = "AppsflyerLogic";

    private FlyerBuilder flyerBuilder;
    private Application application;

    private String builtInAppType;

    private FlyerCallback flyerCallback;

    /**
     * These are Android API levels 23 (6.0), 28 (9) and 29 (10); only isNeedAuthGetIMEI reads
     * them.
     */
    public final int OS_ANDROID_6 = 23;
    public final int OS_ANDROID_9 = 28;
    public final int OS_ANDROID_10 = 29;

    private AppsflyerLogic() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading
     * ensures it is created once.
     */
    private static class Instance {
        public static final AppsflyerLogic INSTANCE = new AppsflyerLogic();
    }

    public static AppsflyerLogic getInstance() {
        return AppsflyerLogic.Instance.INSTANCE;
    }

    /**
     * 绑定 Application
     * @param application
     * @return
     */
    public AppsflyerLogic attachApplication(Application application) {
        this.application = application;
        return this;
    }

    public AppsflyerLogic setFlyerBuilder(FlyerBuilder flyerBuilder, FlyerCallback flyerCallback) {
        this.flyerBuilder = flyerBuilder;
        this.flyerCallback = flyerCallback;
        return this;
    }

    public AppsflyerLogic setBuiltInAppType(String builtInAppType) {
        this.builtInAppType = builtInAppType;
        return this;
    }

    public void init() {
        observerConversion();
        initMyFlyer();
    }

    public boolean isNeedAuthGetIMEI() {
        // True for API 23 through 28 inclusive; for example, 28 gives true and 29 gives false.
        return Build.VERSION.SDK_INT >= OS_ANDROID_6 && Build.VERSION.SDK_INT < OS_ANDROID_10;
    }

    /**
     * 初始化 AppsFlyer
     *
     * @param selfAttributionResult
     */
    private void initAppsFlyer(final boolean selfAttributionResult) {
        // With no builder both values are "", but initMyFlyer calls this method only when the key
        // is non-empty.
        String proId = flyerBuilder == null ? "" : flyerBuilder.getProId();
        String afDevKey = flyerBuilder == null ? "" : flyerBuilder.getAfDevKey();
        AttributionManager.getInstance()
                .setDebug(false)
                .setProId(proId)
                .setAppType(builtInAppType)
                .setChannelCallback(new AttributionManager.ChannelCallback() {
                    @Override
                    public void changeAppChannel(String afChannel) {
                        String originalChannel = builtInAppType == null ? "" : builtInAppType;
                        Logger.d(TAG, "original channel : " + originalChannel);
                        // When self-attribution succeeded, initMyFlyer has already set the channel
                        // and started statistics, so this callback leaves both alone.
                        if (selfAttributionResult) {
                            return;
                        }
                        // 广告渠道保持原始渠道，不做处理
                        if (originalChannel.startsWith("ads-")) {
                            statistics.StatisticsInitializer.init(application.getApplicationContext());
                            Logger.d(TAG, "ads channel : " + originalChannel);
                            return;
                        }

                        if (!TextUtils.isEmpty(afChannel)) {
                            changeAppType(afChannel);
                            statistics.StatisticsInitializer.init(application.getApplicationContext());
                        } else {
                            channelquery.ChannelQuery.getInstance().queryChannel(application.getApplicationContext(), new channelquery.ChannelQuery.QueryCallback() {
                                @Override
                                public void changeAppChannel(String channel) {
                                    // An empty query result keeps the current channel, but
                                    // statistics still start.
                                    if (!TextUtils.isEmpty(channel)) {
                                        changeAppType(channel);
                                    }

                                    statistics.StatisticsInitializer.init(application.getApplicationContext());
                                }
                            });
                        }
                    }
                });
        AttributionManager.getInstance().init(application, afDevKey);
    }

    private void initMyFlyer() {
        // The same empty-string fallback as initAppsFlyer; here an empty key means
        // AttributionManager is never started.
        String proId = flyerBuilder == null ? "" : flyerBuilder.getProId();
        String afDevKey = flyerBuilder == null ? "" : flyerBuilder.getAfDevKey();
        AccountApplication.getInstance()
                .setProId(proId)
                .setAppType(builtInAppType)
                .setAttributionCallback(new AccountApplication.AttributionCallback() {
                    @Override
                    public void onAttribution(String deviceId, String afChannel, boolean selfAttributionResult) {
                        String originalChannel = builtInAppType == null ? "" : builtInAppType;
                        Logger.d(TAG, "original channel : " + originalChannel);
                        Logger.d(TAG, "MyFlyer onAttribution: " + afChannel);
                        // The device id is stored whatever the outcome.
                        AppConfig.meta().saveSelfAttributionId(deviceId);
                        // Success with a key: the channel is changed, statistics start, and
                        // AttributionManager starts with true, so its callback returns early.
                        // Failure with a key: AttributionManager starts, and its callback picks
                        // the channel and starts statistics. Failure without a key: statistics
                        // start now and the built-in channel stays unchanged.
                        if (selfAttributionResult) {
                            changeAppType(afChannel);
                            statistics.StatisticsInitializer.init(application.getApplicationContext());

                            if (!TextUtils.isEmpty(afDevKey)) {
                                initAppsFlyer(true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(afDevKey)) {
                                initAppsFlyer(false);
                            } else {
                                statistics.StatisticsInitializer.init(application.getApplicationContext());
                            }
                        }
                    }
                })
                .init(application);

        // Runs after the configuration chain above, so the attribution callback is already
        // registered when attribution begins.
        AccountApplication.getInstance().startAttribution();
    }

    /**
     * Forwards a session report to both trackers.
     */
    public void reportTrackSession() {
        AccountApplication.getInstance().reportSession();
        AttributionManager.getInstance().reportSession();
    }

    private void observerConversion() {
        // Map payloads are ignored. Each event only triggers the matching tracker calls with the
        // application context, so attachApplication must already have been called.
        LiveEventBus.get()
                .with("flyer_conversion_purchase", Map.class).myObserveForever(new Observer<Map>() {
            @Override
            public void onChanged(Map map) {
                Logger.d(TAG, "conversion purchase success.");
                trackPurchaseEvent(application.getApplicationContext());
            }
        });

        LiveEventBus.get()
                .with("flyer_conversion_registration", Map.class).myObserveForever(new Observer<Map>() {
            @Override
            public void onChanged(Map map) {
                Logger.d(TAG, "conversion registration success.");
                trackRegisterEvent(application.getApplicationContext());
            }
        });
    }

    /**
     * An empty channel is ignored, so an empty afChannel from a successful self-attribution leaves
     * the app type as it was while statistics still start.
     */
    private void changeAppType(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        AppConfig.meta().updateAppType(channel);
        if (flyerCallback != null) {
            flyerCallback.onAttributionFinish(channel);
        }
    }

    /**
     * App 安装
     */
    public static void trackFirstInstallEvent(Context context) {
        flyertrack.EventTracker.trackFirstInstall(context);
    }

    /**
     * 订阅
     *
     * @param context
     * @param currency
     * @param productType
     * @param amount
     */
    public static void trackCheckoutEvent(Context context, String currency, String productType, float amount) {
        // Checkout goes to both trackers, but only EventTracker receives the currency, product
        // type and amount.
        com.pelnemex.tracker.myflyer.MyFlyerEvents.trackCheckout();
        flyertrack.EventTracker.trackCheckout(context, currency, productType, amount);
    }

    /**
     * 付费成功
     *
     * @param context
     */
    private static void trackPurchaseEvent(Context context) {
        com.pelnemex.tracker.myflyer.MyFlyerEvents.trackPurchase();
        flyertrack.EventTracker.trackPurchase(context);
    }

    /**
     * 注册
     *
     * @param context
     */
    private static void trackRegisterEvent(Context context) {
        com.pelnemex.tracker.myflyer.MyFlyerEvents.trackRegister();
        flyertrack.EventTracker.trackRegister(context);
    }

    /**
     * 自定义 Event 事件
     *
     * @param context
     * @param eventName
     */
    public static void trackCustomEvent(Context context, String eventName) {
        // Custom, first-install and purchase-page events go to EventTracker only; purchase and
        // registration go to both trackers.
        flyertrack.EventTracker.trackCustom(context, eventName);
    }

    /**
     * 打点上传
     *
     * @param context
     * @param eventName
     * @param eventParams
     */
    public static void trackCustomEvent(Context context, String eventName, Map<String, Object> eventParams) {
        flyertrack.EventTracker.trackCustom(context, eventName, eventParams);
    }

    /**
     * 进入付费页
     *
     * @param context
     * @param eventName
     * @param source
     */
    public static void trackPurchasePageEvent(Context context, @Nullable String eventName, @Nullable String source) {
        flyertrack.EventTracker.trackPurchasePage(context, eventName, source);
    }
}
