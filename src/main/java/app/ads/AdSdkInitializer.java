/*
 * Keeps ad SDK settings in one lazily created instance and starts three ad SDKs from them. Callers
 * take getInstance, chain attachApplication and the setters, then call initAllSdks, which reads
 * the stored application context and the TT id and name. The application, its context and appSid
 * are static, while the other settings live on the instance.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;

/**
 * 类:  广告 SDK 初始化<br/>
 */
public class AdSdkInitializer {
    private static Application application;
    private static Context appContext;
    private static String appSid;
    private String baiduAppSid;
    private String adUnitId = null;
    /**
     * True until setAppSid runs, and after that true only for a null or empty sid.
     */
    private boolean sidMissing = true;
    private String gdtAppId;
    private String ttAppId;
    private String ttAppName;

    /**
     * Reads ttAppId and ttAppName when it is called, so their setters must run before initAllSdks.
     */
    private TTAdConfig buildTTConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(ttAppId)
                .appName(ttAppName)
                .useTextureView(true)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType(4, 3) // network types that allow direct download
                .supportMultiProcess(false)
                .asyncInit(true)
                .build();
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AdSdkInitializer getInstance() {
        return AdSdkHolder.INSTANCE;
    }

    private void initBaiduAds(Context context) {
        AdView.setAppSid(context, baiduAppSid);
    }

    private void initTouTiaoAds(Context context) {
        TTAdSdk.init(context, buildTTConfig(context));
    }

    private void initGdtAds(Context context) {
        GDTADManager.getInstance().initWith(context, gdtAppId);
    }

    public AdSdkInitializer attachApplication(Application application) {
        // Keeps the application context, which outlives any activity, for the static getters.
        appContext = application.getApplicationContext();
        AdSdkInitializer.application = application;
        return this;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppSid() {
        return appSid;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    /**
     * Runs TT init, then sets the AdView sid, then runs GDT init, all with the context stored by
     * attachApplication.
     */
    public AdSdkInitializer initAllSdks() {
        initTouTiaoAds(getAppContext());
        initBaiduAds(getAppContext());
        initGdtAds(getAppContext());
        return this;
    }

    public boolean isSidMissing() {
        return sidMissing;
    }

    public AdSdkInitializer setAdUnitId(String unitId) {
        adUnitId = unitId;
        return this;
    }

    public AdSdkInitializer setAppSid(String sid) {
        appSid = sid;
        // For example, setAppSid("") makes isSidMissing() return true.
        sidMissing = TextUtils.isEmpty(sid);
        return this;
    }

    public AdSdkInitializer setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
        return this;
    }

    public AdSdkInitializer setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
        return this;
    }

    /**
     * INSTANCE is built when getInstance first loads this holder, and class initialization makes
     * that happen once even across threads.
     */
    private static class AdSdkHolder {
        private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    }

}
