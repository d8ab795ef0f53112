// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * OPPO vendor channel. The stand-in has no vendor channel: on an OPPO device it only logs that the
 * local channel is used instead.
 */
public final class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        VendorChannels.note("OPPO", "oppo");
    }
}
