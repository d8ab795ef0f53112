package com.ixrivo.voicelib.ui.common;

/**
 * 申请权限：全部授予时执行 success，否则执行 failed（均可为 null）。
 */
public interface PermissionChecker {
    void checkPermission(String permission, Runnable success, Runnable failed);
}
