// Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls.
package com.hjq.permissions;

/**
 * 权限名常量。
 */
public final class Permission {
    /** 悬浮窗（特殊权限，需在系统设置页授予） */
    public static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
