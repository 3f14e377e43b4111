package com.pelnemex.common;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringMatchUtil {

    /**
     * 字符串包含数组中任一子串则返回 true
     *
     * @param source  原来的字符
     * @param subStrs 子序列字符
     * @return
     */
    public static boolean containsAny(String source, String[] subStrs) {
        // An empty or null source returns false even if subStrs contains "".
        if (TextUtils.isEmpty(source) || subStrs == null || subStrs.length == 0) {
           return false;
        }
        for (String perm : subStrs) {
            // A null element in subStrs throws NullPointerException in contains.
            if (source.contains(perm)) {
                return true;
            }
        }
        return false;

    }

    /**
     * 字符串等于数组中任一元素则返回 true
     *
     * @param source
     * @param subStrs
     * @return
     */
    public static boolean equalsAny(String source, String[] subStrs) {
        if (TextUtils.isEmpty(source) || subStrs == null || subStrs.length == 0) {
            return false;
        }
        for (String perm : subStrs) {
            if (source.equals(perm)) {
                return true;
            }
        }
        return false;

    }


    /**
     * 字符串以数组中任一元素开头则返回 true
     *
     * @param source  原来的字符
     * @param subStrs 子序列字符
     * @return
     */
    public static boolean startsWithAny(String source, String[] subStrs) {
        if (TextUtils.isEmpty(source) || subStrs == null || subStrs.length == 0) {
            return false;
        }
        for (String perm : subStrs) {
            if (source.startsWith(perm)) {
                return true;
            }
        }
        return false;

    }

    /**
     * 校验 Email 格式
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        return matchesRegex("^[\\w-]+(?:\\.[\\w-]+)*@[\\w-]+(?:\\.[\\w-]+)+$", email);
    }

    /**
     * 判断是否为整数，可带正负号
     *
     * @param value
     * @return
     */
    public static boolean isInteger(String value) {
        // Accepts an optional sign and any number of digits with no length limit, so the value may
        // not fit in an int.
        return matchesRegex("^(-|\\+)?\\d+$", value);
    }

    /**
     * 判断是否为 7 到 14 位数字的号码
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Only bare digits are allowed, so "+" prefixes, spaces or dashes fail.
        return matchesRegex("^\\d{7,14}$", phoneNumber);
    }

    /**
     * 用正则完整匹配字符串，value 为 null 时返回 false
     *
     * @param regex
     * @param value
     * @return
     */
    private static boolean matchesRegex(String regex, String value) {
        if (value == null) {
            return false;
        } else {
            // The pattern is compiled on every call; matches() requires the entire string to
            // match.
            Pattern pat = Pattern.compile(regex);
            Matcher matcher = pat.matcher(value);

            return matcher.matches();

        }
    }
}
