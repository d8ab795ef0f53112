/*
 * Holds one image being uploaded: its local origin URL, the OSS object key it is stored under, and
 * the lookup key that OssUtil.getPhotoUrl matches against.
 */
package com.ixrivo.courtyard.common.oss;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.UserInfo;

public class UploadBean {
    /**上传到OSS后的唯一id*/
    private String objKey;
    private String originUrl;
    private String zipUrl;
    private String key;
    private int index;

    /**
     * key starts equal to originUrl. objKey is "<memberId>-<millis>-<index>.png", so member 42
     * with index 3 gives "42-<millis>-3.png". The index keeps keys distinct for beans created in
     * the same millisecond.
     */
    public UploadBean(String originUrl, int index) {
        this.originUrl = originUrl;
        this.key = originUrl;
        this.index = index;
        objKey = UserInfo.get().getMemberId() + "-" + System.currentTimeMillis() + "-" + index + ".png";
        HLog.d("UploadBean(:objKey)-->>" + objKey);
    }

    public int getIndex() {
        return index;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
