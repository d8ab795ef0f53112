/*
 * Small string helpers that accept null: emptiness checks, input-field content and masked phone
 * display.
 */
package com.ixrivo.baselib.util;

import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 输入框（去掉首尾空格后）是否有内容
     */
    public static boolean TextViewHasValue(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return false;
        }
        // Whitespace-only input counts as empty: "  " trims to length 0.
        return textView.getText().toString().trim().length() > 0;
    }

    /**
     * 手机号脱敏显示，如 13812341234 -> 138****1234；不足 7 位时原样返回，null 返回 ""。
     */
    public static String getFormatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String number = phone.trim();
        // The check runs on the trimmed text. At the 7-character minimum, "1234567" gives
        // "123****4567", because the first 3 and last 4 characters do not overlap.
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public static String nullToString(String str) {
        return str == null ? "" : str;
    }
}
