/*
 * Runs the shared start-up of an Android app through a single chained instance. Callers set the
 * privacy gate, attach the Application, set callbacks and providers, and then call init. init
 * reads manifest metadata (debug switch, build date, channel) into static fields and sets up file
 * logging. Outside debug mode it installs a crash handler, and it starts statistics and the module
 * manager either at once or only after stored privacy consent. The Application and its context
 * live in static fields, so attach must run before init or startModules.
 */
package com.pelnemex.common.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.pelnemex.common.PreferenceUtil;
import com.pelnemex.common.app.config.AppCallback;
import com.pelnemex.common.app.config.AppInfo;
import com.pelnemex.common.app.config.AppInfo2;
import com.pelnemex.common.app.crash.CrashHandler;
import com.pelnemex.common.app.module.ModuleCallback;
import com.pelnemex.common.app.module.ModuleManager;
import com.pelnemex.common.app.log.LogFileUtils;
import com.pelnemex.common.logger.FileLogger;
import com.pelnemex.common.logger.LogWriter;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.util.AppDirUtils;
import com.pelnemex.common.storage.StorageManager;

import java.io.File;
import java.io.IOException;

import sdk.channel.reader.core.ChannelUtils;
import sdk.stats.StatisticsManager;
import sdk.stats.cache.channel.CacheChannelStore;

/**
 * 项目中Application的公共初始化
 */
public class BusinessApplication {

    /**
     * Passed unchanged to ModuleManager in startModules; both stay null unless setCallbacks ran
     * first.
     */
    private AppCallback listener;
    private ModuleCallback moduleCallback;
    /**
     * Set only by attach, so getContext and the version getters see null until attach runs.
     */
    private static Context appContext;
    private static Application application;
    /**
     * Starts true and is overwritten from the debug_switch metadata. It decides whether FileLogger
     * also writes to logcat and whether the crash handler is installed.
     */
    public static boolean debugEnabled = true;
    /**
     * Used only for the logcat line in initMetaData; initLogger picks its own tag.
     */
    private String logTag = "CommonBusinessApplication";
    /**
     * Appended to the package name to form the preference key that records privacy consent.
     */
    private String privacyKeyName = "agree_privacy_key";
    /**
     * When true, init starts modules only if the consent flag is already stored; when false, it
     * starts them at once.
     */
    private boolean privacyAgreed = false;
    private AppInfo2 appInfo;
    /**
     * Can override the log tag and log file path in initLogger, while appInfo supplies the
     * statistics key, secret and type.
     */
    private AppInfo configProvider;
    private CrashHandler crashHandler;
    /**
     * Both stay empty strings until initMetaData fills them.
     */
    public static String buildDate = "";
    public static String channelName = "";

    /**
     * 获取application
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization keeps it single across threads.
     */
    private static class BusinessApplicationHolder {
        private static final BusinessApplication INSTANCE = new BusinessApplication();
    }

    public static BusinessApplication getInstance() {
        return BusinessApplicationHolder.INSTANCE;
    }

    /**
     * 创建运行日志文件并返回其路径
     */
    private String createRunningLogPath() {
        String dirName = AppDirUtils.getAppDirName();
        // The path is logDir/dirName/running_log.txt. The file is created here because FileLogger
        // skips any file whose canWrite is false, and a missing file counts as one.
        String filePath = LogFileUtils.logDir + File.separator + dirName;
        LogFileUtils.createDirectory(filePath);
        filePath = filePath + File.separator + "running_log.txt";
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                // A failed create is only printed; the path is still returned, and file logging
                // then writes nothing.
                e.printStackTrace();
            }
        }
        return filePath;
    }

    public static int getVersionCode() {
        try {
            // Any failure, including a null context before attach, is caught and yields 0.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName() {
        try {
            // Any failure is caught, and null is returned.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 非调试模式下初始化崩溃处理
     */
    private void initCrashHandler() {
        if (!debugEnabled) {
            crashHandler = CrashHandler.getInstance();
            String filePath = LogFileUtils.logDir + "/crash_log.txt";
            // 4 * 24 * 3600 * 1000 is 345,600,000 ms, four days, which still fits in an int.
            LogFileUtils.deleteOldFiles(filePath, 4 * 24 * 3600 * 1000);
            crashHandler.init(getContext(), filePath);
        }
    }

    private void initLogger() {
        String filePath = createRunningLogPath();
        String logTag = "pelnemex";
        // A non-empty tag or path from configProvider replaces the default. That path goes to
        // FileLogger as the file itself, even though running_log.txt has already been created in
        // the default place.
        if (null != configProvider) {
            if (!TextUtils.isEmpty(configProvider.getLogTag()))
                logTag = configProvider.getLogTag();
            if (!TextUtils.isEmpty(configProvider.getLogDir()))
                filePath = configProvider.getLogDir();
        }
        // Logcat output follows debugEnabled, so initMetaData must run first, while file output is
        // always on.
        LogWriter writer = new FileLogger(filePath, debugEnabled, true);
        // Logger.withTag replaces the global printer, and the writer is set on the new printer's
        // settings.
        Logger.withTag(logTag).setLogWriter(writer);
        Logger.debug("logPath:" + filePath);
        Logger.debug("versionName=" + getVersionName() + ", versionCode=" + getVersionCode() + ", buildDate=" + buildDate);
        Logger.debug(StorageManager.getStorageInfo(getContext()));
    }

    private void initMetaData() {
        try {
            //android获取渠道名称
            String packageName = getContext().getPackageName();
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // With no metadata in the manifest, metaData is null and this throws. The catch then
            // leaves debugEnabled, buildDate and channelName at their earlier values, while a
            // missing debug_switch key reads as false.
            debugEnabled = appInfo.metaData.getBoolean("debug_switch");
            buildDate = appInfo.metaData.getString("build_date");
            String cacheChannel;
            // The channel comes from ChannelUtils, falling back to the category metadata, and a
            // cached channel then overrides both. For example, with A cached and B read now,
            // channelName ends as A.
            channelName = ChannelUtils.getChannel(getContext());
            if (TextUtils.isEmpty(channelName)) {
                channelName = appInfo.metaData.getString("category");
            }
            cacheChannel = CacheChannelStore.getCachedChannel(getContext());
            Log.e(logTag, "initMetaData buildDate=" + buildDate + ", channelName=" + channelName + ", isDebug= " + debugEnabled + ", cacheChannel=" + cacheChannel);

            // With no cache yet, the current channel is stored for later runs.
            if (TextUtils.isEmpty(cacheChannel)) {
                CacheChannelStore.cacheChannel(getContext(), channelName);
            } else {
                channelName = cacheChannel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initModules() {
        // The logger goes first so the later steps and init's catch can log through it.
        initLogger();
        preInit();
        postInit();
        initCrashHandler();
        // With the gate on, modules start only when the stored flag is true, as startModules sets
        // it. Otherwise the caller has to call startModules later.
        if (privacyAgreed) {
            boolean agreePrivacy = PreferenceUtil.getBoolean(appContext, appContext.getPackageName() + privacyKeyName, false);
            if (agreePrivacy) {
                startModules();
            }
        } else {
            startModules();
        }
    }

    private void preInit() {

    }

    private void postInit() {

    }

    @SuppressLint("NewApi")
    private void initDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics exists from API 17 and reports the full display size; older versions use
        // getMetrics.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            wm.getDefaultDisplay().getMetrics(metrics);
        else
            wm.getDefaultDisplay().getRealMetrics(metrics);
    }

    private void initStatistics() {
        // Without appInfo, statistics get an empty key and secret and type 0. channelName and
        // buildDate come from initMetaData, and application comes from attach.
        String appKey = appInfo == null ? "" : appInfo.getAppKey();
        String appSecret = appInfo == null ? "" : appInfo.getAppSecret();
        int type = appInfo == null ? 0 : appInfo.getType();
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        statisticsManager.init(application);
        statisticsManager.config(appKey, channelName, buildDate, true);
        statisticsManager.setAppSecret(appSecret);
        statisticsManager.setLogName(LogFileUtils.logName);
        statisticsManager.setType(type);
    }

    /**
     * 分开调用（先setPrivacyAgreed，attach ，setCallbacks 然后init）
     *
     * @param application
     */
    public BusinessApplication attach(Application application) {
        // Must run before init and startModules, which read the static context and application.
        appContext = application.getApplicationContext();
        BusinessApplication.application = application;
        return this;
    }

    /**
     * 初始化元数据及各模块
     */
    public BusinessApplication init() {
        // Metadata is read first because debugEnabled, buildDate and channelName feed the logger,
        // the crash handler and statistics.
        initMetaData();
        initDisplayMetrics();
        try {
            initModules();
        } catch (Exception e) {
            // Exceptions from module setup are logged and swallowed, so init still returns the
            // instance.
            Logger.logException(e, "CommonBusinessApplication initModel ex");
        }
        return this;
    }

    /**
     * 初始化三方模块
     */
    public void startModules() {
        //隐私相关调用记录
        PreferenceUtil.putBoolean(appContext, appContext.getPackageName() + privacyKeyName, true);
        //应用统计
        initStatistics();
        // Consent was stored above, so with the gate on, later init calls start modules on their
        // own. The channel and callbacks are handed over before modules start.
        ModuleManager moduleManager = ModuleManager.getInstance();
        moduleManager.attach(application);
        moduleManager.setChannelName(channelName);
        moduleManager.setCallbacks(listener, moduleCallback);
        moduleManager.startModules();
    }

    /**
     * 初始化管理接口方法
     *
     * @param listener       application监听方法
     * @param moduleCallback 模块监听方法
     */
    public BusinessApplication setCallbacks(AppCallback listener, ModuleCallback moduleCallback) {
        // Setters return this for chaining and take effect only if called before the step that
        // reads them.
        this.listener = listener;
        this.moduleCallback = moduleCallback;
        return this;
    }

    /**
     * @param privacyAgreed 是否需要先同意隐私协议才启动模块
     */
    public BusinessApplication setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
        return this;
    }

    public BusinessApplication setConfigProvider(AppInfo configProvider) {
        this.configProvider = configProvider;
        return this;
    }

    public BusinessApplication setAppInfo(AppInfo2 appInfo) {
        this.appInfo = appInfo;
        return this;
    }
}
