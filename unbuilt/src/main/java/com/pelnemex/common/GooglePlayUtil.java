/*
 * Opens Google Play pages, other apps and local files through ACTION_VIEW intents, and checks
 * whether an app or an intent target exists. The store methods try a market URI first and fall
 * back to a Play web page over https if starting it throws. To open a file, the code turns the
 * File into a URI (a FileProvider content URI on Android 7.0 and above, a file URI below) and
 * passes it to the Uri overload, which adds the grant flags; installApk is that same path with the
 * APK MIME type. Every start sets FLAG_ACTIVITY_NEW_TASK, so a non-Activity context works.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper;

import java.io.File;

public class GooglePlayUtil {

    private static final String TAG = "GooglePlayUtil";
    public static final String PELNEMEX_LTD_ID = "PELNEMEX+LTD";
    public static final String APP_DEVELOPER_URL_PREFIX = "https://play.google.com/store/apps/developer";
    public static final String APP_DETAILS_URL_PREFIX = "https://play.google.com/store/apps/details";
    private static final String apkMimeType = "application/vnd.android.package-archive";


    public static void jumpToGooglePlayLTD(Context context, String storeLocation) {
        try {
            // Example: storeLocation X becomes the developer page address with ?id=X appended; the
            // value is inserted as given, with no encoding.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_DEVELOPER_URL_PREFIX + "?id=" + storeLocation));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpToAppStore(Context context, String packageName) {
        try {
            // A failure here, such as no app handling market URIs, falls through to the web
            // details page for the same package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            jumpToWebGooglePlayByPackName(context, packageName);
        }
    }

    public static void jumpToAssignAppStore(Context context, String packageName, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Unlike jumpToAppStore, the fallback is the caller's own url rather than one built
            // from packageName; a null url ends silently.
            jumpToWebGooglePlayByUrl(context, url);
        }
    }

    public static void jumpToWebGooglePlayByPackName(Context context, String packageName) {
        jumpToWebGooglePlayByUrl(context, APP_DETAILS_URL_PREFIX + "?id=" + packageName);
    }

    public static void jumpToWebGooglePlayByUrl(Context context, String url) {
        // A null url returns before any intent is built; any other failure is only printed.
        if (url == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(Context ctx, String packageName) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, and then nothing starts.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ctx.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openFile(Context context, File file, String type) {
        if (file == null || !file.exists()) {
            Logger.e(TAG, "file not exists.");
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and above the file is shared as a FileProvider content URI; this call
            // runs outside any try, so an exception from getUriForFile reaches the caller.
            uri = getAuthorityUri(context, file);
        } else {
            uri = Uri.fromFile(file);
        }
        openFile(context, uri, type);
    }

    public static void installApk(Context context, File file) {
        openFile(context, file, apkMimeType);
    }

    public static void installApk(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        installApk(context, file);
    }

    public static Uri getAuthorityUri(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }

    public static void openFile(Context context, Uri uri, String type) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 判定是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The grant flags let the receiving app read and write the content URI; they are
                // set only on Android 7.0 and above, matching where openFile(File) builds a
                // content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, type);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(e, "GooglePlayUtil openFile file ex.");
            return;
        }
    }

    public static String getAuthority(Context context) {
        // Example: package com.example.app gives the authority com.example.app.fileProvider, which
        // must match the authority declared for the FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        return context.getPackageName() + ".fileProvider";
    }


    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        if (intent == null) {
            return false;
        }
        // True when the helper's query finds at least one activity for the intent under
        // MATCH_DEFAULT_ONLY, that is, one that accepts the default category.
        return AsmPrivacyHookHelper.queryIntentActivities(ctx.getPackageManager(), intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 判断 pkg 对应的应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        // Null or empty names return false before any package lookup.
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // Any failure, including NameNotFoundException, counts as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
