package com.ixrivo.courtyard.util;

import android.util.Base64;

/**
 * 鉴权工具类
 */
public class AuthUtil {

    public static String generateAuthCode(String span) {
        // DEFAULT ends the output with a newline, which trim removes.
        String str64 = Base64.encodeToString(span.getBytes(), Base64.DEFAULT);
        str64 = str64.trim();
        return str64;
    }

}
