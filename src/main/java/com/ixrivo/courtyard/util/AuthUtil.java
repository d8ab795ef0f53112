package com.ixrivo.courtyard.util;

import android.util.Base64;

/**
 * 鉴权工具类
 */
public class AuthUtil {

    public static String generateAuthCode(String text) {
        // NO_WRAP keeps the code on one line, however long the input.
        String str64 = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        str64 = str64.trim();
        return str64;
    }

}
