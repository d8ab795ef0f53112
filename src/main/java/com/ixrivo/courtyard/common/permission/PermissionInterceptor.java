/*
 * Puts an explanatory dialog in front of each permission request. Confirming hands the request to
 * the library's default flow. Cancelling reports every requested permission as denied without
 * requesting anything.
 */
package com.ixrivo.courtyard.common.permission;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.courtyard.widget.DialogUtil;

import java.util.List;

/**
 *    desc   : 自定义权限申请拦截器
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    private String mTitle = "权限说明";
    private String mHint;

    /**
     * Keeps the default title "权限说明".
     */
    public PermissionInterceptor(String hint) {
        mHint = hint;
    }

    public PermissionInterceptor(String title, String hint) {
        mTitle = title;
        mHint = hint;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        DialogUtil.showCommonHintDialog(activity, mTitle, mHint, new DialogUtil.HintCallback() {

            @Override
            public void onClickConfirm() {
                HLog.d("onClickConfirm(:)-->>");
                launch(activity, allPermissions, callback);
            }

            @Override
            public void onClickCancel() {
                if (callback != null) {
                    // A null callback is skipped; otherwise the whole requested list is reported
                    // as denied.
                    callback.onDenied(allPermissions, false);
                }
            }
        });
    }

    // 用户确认后走默认的权限申请流程
    private void launch(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // The interface's super call has to live in this class, because Interface.super is not
        // allowed inside the anonymous HintCallback.
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }
}
