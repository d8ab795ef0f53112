/*
 * Backs the update library's network hooks. Both check methods call the app's checkUpdate API
 * through HttpUtil. They compose in RxScheduler's transformer, which sets the threads. The
 * returned CheckVersionResult is turned back into a JSON string, because the library's Callback
 * takes text. download makes sure the target directory exists, then downLoad starts a
 * FileDownloader task. It maps the task's pending, progress, completed and error events onto the
 * library's DownloadCallback.
 */
package com.ixrivo.courtyard.common.update;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.updatelib.entity.CheckVersionResult;
import com.ixrivo.updatelib.service.IUpdateHttpService;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 版本更新检查与安装包下载的实现
 */

public class OKHttpUpdateHttpService implements IUpdateHttpService {
    public OKHttpUpdateHttpService() {
    }

    /**
     * Whatever map the caller passes, checkUpdate is called with a new empty HashMap. The result
     * goes back only as text: GsonUtils serializes the parsed CheckVersionResult and onSuccess
     * receives that string.
     */
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        // 不使用传入的参数，以空参数请求更新接口
        HashMap<String, Object> emptyParams = new HashMap<>();

        // compose runs before subscribe, so the thread choice for both the request and the
        // observer callbacks is fixed by Obs_io_main.
        HttpUtil.commonApi().checkUpdate(emptyParams).compose(RxScheduler.Obs_io_main())
                .subscribe(new BaseObserver<CheckVersionResult>() {
                    @Override
                    public void onSuccess(CheckVersionResult data) {
                        callBack.onSuccess(GsonUtils.toJson(data));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onError(e);
                    }
                });
    }

    /**
     * Same endpoint and same success and error handling as asyncGet. The only difference is that
     * the caller's params map is forwarded as the request parameters.
     */
    public void asyncPost(String url, HashMap<String, Object> params, final Callback callBack) {

        HttpUtil.commonApi().checkUpdate(params).compose(RxScheduler.Obs_io_main())
                .subscribe(new BaseObserver<CheckVersionResult>() {
                    @Override
                    public void onSuccess(CheckVersionResult data) {
                        callBack.onSuccess(GsonUtils.toJson(data));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callBack.onError(e);
                    }
                });
    }

    /**
     * A missing directory chain is created first. If mkdirs fails, onError gets a
     * FileNotFoundException and the method returns before any task exists, so onStart is never
     * called in that case. Any exception thrown while building the File objects or starting the
     * task is routed to onError rather than thrown to the caller.
     */
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                if (!mkdirs) {
                    callback.onError(new FileNotFoundException("mk dir fail"));
                    return;
                }
            }
            // The file is only named here. Nothing is written until the download task writes to
            // this path.
            File file = new File(dir, fileName);

            downLoad(url, file, callback);

        } catch (Exception e1) {
            callback.onError(e1);
        }
    }

    /**
     * setForceReDownload(true) makes FileDownloader fetch the whole file again even when a
     * completed file already sits at this path. Only pending, progress, completed and error reach
     * the callback; the other listener hooks have empty bodies.
     */
    private void downLoad(final String url, final File file, final DownloadCallback callback) {

        FileDownloader.getImpl().create(url).setPath(file.getPath()).setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // pending fires when the task is queued, and the library treats that as
                        // the start of the download.
                        callback.onStart();
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    // The multiplication by 1.0f forces float division. For example, 512 of 2048
                    // bytes gives 0.25 instead of the integer result 0.
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown length (no Content-Length) comes as 0 or less and reports 0.
                        callback.onProgress(totalBytes > 0 ? soFarBytes * 1.0f / totalBytes : 0, totalBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The File handed back is the one download built from path and fileName,
                        // which is where setPath told the task to write.
                        callback.onSuccess(file);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();


    }

    /**
     * Copies every entry into a TreeMap, so keys come out sorted and each value becomes its
     * toString(). For example, {b=2, a=1} becomes {a="1", b="2"}. A null value throws a
     * NullPointerException at toString.
     */
    private Map<String, String> transform(Map<String, Object> params) {

        Map<String, String> map = new TreeMap<>();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

    public void cancelDownload(String url) {

    }
}
