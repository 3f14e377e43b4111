/*
 * Opens a file in whichever app handles ACTION_VIEW for the given MIME type. openApkFile and
 * openFile turn a File into a URI and pass it to openFileUri, which builds and starts the intent.
 * On API 24 and above, the URI comes from FileProvider with the authority getFileProviderAuthority
 * builds; earlier versions use a plain file URI. isPackageInstalled stands apart and asks the
 * package manager about one package.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.pelnemex.common.logger.Logger;

import java.io.File;

public class FileOpenUtil {

    /**
     * 获取 FileProvider 的 authority，请确保与 AndroidManifest.xml 里的 android:authorities 一致
     *
     * @param context
     * @return
     */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileProvider";
    }

    /**
     * The APK MIME type lets the system package installer handle the file.
     */
    public static void openApkFile(Context app, File file) {
        openFile(app, file, "application/vnd.android.package-archive");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Any exception, such as a NameNotFoundException, means not installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static void openFileUri(Context context, Uri fileUri, String MIMEType) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A content URI needs the read and write grant flags so the receiving app can open it.
            // NEW_TASK is set in both branches because the context need not be an activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(fileUri, MIMEType);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure such as no app for the type is only logged; the caller gets no signal.
            Logger.logException(e, "GooglePlayUtil openFile file ex.");
        }
    }

    public static void openFile(Context context, File file, String MIMEType) {
        // A null or missing file is logged and nothing is launched.
        if (file == null || !file.exists()) {
            Logger.errorTagged("GooglePlayUtil", "file not exists.");
            return;
        }

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws if the file lies outside the provider's configured paths; this
            // call is not inside a try, so that exception reaches the caller.
            fileUri = FileProvider.getUriForFile(
                    context,
                    getFileProviderAuthority(context),
                    file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        openFileUri(context, fileUri, MIMEType);
    }
}
