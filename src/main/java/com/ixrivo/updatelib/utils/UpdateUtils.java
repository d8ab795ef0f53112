/*
 * Static helpers for the update flow: reading the app's versionName, comparing version strings
 * numerically, detecting Wi-Fi, hashing a downloaded package, formatting sizes and building the
 * install intent. getVersionName, isWifi, getFileMd5 and getInstallIntent catch exceptions and
 * fall back to "", true, "" or a file URI instead of throwing. compareVersion and isNewVersion
 * share the split and toNumber parsing. CustomUpdateChecker compares the server's versionNumber
 * against getVersionName through isNewVersion.
 */
package com.ixrivo.updatelib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 版本更新工具：版本名、版本比较、文件 md5、安装 intent
 */
public final class UpdateUtils {

    /**
     * Paired with the URI in getInstallIntent so the system offers a package installer.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private UpdateUtils() {
    }

    /**
     * 应用的 versionName，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request only basic package info; a missing package or a null context falls
            // into the catch.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按数字逐段比较版本号，如 1.0.10 > 1.0.9，忽略开头的 v；空版本视为 0
     *
     * @return 负数 v1 < v2，0 相等，正数 v1 > v2
     */
    public static int compareVersion(String v1, String v2) {
        // Trace: "v1.0.10" against "1.0.9" splits into [1,0,10] and [1,0,9], and the third segment
        // gives 10 > 9, so the result is 1. Missing segments count as 0, so "1.0" equals "1.0.0".
        String[] a = split(v1);
        String[] b = split(v2);
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                // The result is always -1, 0 or 1, never the size of the difference.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * latest 是否比 current 新
     */
    public static boolean isNewVersion(String latest, String current) {
        // The empty check matters because compareVersion would treat "" as 0 and could order it.
        return !TextUtils.isEmpty(latest) && compareVersion(latest, current) > 0;
    }

    private static String[] split(String version) {
        if (version == null) {
            return new String[0];
        }
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1);
        }
        // Splits on runs of non-digits, so "1.0-beta2" gives [1,0,2]. A leading non-digit other
        // than v keeps a leading empty part: "r1.2" gives ["",1,2], read as 0.1.2. An empty string
        // gives [""].
        return v.split("[^0-9]+");
    }

    private static long toNumber(String part) {
        if (part.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(part);
        } catch (NumberFormatException e) {
            // Only digits reach here, so the only failure is overflow past 19 digits; such a
            // segment ranks above every parsable number.
            return Long.MAX_VALUE;
        }
    }

    /**
     * 当前是否连接 wifi；无法判断时返回 true（不拦截检查）
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active or connected network gives false; only the exception path assumes Wi-Fi.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 文件的 md5（小写十六进制），失败返回 ""
     */
    public static String getFileMd5(File file) {
        // A missing or unreadable file throws here and ends in "".
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks, so a large package is never held in memory whole.
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x on a Byte prints negative values unsigned, two characters each, so the
                // 16-byte MD5 becomes 32 lowercase hex characters.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 字节数显示为 B / KB / MB
     */
    public static String formatSize(long bytes) {
        // 1023 gives "1023B", 1536 gives "1.5KB" and 1048576 gives "1.0MB"; negative sizes fall in
        // the first branch.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * 安装 apk 的 intent：优先用 FileProvider（authority 为 包名.fileprovider，需在 paths 中包含缓存目录），
     * 没有配置时退回 file uri（Android 7.0 以上调起时会抛 FileUriExposedException，由调用方处理）
     */
    public static Intent getInstallIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        try {
            // Throws if no provider is registered under this authority or the file lies outside
            // its configured paths, which leads to the fallback.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // The read grant is added only for the content URI; a file URI carries no grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // NEW_TASK lets a non-activity context, such as the application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
