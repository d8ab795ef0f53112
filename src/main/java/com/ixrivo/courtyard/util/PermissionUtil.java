/*
 * Thin wrappers that start an XXPermissions request builder bound to either an activity or a
 * fragment.
 */
package com.ixrivo.courtyard.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;

/**
 * @Description 权限相关
 */
public class PermissionUtil {

    public static XXPermissions get(FragmentActivity fragmentActivity) {
        return XXPermissions.with(fragmentActivity);
    }

    public static XXPermissions get(Fragment fragment) {
        return XXPermissions.with(fragment);
    }
}
