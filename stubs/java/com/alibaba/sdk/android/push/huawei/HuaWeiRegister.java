// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

import com.alibaba.sdk.android.push.register.VendorChannels;

/**
 * Huawei vendor channel. The stand-in has no vendor channel: on a Huawei device it only logs that
 * the local channel is used instead.
 */
public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        VendorChannels.note("Huawei", "huawei");
    }
}
