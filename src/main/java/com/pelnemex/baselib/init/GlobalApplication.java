/*
 * Sets up process-wide state when the app starts: the static context and instance, build settings
 * read from manifest meta-data, the screen size, a per-device log file, the SDK configuration and,
 * when the debug switch is off, a crash handler. onCreate runs initApp and then the AppInitializer
 * steps, so those steps see everything initApp set. Inside initApp the order matters: appContext
 * is stored before initMetaData reads the cache through getAppContext, and initMetaData fills
 * AppConfig before initLogging reads buildDate, category and debugSwitch. reset clears storage,
 * rebuilds paths and repeats the logging setup.
 */
package com.pelnemex.baselib.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.pelnemex.baselib.R;
import com.pelnemex.baselib.config.AppConfig;
import com.pelnemex.common.AppInitializer;
import com.pelnemex.common.business.crasherror.CrashHandler;
import com.pelnemex.baselib.util.PathUtil;
import com.pelnemex.common.CommonInitializer;
import com.pelnemex.common.device.DeviceInfo;
import com.pelnemex.common.logger.FileLogger;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.storage.StorageHelper;
import com.sdk.SdkConfig;
import com.pelnemex.common.business.cache.CommonCache;

import java.io.File;
import java.io.IOException;

import me.goldze.mvvmhabit.base.BaseApplication;

public class GlobalApplication extends BaseApplication {

    /**
     * Set in initApp; getAppContext returns null until then, and the version getters catch the
     * resulting exception.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static GlobalApplication instance;

    /**
     * Display size in pixels and density, filled by initScreenMetrics at start-up; they stay 0
     * until then.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int screenDensityDpi;
    public Handler mainHandler;
    private final String TAG = GlobalApplication.class.getSimpleName();
    private CrashHandler crashHandler;

    public GlobalApplication() {
        // Bound to the main looper, so work posted from any thread runs on the UI thread;
        // handleMessage adds nothing to the default, so plain sent messages are not acted on.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        initApp();

        AppInitializer.getInstance().init(this);
        AppInitializer.getInstance().initModules(this);

    }

    public static Context getAppContext() {
        return appContext;
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public void initApp() {
        appContext = getApplicationContext();
        instance = this;
        initMetaData();
        //取屏幕分辨率
        initScreenMetrics();
        // Logging setup failures are logged and swallowed so that start-up continues.
        try {
            initLogging();
        } catch (Exception e) {
            Logger.logException(e, "GlobalApplication initModel ex");
        }

    }

    /**
     * 重置存储并重新初始化日志
     */
    public void reset() {
        // Storage is reset and paths are rebuilt first, because initLogging builds the log and
        // crash file paths from PathUtil.
        StorageHelper.reset();
        PathUtil.init();
        // Each call sets a new file log writer and runs the SDK and crash setup again.
        initLogging();
    }

    private void initLogging() {

        CommonInitializer.getInstance().init(this).start();

        String logPath = createLogFilePath();
        setLogFile(logPath);

        Logger.debug("logPath:" + logPath);

        Logger.debug(getVersionName() + " code=" + getVersionCode() + AppConfig.buildDate);

        Logger.debug(StorageHelper.getStorageInfo(this));

        // Passes the build date and category filled in by initMetaData, and PathUtil.rootDir as
        // the working directory.
        SdkConfig.getInstance().init(this).setAppInfo("401", AppConfig.category, AppConfig.buildDate, true)
                .setAppName(getString(R.string.app_name)).setWorkDir(PathUtil.rootDir)
                .setAppIcon(R.mipmap.ic_launcher);

        // The crash handler is installed only when the manifest debug switch is false, and it
        // writes to crash_log.txt under the log directory.
        if (!AppConfig.debugSwitch) {
            crashHandler = CrashHandler.getInstance();
            String filePath = PathUtil.logDir + "/crash_log.txt";
            // The age passed is four days in milliseconds: 4*24*60*60*1000 = 345,600,000, computed
            // as a long because of the L suffix.
            PathUtil.deleteIfExpired(filePath, 4 * 24 * 60 * 60 * 1000L);
            crashHandler.init(getApplicationContext(), filePath);
        }
    }

    private String createLogFilePath() {
        //内部文件名
        String deviceName = DeviceInfo.getDeviceName();
        // The log lives at logDir/<device name>/running_log.txt, one folder per device name.
        String fileFolder = PathUtil.logDir + File.separator + deviceName;
        PathUtil.mkdirs(fileFolder);
        String filePath = fileFolder + File.separator + "running_log.txt";

        File file = new File(filePath);
        // A failed create is only printed; the path is returned anyway and handed to FileLogger.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    private void setLogFile(String logFilt) {
        //设置默认保存外部文件
        Logger.withTag("AiCut").setLogWriter(
                new FileLogger(logFilt, true, true));
    }

    /**
     * 获取渠道名称
     **/
    private void initMetaData() {

        try {

            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null and the NullPointerException is
            // caught below, leaving AppConfig unchanged.
            AppConfig.buildDate = appInfo.metaData.getString("build_date");
            AppConfig.category = appInfo.metaData.getString("category");
            AppConfig.debugSwitch = appInfo.metaData.getBoolean("debug_switch");
            String channel = CommonCache.getAppType(getAppContext());
            Log.e("initMetaData", AppConfig.buildDate + AppConfig.category + AppConfig.debugSwitch + channel);

            // The channel cached on first run wins over the manifest. Example: a first launch with
            // manifest category A and an empty cache saves A; a later build with category B still
            // runs with A, because the cache is no longer empty.
            if (TextUtils.isEmpty(channel)) {
                CommonCache.saveAppType(getAppContext(), AppConfig.category);
            } else {
                AppConfig.category = channel;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void initScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int sdk = Build.VERSION.SDK_INT;
        // Below API 17 only getMetrics is used; from 17 on, getRealMetrics includes the system bar
        // areas and gives the full display size. The else-if test is always true when reached.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensityDpi = displayMetrics.densityDpi;

    }

    /**
     * Returns null if the context is unset or the package lookup fails.
     */
    public static String getVersionName() {
        try {
            String pkName = getAppContext().getPackageName();
            return getAppContext().getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 on the same failures as getVersionName.
     */
    public static int getVersionCode() {
        try {
            String pkName = getAppContext().getPackageName();
            return getAppContext().getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
