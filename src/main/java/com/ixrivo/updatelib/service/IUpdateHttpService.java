package com.ixrivo.updatelib.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新的网络请求服务，由应用实现（检查更新接口 + 安装包下载）
 */
public interface IUpdateHttpService {

    /**
     * get 请求检查更新
     *
     * @param url    更新地址，可为空（实现可自行决定请求哪个接口）
     * @param params 请求参数
     */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    /**
     * post 请求检查更新
     *
     * @param url    更新地址，可为空（实现可自行决定请求哪个接口）
     * @param params 请求参数
     */
    void asyncPost(String url, HashMap<String, Object> params, Callback callBack);

    /**
     * 下载文件到 path/fileName
     */
    void download(String url, String path, String fileName, DownloadCallback callback);

    /**
     * 取消下载
     */
    void cancelDownload(String url);

    /**
     * 检查更新请求的回调，onSuccess 返回版本信息的 json
     */
    interface Callback {

        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    /**
     * 下载回调
     */
    interface DownloadCallback {

        void onStart();

        /**
         * @param progress 0~1
         * @param total    文件总大小（字节）
         */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
