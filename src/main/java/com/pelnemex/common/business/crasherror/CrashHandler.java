/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it turns the
 * throwable into a JSON record of stack traces and device details, appends that record to a local
 * log file and, while online, sends it from a background thread. A daily cap, kept in
 * SharedPreferences as a count and a last send time, limits how many crashes are processed. init
 * must run before any crash, because uncaughtException reads the stored Context, save path and
 * earlier handler. After handling, the process is killed following a five-second pause.
 */
package com.pelnemex.common.business.crasherror;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.function.DeviceInfoUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import crashlog.CrashLogSender;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    /**
     * Eagerly created, so every getInstance caller shares the settings made through init and the
     * setters.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS", Locale.getDefault());

    /**
     * 系统默认的异常处理（默认情况下，系统会终止当前的异常程序）
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 崩溃时的日志保存路径
     */
    private String mCrashLogSavePath;

    private Context mContext;

    /**
     * Both start empty, so app_build and app_type in the device JSON stay "" unless setBuildDate
     * and setAppType are called before a crash.
     */
    private String mBuildDate = "";
    private String mChannelName = "";

    /**
     * At most this many reports are handled per rolling 24 hours; the count and last send time are
     * stored under KEY_COUNT and KEY_DATE in the SPF_CRASH preferences file.
     */
    private final int OneDayMaxPostCount = 5;
    private final String SPF_CRASH = "spf_crash";
    private final String KEY_COUNT = "key_count";
    private final String KEY_DATE = "key_date";

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 主要功能：
     * 1、初始化变量
     * 2、获得系统默认的UncaughtException处理器；
     * 3、设置该CrashHandler为程序的默认处理器
     */
    public void init(Context ctx, String crashLogSavePath) {
        mContext = ctx;
        mCrashLogSavePath = crashLogSavePath;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setAppType(String appType) {
        this.mChannelName = appType;
    }

    public void setBuildDate(String buildDate) {
        this.mBuildDate = buildDate;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The default handler is reached only when the signature check passes and handleException
        // returns false, which happens only for a null throwable. When the check fails,
        // handleException is not called, so nothing is saved or sent before the process is killed.
        if (DeviceUtil.isDevKeySignature(mContext) && !handleException(ex)) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // The pause gives the report thread started in sendMsgToService time to run before the
            // process ends; an interrupt only cuts the wait short.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false
     */

    private boolean handleException(Throwable ex) {
        // Every other path returns true, including a hit cap or an exception in the reporting
        // steps, so the caller then kills the process.
        if (ex == null) {
            return false;
        }
        try {
            long lastPostDate = readLastPostTime();
            int postCount = readPostCount();
            long currentTime = System.currentTimeMillis();
            Log.e(TAG, "postCount: " + postCount + ", lastCrashTime: " + lastPostDate);
            // Example: a stored count of 5 with the last send 3 hours ago skips the report. With
            // the last send 25 hours ago, the count resets to 0 and is stored as 1 after this
            // report. A count of 3 proceeds and stores 4. The time is rewritten on every report,
            // so the window is measured from the latest report.
            if (postCount >= OneDayMaxPostCount) {
                if ((currentTime - lastPostDate) < 1000 * 60 * 60 * 24) {
                    return true;
                } else {
                    postCount = 0;
                    savePostCount(postCount + 1);
                }
            }
            // The file is written before sending, so the record is kept locally even when no send
            // happens.
            String strException = readExMsg(ex);
            saveCrashInfo2File(strException, mCrashLogSavePath, true);

            sendMsgToService(strException);
            saveLastPostTime(currentTime);
            savePostCount(postCount + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isConnectNet(Context context) {
        boolean isConnect = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                isConnect = true;
            }
        } catch (Exception e) {

        }
        return isConnect;
    }

    public static boolean isWifiConnect(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetwork == null) {
                return false;
            }
            return wifiNetwork.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the trace of ex and then of each nested cause into one string, then wraps it with the
     * device JSON, current time and save path.
     */
    private String readExMsg(Throwable ex) {
        // 导出异常的调用栈信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        // The result is the JSON produced by ErrorInfo.errorToJson, holding device info, trace
        // text, a timestamp and the save path.
        String errorInfo = writer.toString();
        String deviceInfo = getDeviceInfo(mContext);
        ErrorInfo info = new ErrorInfo();
        info.setErrorPhone(deviceInfo);
        info.setErrorInfo(errorInfo);
        info.setErrorTime(format.format(new Date()));
        info.setErrorSavePath(mCrashLogSavePath);
        return ErrorInfo.errorToJson(info);
    }

    /**
     * Both readers return 0 when the key is missing or the lookup throws, so the cap check treats
     * the device as having no earlier reports.
     */
    private long readLastPostTime() {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(SPF_CRASH, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(KEY_DATE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int readPostCount() {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(SPF_CRASH, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(KEY_COUNT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void saveLastPostTime(long postTime) {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(SPF_CRASH, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(KEY_DATE, postTime);
            // commit writes synchronously, which matters because the process is killed shortly
            // afterwards.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void savePostCount(int postCount) {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(SPF_CRASH, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(KEY_COUNT, postCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendMsgToService(final String msg) {
        if (msg == null)
            return;
        // Without an active connection nothing is sent, and the file copy is the only record.
        if (isConnectNet(mContext)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CrashLogSender.send("crashlog@report.example", msg, true);
                }
            }).start();
        }
    }

    /**
     * Builds a flat JSON object of app version, build date, channel, OS release and language,
     * brand and model. If a put throws, the keys added so far are still returned.
     */
    public String getDeviceInfo(Context context) {
        JSONObject jObj = new JSONObject();
        try {
            //版本号
            jObj.put("app_version", DeviceInfoUtil.getVersionName(context));
            //软件编译时间
            jObj.put("app_build", mBuildDate);
            //活动标签/应用渠道，如果有的话
            jObj.put("app_type", mChannelName);
            //手机操作系统版本号
            jObj.put("os_version", android.os.Build.VERSION.RELEASE);
            //手机操作系统语言
            jObj.put("os_lang", LocaleUtil.getLocaleTag());
            //device_brand
            jObj.put("device_brand", Build.BRAND);
            //手机型号
            jObj.put("device_model", Build.MODEL);
        } catch (Exception e) {

        }
        return jObj.toString();
    }

    /**
     * Each entry is the time, " -->", the record, then a CRLF and an extra newline; append true
     * adds it after earlier entries. An IOException is caught and dropped, so no file copy
     * results.
     */
    public void saveCrashInfo2File(String ex, String savedPath, boolean append) {
        StringBuffer sb = new StringBuffer();
        sb.append(format.format(new Date()));
        sb.append(" -->");
        sb.append(ex);

        sb.append("\r\n");
        sb.append("\n");
        try {
            FileWriter fw = new FileWriter(savedPath, append);
            fw.write(sb.toString());
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.getMessage();
        }
    }

}
