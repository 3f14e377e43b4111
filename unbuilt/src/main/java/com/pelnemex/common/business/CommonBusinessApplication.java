/*
 * Coordinates start-up of the shared business layer. The host passes its Application to
 * applicationOnCreate, sets any builders, then calls init. init copies the product id into
 * AppConfig.meta, sets up file logging and, outside debug builds, a crash handler. It then runs
 * the remaining setup either at once or only after privacy agreement. initAfterAgreePrivacy
 * records the agreement, calls c_2.m, passes the product id, app name, cache directory and logo
 * through the a_2 chain, and starts AppsflyerLogic. Meta values are read from AppConfig and stay
 * at their defaults unless AppConfig.init has run.
 */
package com.pelnemex.common.business;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.SpUtils;
import com.pelnemex.common.business.api.AppConfig;
import com.pelnemex.common.business.builder.FlyerBuilder;
import com.pelnemex.common.business.builder.LogBuilder;
import com.pelnemex.common.business.builder.ServerFacedBuilder;
import com.pelnemex.common.business.crasherror.CrashHandler;
import com.pelnemex.common.business.flyer.AppsflyerLogic;
import com.pelnemex.common.business.flyer.FlyerCallback;
import com.pelnemex.common.business.utils.AppStorageUtil;
import com.pelnemex.common.date.DateShowUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.logger.SaveLogTool;
import com.pelnemex.common.storage.StoragePath;
import com.google.firebase.c_2;

import f8.a_2;

import java.io.File;
import java.io.IOException;

public class CommonBusinessApplication {
    private String TAG = "CommonBusinessApplication";

    /**
     * Holder idiom: the class loader creates INSTANCE on the first getInstance call, giving lazy,
     * thread-safe creation without locking.
     */
    private static class Instance {
        private static final CommonBusinessApplication INSTANCE = new CommonBusinessApplication();
    }

    public static CommonBusinessApplication getInstance() {
        return Instance.INSTANCE;
    }

    private LogBuilder logBuilder;
    private ServerFacedBuilder serverFacedBuilder;
    private FlyerBuilder flyerBuilder;
    private FlyerCallback flyerCallback;

    /**
     * Only a non-empty product id replaces the Meta value. A missing builder or empty id leaves
     * proId unchanged.
     */
    private void initParameter() {
        if (serverFacedBuilder != null && !TextUtils.isEmpty(serverFacedBuilder.getProId())) {
            AppConfig.meta().updateProId(serverFacedBuilder.getProId());
        }
    }

    /**
     * Builds LOG_DIR/<today>/running_log.txt, creating the day directory and an empty file if
     * needed. A failed create is only printed, and the path is still returned.
     */
    private String getLogPath() {
        String logPath;
        String todayString = DateShowUtil.getToday();

        logPath = AppStorageUtil.LOG_DIR + File.separator + todayString;
        AppStorageUtil.createDir(logPath);
        logPath +=  File.separator + "running_log.txt";

        File file = new File(logPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logPath;
    }

    private void initLoggerModel() {
        String tag = "sampleapp";
        String logPath = getLogPath();
        // The builder may override the tag and the whole log path. getLogPath has already run, so
        // the dated file exists even when the override is used.
        if (logBuilder != null) {
            if (!TextUtils.isEmpty(logBuilder.getTag())) {
                tag = logBuilder.getTag();
            }
            if (!TextUtils.isEmpty(logBuilder.getSaveDir()))
                logPath = logBuilder.getSaveDir();
        }
        // The debug flag comes from Meta; if the meta data was never loaded, its default of true
        // applies here.
        Logger.init(tag).logTool(new SaveLogTool(logPath, AppConfig.meta().isDebug(), true));
        Logger.d("logPath:" + logPath);
        Logger.d("versionName=" + AppConfig.version().getVersionName() + ", versionCode=" + AppConfig.version().getVersionCode()
                + ", buildDate=" + AppConfig.meta().getBuildDate());
        Logger.d(StoragePath.getInitStorageLog(getContext()));
    }

    private void initCrashHandler() {
        // The crash handler is installed only when Meta reports a non-debug build.
        if (!AppConfig.meta().isDebug()) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.setAppType(AppConfig.meta().getBuildInAppType());
            crashHandler.setBuildDate(AppConfig.meta().getBuildDate());
            String filePath = AppStorageUtil.LOG_DIR + "/crash_log.txt";
            // Passes four days in milliseconds as the age limit: 4 × 86,400,000 = 345,600,000.
            AppStorageUtil.deleteAgedFileOrDir(filePath, 4 * 24 * 60 * 60 * 1000L);
            crashHandler.init(getContext(), filePath);
        }
    }

    private void initModel() {
        initLoggerModel();
        initCrashHandler();
        // When gating is on, the rest runs only if an earlier initAfterAgreePrivacy call stored
        // true under the package name plus agree_privacy_key. Otherwise the host must call
        // initAfterAgreePrivacy itself once the user agrees.
        if (isInitAfterAgreePrivacy) {
            boolean isAgree = SpUtils.getBoolean(mContext, mContext.getPackageName() + SP_AGREE_PRIVACY_KEY,
                    false);
            if (!isAgree) {
                return;
            }
        }

        initAfterAgreePrivacy();
    }

    private void initServerFacade() {
        // A missing builder yields empty strings and a logo resource of 0.
        String proId = serverFacedBuilder == null ? "" : serverFacedBuilder.getProId();
        String appName = serverFacedBuilder != null ? serverFacedBuilder.getAppName() : "";
        int logoRes = serverFacedBuilder == null ? 0 : serverFacedBuilder.getLogoResource();

        a_2.e()
                .a(mApplication)
                .f(proId)
                .h(appName).i(AppStorageUtil.CACHE_DIR).j(logoRes);
    }

    private void initAppsFly() {
        AppsflyerLogic.getInstance().attachApplication(mApplication)
                .setBuiltInAppType(AppConfig.meta().getBuildInAppType())
                .setFlyerBuilder(flyerBuilder, flyerCallback)
                .init();
    }

    private void checkParameter() {
    }

    /**
     * Stores the application and its context.
     */
    public CommonBusinessApplication applicationOnCreate(Application mApplication) {
        // Must run before init: the logger, the privacy check and initAfterAgreePrivacy all read
        // mContext or mApplication.
        mContext = mApplication.getApplicationContext();
        CommonBusinessApplication.mApplication = mApplication;
        return this;
    }

    /**
     * init, need call it after applicationOnCreate
     */
    public CommonBusinessApplication init() {
        // Any exception is logged through Logger and swallowed. A failure partway leaves the later
        // steps undone, yet init still returns this.
        try {
            checkParameter();
            initParameter();
            initModel();
        } catch (Exception e) {
            Logger.e(e, "CommonBusinessApplication initModel ex");
        }
        return this;
    }

    public CommonBusinessApplication setFlyerBuilder(FlyerBuilder flyerBuilder, FlyerCallback flyerCallback) {
        this.flyerBuilder = flyerBuilder;
        this.flyerCallback = flyerCallback;
        return this;
    }

    /**
     * Static, so getApplication and getContext return null until applicationOnCreate has run.
     */
    private static Application mApplication;

    public static Application getApplication() {
        return mApplication;
    }

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Defaults to false, so init runs the privacy-gated setup at once unless the host turns gating
     * on before calling init.
     */
    private boolean isInitAfterAgreePrivacy = false;

    public CommonBusinessApplication setInitAfterAgreePrivacy(boolean isInitAfterAgreePrivacy) {
        this.isInitAfterAgreePrivacy = isInitAfterAgreePrivacy;
        return this;
    }

    private final String SP_AGREE_PRIVACY_KEY = "agree_privacy_key";

    /**
     * The agreement flag is written first, so with gating on, every later init runs this setup by
     * itself. Calling this method twice repeats the whole setup.
     */
    public void initAfterAgreePrivacy() {
        Log.d(TAG, "initAfterAgreePrivacy");
        SpUtils.putBoolean(mContext, mContext.getPackageName() + SP_AGREE_PRIVACY_KEY,
                true);
        c_2.m(mContext);
        initServerFacade();
        initAppsFly();
    }

    public CommonBusinessApplication setLogBuilder(LogBuilder logBuilder) {
        this.logBuilder = logBuilder;
        return this;
    }

    public CommonBusinessApplication setServerFacedBuilder(ServerFacedBuilder serverFacedBuilder) {
        this.serverFacedBuilder = serverFacedBuilder;
        return this;
    }
}
