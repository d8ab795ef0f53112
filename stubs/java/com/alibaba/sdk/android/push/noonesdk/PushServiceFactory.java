// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Entry point of the push service.
 */
public final class PushServiceFactory {

    private static final LocalPushService sService = new LocalPushService();

    private PushServiceFactory() {
    }

    /**
     * Must be called (with any context) before the service is used.
     */
    public static void init(Context context) {
        sService.init(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
