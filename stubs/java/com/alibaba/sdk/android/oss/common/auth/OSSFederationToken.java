// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.oss.common.auth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Temporary STS credentials: access key id, secret, security token and expiry.
 */
public class OSSFederationToken {

    private final String mTempAk;
    private final String mTempSk;
    private final String mSecurityToken;
    /**
     * Expiry in seconds since the epoch, 0 when the text could not be read.
     */
    private final long mExpiration;

    /**
     * @param expiration expiry as ISO 8601 UTC text, e.g. "2021-03-01T08:00:00Z"
     */
    public OSSFederationToken(String tempAk, String tempSk, String securityToken,
            String expiration) {
        mTempAk = tempAk;
        mTempSk = tempSk;
        mSecurityToken = securityToken;
        mExpiration = parseExpiration(expiration);
    }

    public String getTempAK() {
        return mTempAk;
    }

    public String getTempSK() {
        return mTempSk;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public long getExpiration() {
        return mExpiration;
    }

    private static long parseExpiration(String text) {
        if (text == null) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text).getTime() / 1000;
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }
}
