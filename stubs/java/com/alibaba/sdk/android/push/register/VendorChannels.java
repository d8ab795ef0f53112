// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push.register;

import android.os.Build;
import android.util.Log;

/**
 * Shared by the vendor registers: tells on the matching device that its channel is not present.
 */
public final class VendorChannels {

    private static final String TAG = "AliPushStandIn";

    private VendorChannels() {
    }

    public static void note(String vendor, String manufacturer) {
        if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER)
                || manufacturer.equalsIgnoreCase(Build.BRAND)) {
            Log.i(TAG, vendor + " push channel is not part of this stand-in; the local channel is used");
        }
    }
}
