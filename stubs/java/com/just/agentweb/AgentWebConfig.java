// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import java.io.File;

/**
 * Cookie and cache-folder helpers.
 */
public final class AgentWebConfig {

    private static final String CACHE_DIR = "agentweb-cache";

    private AgentWebConfig() {
    }

    /**
     * Removes every WebView cookie and writes the change to disk; callback (may be null) is told
     * whether any cookie was removed.
     */
    public static void removeAllCookies(ValueCallback<Boolean> callback) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(callback);
        cookieManager.flush();
    }

    /**
     * Web cache folder in the app's internal cache.
     */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + CACHE_DIR;
    }

    /**
     * Web cache folder in the app's external cache; the internal one when there is no external
     * storage.
     */
    public static String getExternalCachePath(Context context) {
        File external = context.getExternalCacheDir();
        if (external == null) {
            return getCachePath(context);
        }
        return external.getAbsolutePath() + File.separator + CACHE_DIR;
    }
}
