package com.pelnemex.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * 判断权限集合
     *
     * @param context 上下文
     * @param perms   权限列表
     * @return 返回权限列表中所有的没有允许的权限，没有时返回 null
     */
    public static String[] getDeniedPermissions(Context context, String... perms) {
        // 用于存放没有允许的权限
        List<String> deniedPermissions = new ArrayList<>();

        // 循环进行权限判断
        for (String perm : perms) {
            if (isPermissionDenied(context, perm)) {
                deniedPermissions.add(perm);
            }
        }
        // Returns null rather than an empty array when nothing is denied, so callers must
        // null-check.
        if (deniedPermissions.size() == 0) {
            return null;
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * 判断所有的权限是否允许
     *
     * @param grantResults 授权权限
     * @return 权限结果
     */
    public static boolean allGranted(@NonNull int[] grantResults) {
        // A cancelled request gives an empty results array, which counts as not granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * 检查权限是否被拒绝
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否被拒绝
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_DENIED;
    }


    /**
     * 判断权限集合
     *
     * @param context 上下文
     * @param perms   权限列表
     * @return 返回权限列表中是否有权限没有允许
     */
    public static boolean hasDeniedPermission(Context context, String... perms) {
        // 循环进行权限判断
        for (String perm : perms) {
            if (isPermissionDenied(context, perm)) {
                return true;
            }
        }
        return false;
    }
}
