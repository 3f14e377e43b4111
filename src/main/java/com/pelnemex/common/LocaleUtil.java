package com.pelnemex.common;

import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtil {
    /**
     * 获取国家代码
     *
     * @return
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * 获取语言代码
     *
     * @return
     */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * 获取当前国家和语言标签
     */
    public static String getLocaleTag() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * 返回格式化后的默认时区名称
     *
     * @return formatted zone name, e.g. "GMT-05:00"
     */
    public static String getDefaultTimeZoneName() {
        Calendar cal = Calendar.getInstance();
        // cal is set up but never read; the result comes only from current's time zone formatted at
        // the current moment.
        Calendar current = Calendar.getInstance();
        cal.setTimeZone(current.getTimeZone());
        cal.set(current.get(Calendar.YEAR), Calendar.DECEMBER, 31, 13, 0, 0);
        return formatTimeZone(current.getTimeZone(), true);
    }

    /**
     * 格式化时区信息为可读字符串（如 GMT+08:00）
     *
     * @param tz 时区对象
     * @param rtlContext 文本方向的初始值，实际方向由当前 Locale 决定
     * @return 格式化后的时区描述字符串
     */
    public static String formatTimeZone(TimeZone tz, boolean rtlContext) {
        // 获取当前时间
        Date now = new Date();

        // "ZZZZ" 输出 GMT 偏移形式的时区名
        SimpleDateFormat sdf = new SimpleDateFormat("ZZZZ");
        sdf.setTimeZone(tz); // 设置当前日期格式器的时区

        // 格式化为字符串，例如 "GMT+08:00"
        String tzName = sdf.format(now);

        // 如果为 RTL（从右到左）语言环境，添加 Unicode 双向控制字符以正确显示文本方向
        BidiFormatter bidiFormatter = null;
        boolean sdkSupportsRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        // rtlContext passed in is replaced on 17 and up, so the argument only matters on older
        // SDKs.
        boolean sdkAtLeast17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

        if (sdkSupportsRtl) {
            bidiFormatter = BidiFormatter.getInstance(); // 获取默认的双向格式化器
        }

        // 获取当前系统 Locale
        Locale currentLocale = Locale.getDefault();

        // Android 4.2+ 支持判断当前 Locale 是否为 RTL 布局
        if (sdkAtLeast17) {
            rtlContext = TextUtils.getLayoutDirectionFromLocale(currentLocale)
                    == View.LAYOUT_DIRECTION_RTL;
        }

        // 对时区名称进行 Unicode 包装处理，用于在 RTL 或 LTR 中显示正确方向
        if (sdkSupportsRtl) {
            tzName = bidiFormatter.unicodeWrap(
                    tzName,
                    rtlContext ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        }

        // 返回格式化后的时区字符串，例如 "GMT+08:00"
        return tzName;
    }

    public static boolean isChineseLocale() {
        String tag = LocaleUtil.getLocaleTag();
        // 仅 zh_CN 视为中文环境
        return "zh_CN".equals(tag);
    }

}
