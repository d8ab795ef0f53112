/*
 * Shows short toasts through the Application context. Every public method ends in showToast, which
 * drops empty text and moves to the main thread when needed. makeAndShow then builds the toast and
 * centers it for the success and fail variants.
 */
package com.ixrivo.baselib.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ixrivo.baselib.BaseLib;

/**
 * Toast 工具，使用 BaseLib 保存的 Application。
 * 可在任意线程调用（JS 桥线程、更新回调线程等），非主线程时切到主线程显示。
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showToast(msg, false);
    }

    public static void show(@StringRes int resId) {
        // The resource is turned into text first, so an empty string resource shows nothing.
        show(BaseLib.getApp().getString(resId));
    }

    /**
     * 居中显示的成功提示
     */
    public static void showCustomSuccess(String msg) {
        showToast(msg, true);
    }

    public static void showCustomSuccess() {
        showCustomSuccess("操作成功");
    }

    /**
     * 居中显示的失败提示
     */
    public static void showCustomFail(String msg) {
        // The same centered toast as the success variant; only the text passed in differs.
        showToast(msg, true);
    }

    private static void showToast(final String msg, final boolean center) {
        // 空内容不提示
        if (msg == null || msg.length() == 0) {
            return;
        }
        // Comparing with the main looper tells whether this thread can create the toast directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(msg, center);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    makeAndShow(msg, center);
                }
            });
        }
    }

    private static void makeAndShow(String msg, boolean center) {
        Toast toast = Toast.makeText(BaseLib.getApp(), msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
