package com.ixrivo.updatelib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrivo.updatelib.entity.CheckVersionResult;
import com.ixrivo.updatelib.entity.UpdateError;
import com.ixrivo.updatelib.proxy.IUpdateChecker;
import com.ixrivo.updatelib.proxy.impl.CustomUpdateChecker;
import com.ixrivo.updatelib.service.IUpdateHttpService;
import com.ixrivo.updatelib.utils.UpdateUtils;
import com.ixrivo.updatelib.widget.UpdateDialog;

import java.io.File;

/**
 * 一次版本更新：检查 -> 提示（UpdateDialog）-> 下载 -> 安装
 */
public class UpdateManager {

    /**
     * 最近一次更新，用于避免同时检查或弹出两个更新框
     */
    private static UpdateManager sCurrent;

    private final Context mContext;
    private final IUpdateChecker mUpdateChecker;
    /**
     * 更新地址：网络服务自行决定请求的接口，这里为空
     */
    private final String mUpdateUrl = "";
    private boolean mChecking;
    private boolean mDownloading;
    private String mDownloadUrl;
    private UpdateDialog mDialog;

    private UpdateManager(Builder builder) {
        mContext = builder.mContext;
        mUpdateChecker = builder.mUpdateChecker != null ? builder.mUpdateChecker : new CustomUpdateChecker();
    }

    /**
     * 开始检查更新
     */
    public void update() {
        if (isBusy(sCurrent)) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_UPDATING));
            return;
        }
        IUpdateHttpService service = XUpdate.getUpdateHttpService();
        if (service == null || mContext == null) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_HTTP_SERVICE));
            return;
        }
        if (XUpdate.isWifiOnly() && !UpdateUtils.isWifi(mContext)) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_WIFI));
            return;
        }
        sCurrent = this;
        mChecking = true;
        XUpdate.log("checkVersion, isGet: " + XUpdate.isGet());
        mUpdateChecker.checkVersion(XUpdate.isGet(), mUpdateUrl, XUpdate.getParams(), this);
    }

    public Context getContext() {
        return mContext;
    }

    public IUpdateHttpService getHttpService() {
        return XUpdate.getUpdateHttpService();
    }

    //region 检查结果，由 IUpdateChecker 调用

    /**
     * 检查失败
     */
    public void onCheckError(final UpdateError error) {
        XUpdate.runOnMain(new Runnable() {
            @Override
            public void run() {
                mChecking = false;
                XUpdate.onUpdateError(error);
            }
        });
    }

    /**
     * 没有新版本，失败监听收到 2004
     */
    public void noNewVersion() {
        onCheckError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION));
    }

    /**
     * 发现新版本：弹出更新提示；自动模式直接下载安装
     */
    public void findNewVersion(final CheckVersionResult.DataBean data) {
        XUpdate.runOnMain(new Runnable() {
            @Override
            public void run() {
                mChecking = false;
                XUpdate.log("find new version: " + data.getVersionNumber());
                if (XUpdate.isAutoMode()) {
                    download(data, null);
                    return;
                }
                if (!(mContext instanceof Activity) || isGone((Activity) mContext)) {
                    XUpdate.onUpdateError(new UpdateError(UpdateError.PROMPT_FAILED, "页面已关闭"));
                    return;
                }
                try {
                    mDialog = new UpdateDialog(mContext, data, UpdateManager.this);
                    mDialog.show();
                } catch (RuntimeException e) {
                    mDialog = null;
                    XUpdate.onUpdateError(new UpdateError(UpdateError.PROMPT_FAILED, e.getMessage()));
                }
            }
        });
    }

    //endregion

    //region 下载与安装

    /**
     * 下载安装包到缓存目录，校验 md5 后调起安装
     *
     * @param ui 界面回调（进度条），可为空
     */
    public void download(final CheckVersionResult.DataBean data, final IUpdateHttpService.DownloadCallback ui) {
        final String url = data.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            UpdateError error = new UpdateError(UpdateError.DOWNLOAD_FAILED, "下载地址为空");
            XUpdate.onUpdateError(error);
            if (ui != null) {
                ui.onError(new IllegalArgumentException(error.toString()));
            }
            return;
        }
        String dir = new File(mContext.getCacheDir(), "xupdate").getPath();
        mDownloading = true;
        mDownloadUrl = url;
        XUpdate.log("download " + url + " -> " + dir);
        getHttpService().download(url, dir, getApkName(data), new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                if (ui != null) {
                    ui.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (ui != null) {
                    ui.onProgress(progress, total);
                }
            }

            @Override
            public void onSuccess(final File file) {
                XUpdate.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        mDownloading = false;
                        String md5 = data.getMd5();
                        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(UpdateUtils.getFileMd5(file))) {
                            file.delete();
                            UpdateError error = new UpdateError(UpdateError.DOWNLOAD_MD5_ERROR);
                            XUpdate.onUpdateError(error);
                            if (ui != null) {
                                ui.onError(new IllegalStateException(error.toString()));
                            }
                            return;
                        }
                        if (ui != null) {
                            ui.onSuccess(file);
                        }
                        installApk(file);
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                XUpdate.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        mDownloading = false;
                        XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, throwable.getMessage()));
                        if (ui != null) {
                            ui.onError(throwable);
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消正在进行的下载
     */
    public void cancelDownload() {
        if (mDownloading && mDownloadUrl != null) {
            getHttpService().cancelDownload(mDownloadUrl);
        }
        mDownloading = false;
    }

    /**
     * 调起系统安装（ACTION_VIEW + application/vnd.android.package-archive）
     */
    public boolean installApk(File apk) {
        try {
            mContext.startActivity(UpdateUtils.getInstallIntent(mContext, apk));
            return true;
        } catch (Exception e) {
            // 例如没有配置 FileProvider 时 file uri 在 7.0 以上会抛 FileUriExposedException
            XUpdate.onUpdateError(new UpdateError(UpdateError.INSTALL_FAILED, e.toString()));
            return false;
        }
    }

    //endregion

    /**
     * 更新框关闭
     */
    public void onDialogDismiss() {
        mDialog = null;
    }

    private static String getApkName(CheckVersionResult.DataBean data) {
        String name = Uri.parse(data.getDownloadUrl()).getLastPathSegment();
        if (name != null && name.endsWith(".apk")) {
            return name;
        }
        return "update_" + data.getVersionNumber() + ".apk";
    }

    private static boolean isGone(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 正在检查、下载，或更新框还在显示
     */
    private static boolean isBusy(UpdateManager manager) {
        if (manager == null) {
            return false;
        }
        if (manager.mChecking || manager.mDownloading) {
            return true;
        }
        return manager.mDialog != null && manager.mDialog.isShowing()
                && !(manager.mContext instanceof Activity && isGone((Activity) manager.mContext));
    }

    public static class Builder {

        private final Context mContext;
        private IUpdateChecker mUpdateChecker;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置版本检查器，不设置时使用 CustomUpdateChecker
         */
        public Builder updateChecker(IUpdateChecker updateChecker) {
            mUpdateChecker = updateChecker;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }
}
