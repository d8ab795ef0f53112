// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * Xiaomi vendor channel. The stand-in has no vendor channel: on a Xiaomi device it only logs that
 * the local channel is used instead.
 */
public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        VendorChannels.note("Xiaomi", "xiaomi");
    }
}
