// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push;

/**
 * Result of a push-service call, delivered on the main thread.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
