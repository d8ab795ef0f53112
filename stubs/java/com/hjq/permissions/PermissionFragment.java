// Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无界面的 Fragment：加到页面上后弹出系统授权框，拿到结果回调后移除自己。
 */
public final class PermissionFragment extends Fragment {
    private static final String TAG = "XXPermissions";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x3ed;

    private OnPermissionCallback mCallback;
    private boolean mRequested;

    public PermissionFragment() {
    }

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        if (!(activity instanceof FragmentActivity)) {
            // 结果无法回到普通 Activity，按未授予处理
            Log.w(TAG, "permission request needs a FragmentActivity: " + activity);
            if (callback != null) {
                callback.onDenied(XXPermissions.getDenied(activity, permissions), false);
            }
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, new ArrayList<>(permissions));
        fragment.setArguments(args);
        fragment.mCallback = callback;
        fragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        mRequested = true;
        ArrayList<String> permissions = getArguments() == null ? null
                : getArguments().getStringArrayList(KEY_PERMISSIONS);
        if (mCallback == null || permissions == null) {
            // 页面重建后回调已丢失
            detach();
            return;
        }
        // This stub passes special permissions such as SYSTEM_ALERT_WINDOW to requestPermissions
        // like any runtime permission. XXPermissions itself opens the system settings screen for
        // them instead of showing the runtime permission dialog.
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        Activity activity = getActivity();
        ArrayList<String> all = getArguments() == null ? null : getArguments().getStringArrayList(KEY_PERMISSIONS);
        detach();
        if (callback == null || activity == null || all == null) {
            return;
        }
        Map<String, Integer> results = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i]);
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : all) {
            Integer result = results.get(permission);
            boolean ok = result != null
                    ? result == PackageManager.PERMISSION_GRANTED
                    : XXPermissions.isGranted(activity, permission);
            if (ok) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        // 刚被拒绝又不需要再解释的，说明勾选了“不再询问”
        boolean never = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = true;
                break;
            }
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private void detach() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
