/*
 * Gson-mapped reply of the update-check request. The getResultCode and getResultMsg it inherits
 * from BaseResult carry the request status, and data carries the latest version.
 * CustomUpdateChecker accepts the reply only when the result code is 1. It then offers the update
 * only when data is present, hasUpdate is true and versionNumber is newer than the app's
 * versionName. Gson fills fields by their names, so the JSON keys must match the field names
 * exactly.
 */
package com.ixrivo.updatelib.entity;

import com.ixrivo.baselib.BaseResult;

import java.io.Serializable;

/**
 * 检查更新接口 commonData/CommonVersionRpc/selectAppLatestVersion 的返回，data 为最新版本信息
 */
public class CheckVersionResult extends BaseResult {

    /**
     * Null when the reply has no data key; the checker then reports no new version instead of
     * failing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * JSON keys absent from the reply leave the defaults: strings null, the booleans false and
     * apkSize 0, so a reply without forceUpdate is never forced.
     */
    public static class DataBean implements Serializable {
        /**
         * 服务端判断：最新版本是否比请求的 versionNumber 新
         */
        private boolean hasUpdate;
        /**
         * 用于比较的版本号，如 1.0.2（与应用的 versionName 比较）
         */
        private String versionNumber;
        /**
         * 显示的版本名
         */
        private String versionName;
        /**
         * 更新说明
         */
        private String content;
        /**
         * 安装包下载地址
         */
        private String downloadUrl;
        /**
         * 是否强制更新
         */
        private boolean forceUpdate;
        /**
         * 安装包大小（字节）
         */
        private long apkSize;
        /**
         * 安装包 md5，空时不校验
         */
        private String md5;

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        /**
         * Fed to UpdateUtils.isNewVersion as the latest version; a null or empty value never
         * counts as newer, even when hasUpdate is true.
         */
        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        /**
         * Zero both when the key is missing and when the server sends 0, so callers cannot tell
         * these apart.
         */
        public long getApkSize() {
            return apkSize;
        }

        public void setApkSize(long apkSize) {
            this.apkSize = apkSize;
        }

        /**
         * Null when the key is missing, which counts as empty here.
         */
        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
