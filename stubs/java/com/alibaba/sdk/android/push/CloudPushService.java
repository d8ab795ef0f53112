// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * The push channel: a device id from registration and the aliases bound to it.
 */
public interface CloudPushService {

    /**
     * Id of this device from an earlier or current registration; "" before the first one.
     */
    String getDeviceId();

    /**
     * Registers this device; onSuccess receives the device id.
     */
    void register(Context context, CommonCallback callback);

    /**
     * Binds an alias (e.g. the member id) to this device.
     */
    void addAlias(String alias, CommonCallback callback);

    /**
     * Unbinds one alias, or every alias when alias is null.
     */
    void removeAlias(String alias, CommonCallback callback);
}
