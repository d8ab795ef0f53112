/*
 * Response wrapper whose data holds the temporary credential fields; getData returns null when the
 * response carries no data object.
 */
package com.ixrivo.courtyard.common.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * OSS 的 STS 临时凭证（fileServer/StsRpc/stsResult）
 */
public class OssTokenResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Kept as the raw string from the response; nothing here parses it.
         */
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
