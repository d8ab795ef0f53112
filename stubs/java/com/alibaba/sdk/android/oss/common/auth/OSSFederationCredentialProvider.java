// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Supplies temporary (STS) credentials; the subclass fetches them from the app's own server.
 */
public abstract class OSSFederationCredentialProvider {

    /**
     * A fresh token, or null when none could be had.
     */
    public abstract OSSFederationToken getFederationToken();
}
