// Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限申请：XXPermissions.with(页面).permission(..).interceptor(..).request(callback)。
 * 已全部授予时直接回调 onGranted(全部, true)，否则交给拦截器发起申请。
 */
public final class XXPermissions {
    /** null 表示按应用是否可调试决定 */
    private static Boolean sCheckMode;

    private static final IPermissionInterceptor DEFAULT_INTERCEPTOR = new IPermissionInterceptor() {
    };

    private final Context mContext;
    private final Fragment mFragment;
    private final List<String> mPermissions = new ArrayList<>();
    private IPermissionInterceptor mInterceptor;

    private XXPermissions(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    /** 是否检查申请的权限都已在清单中声明（未声明时抛异常）。 */
    public static void setCheckMode(boolean checkMode) {
        sCheckMode = checkMode;
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity;
        if (mFragment != null) {
            // Fragment 已离开页面时不再申请
            if (!mFragment.isAdded()) {
                return;
            }
            activity = mFragment.getActivity();
        } else {
            activity = findActivity(mContext);
        }
        if (activity == null) {
            throw new IllegalArgumentException("XXPermissions needs an Activity to request permissions");
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> permissions = new ArrayList<>(mPermissions);
        if (isCheckMode(activity)) {
            checkDeclared(activity, permissions);
        }
        // When every permission is already granted, this stub calls callback.onGranted directly.
        // The library sends that result through the interceptor's granted-result hook, whose
        // default then calls the same onGranted.
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            if (callback != null) {
                callback.onGranted(permissions, true);
            }
            return;
        }
        IPermissionInterceptor interceptor = mInterceptor != null ? mInterceptor : DEFAULT_INTERCEPTOR;
        interceptor.launchPermissionRequest(activity, permissions, callback);
    }

    /** 给出的权限是否都已授予。 */
    public static boolean isGranted(Context context, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 打开系统设置页让用户手动授权：悬浮窗权限去悬浮窗设置，其余去应用详情页。
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null
                && permissions.size() == 1 && Permission.SYSTEM_ALERT_WINDOW.equals(permissions.get(0))) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static boolean isCheckMode(Context context) {
        if (sCheckMode != null) {
            return sCheckMode;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static void checkDeclared(Context context, List<String> permissions) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        List<String> declared;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null
                    ? Collections.<String>emptyList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                throw new IllegalStateException("Permission not declared in AndroidManifest.xml: " + permission);
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
