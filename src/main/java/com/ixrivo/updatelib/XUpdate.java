package com.ixrivo.updatelib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixrivo.updatelib.entity.UpdateError;
import com.ixrivo.updatelib.listener.OnUpdateFailureListener;
import com.ixrivo.updatelib.service.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 版本更新入口：XUpdate.get() 做全局配置并 init，XUpdate.newBuild(context).update() 检查更新
 */
public class XUpdate {

    private static final String TAG = "XUpdate";

    private static volatile XUpdate sInstance;

    private Application mApplication;
    private boolean mIsDebug;
    private boolean mIsWifiOnly;
    private boolean mIsGet;
    private boolean mIsAutoMode;
    /**
     * 每次检查更新都带上的公共请求参数
     */
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private OnUpdateFailureListener mOnUpdateFailureListener;
    private IUpdateHttpService mIUpdateHttpService;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private XUpdate() {
    }

    public static XUpdate get() {
        if (sInstance == null) {
            synchronized (XUpdate.class) {
                if (sInstance == null) {
                    sInstance = new XUpdate();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        log("init, params: " + mParams);
    }

    /**
     * 构建一次版本更新
     */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /**
     * 是否只在 wifi 下检查更新
     */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    /**
     * 是否使用 get 请求检查更新（否则 post）
     */
    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /**
     * 自动模式：发现新版本后不弹窗，直接下载并安装
     */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    /**
     * 设置公共请求参数
     */
    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        mIUpdateHttpService = service;
        return this;
    }

    //region 供 UpdateManager 读取的配置

    static boolean isWifiOnly() {
        return get().mIsWifiOnly;
    }

    static boolean isGet() {
        return get().mIsGet;
    }

    static boolean isAutoMode() {
        return get().mIsAutoMode;
    }

    static Map<String, Object> getParams() {
        return new LinkedHashMap<>(get().mParams);
    }

    static IUpdateHttpService getUpdateHttpService() {
        return get().mIUpdateHttpService;
    }

    //endregion

    /**
     * 在主线程把错误交给失败监听
     */
    public static void onUpdateError(final UpdateError error) {
        log("update error: " + error.getCode() + " " + error);
        final OnUpdateFailureListener listener = get().mOnUpdateFailureListener;
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            get().mMainHandler.post(runnable);
        }
    }

    static void log(String msg) {
        if (get().mIsDebug) {
            Log.d(TAG, msg);
        }
    }
}
