// Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * 权限申请拦截器：在真正弹出系统授权框之前插入自己的流程（例如先显示说明）。
 */
public interface IPermissionInterceptor {

    /**
     * 发起申请。默认直接弹出系统授权框，结果交给 callback。
     */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, callback);
    }
}
