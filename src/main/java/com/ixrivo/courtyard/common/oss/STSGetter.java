/*
 * Supplies temporary OSS credentials to the OSS SDK by calling the app's own token API.
 * getFederationToken runs the request synchronously on the calling thread and maps the response
 * data into an OSSFederationToken. Any failure yields null instead of an exception.
 */
package com.ixrivo.courtyard.common.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.courtyard.common.bean.OssTokenResult;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.hmmylib.constant.Constants;

import java.io.IOException;
import java.util.HashMap;

public class STSGetter extends OSSFederationCredentialProvider {
    private static final String TAG = "Oss";
    private String stsServer;

    public STSGetter(String url) {
        this.stsServer = url;
    }

    /**
     * 从自己的app server获取STS token
     *
     * @return OSSFederationToken 获取失败时返回null
     */
    @Override
    public OSSFederationToken getFederationToken() {
        try {
            HashMap<String, String> tokenParams = new HashMap<>();
            // Sent with an empty parameter map. execute() blocks until the response arrives, and
            // body() may be null.
            OssTokenResult res = HttpUtil.commonApi().getOssToken(tokenParams).execute().body();
            HLog.d(TAG ,  "get federation toke  success");
            if(res != null && res.getData() != null){
                OssTokenResult.DataBean data = res.getData();
                return new OSSFederationToken(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getExpiration());
            } else {
                // Only a login-timeout result code pops the login-invalid dialog. Any other empty
                // result just logs and returns null.
                if(res != null && res.getResultCode() == Constants.MESSAGE_CODE_LOGINTIMEOUT){
                    DialogUtil.showLoginInvalid();
                }
                HLog.e(TAG, "  GetSTSTokenFail stsJson null");
                return null;
            }
        } catch (IOException e) {
            // Network errors are swallowed, so the SDK receives null rather than an IOException.
            e.printStackTrace();
            HLog.e(TAG, "GetSTSTokenFail：" + e.toString());
            return null;
        }
    }
}
