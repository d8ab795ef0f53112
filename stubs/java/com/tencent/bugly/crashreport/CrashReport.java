// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport), a crash-report service this machine cannot
// reach: only the member the app calls. It uploads nothing; crashes stay in the app's own CrashHandler files.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    /**
     * Notes the app id and debug flag; reports are not sent anywhere.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "crash reporting stand-in for app " + appId + (isDebug ? " (debug)" : ""));
    }
}
