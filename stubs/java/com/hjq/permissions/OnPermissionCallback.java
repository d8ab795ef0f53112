// Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * 权限申请结果。部分授予时先 onDenied（被拒的），再 onGranted(已授予的, false)。
 */
public interface OnPermissionCallback {

    /**
     * @param permissions 已授予的权限
     * @param all         是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions 被拒绝的权限
     * @param never       是否有权限被永久拒绝（系统不再弹框）
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
