// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by the registry: only the members this app calls; it talks to no server.
package com.baidu.mapapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Map SDK start-up. The stand-in draws no maps; it only checks that the manifest carries the
 * map key, as the real SDK needs.
 */
public final class SDKInitializer {

    private static final String TAG = "BaiduMapStandIn";
    private static final String API_KEY_META = "com.baidu.lbsapi.API_KEY";

    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        try {
            ApplicationInfo info = sContext.getPackageManager().getApplicationInfo(
                    sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || meta.get(API_KEY_META) == null) {
                Log.w(TAG, "no " + API_KEY_META + " meta-data in the manifest");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest", e);
        }
    }
}
