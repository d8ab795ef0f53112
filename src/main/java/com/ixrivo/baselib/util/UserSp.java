/*
 * Keeps per-user values in one private SharedPreferences file, fetched through the Application on
 * each call; reads return the stored value or the given default.
 */
package com.ixrivo.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrivo.baselib.BaseLib;

/**
 * 用户数据的 SharedPreferences 封装（文件 hmmy_user_sp）。
 * Writes use apply(), except putIntNow, which commits synchronously before returning.
 */
public class UserSp {

    private static final String SP_NAME = "hmmy_user_sp";

    private static SharedPreferences sp() {
        return BaseLib.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 不存在时返回 ""
     */
    public static String getString(String key) {
        // An unset key and a stored empty string both read as "".
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        sp().edit().putString(key, value).apply();
    }

    public static void removeString(String key) {
        sp().edit().remove(key).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * 立即写入磁盘（如切换环境后马上重启进程）
     */
    public static void putIntNow(String key, int value) {
        // commit blocks until the write finishes; its success result is discarded.
        sp().edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
