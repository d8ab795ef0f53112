package com.ixrivo.baselib;

import android.app.Application;

import java.util.Objects;

/**
 * 基础库入口：保存 Application，供不带 Context 的工具类（UserSp、ToastUtils、UnitUtils、
 * DiskLruCacheUtil）使用。须在 Application.onCreate 中最先调用 init。
 */
public class BaseLib {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /**
     * Throws NullPointerException if init was never called.
     */
    public static Application getApp() {
        Objects.requireNonNull(app, "please init BaseLib first");
        return app;
    }
}
