// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Local push service: the device id is a random id made on the first registration and kept in
 * SharedPreferences; aliases are kept in memory. Nothing is sent anywhere, so no push arrives.
 */
final class LocalPushService implements CloudPushService {

    private static final String PREFS = "alicloud_push_standin";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Aliases are kept only in this in-memory set and are lost when the process ends, unlike
     * Aliyun Mobile Push, where binding an alias is recorded by its push server.
     */
    private final Set<String> mAliases = new LinkedHashSet<>();
    private Context mContext;
    private boolean mRegistered;

    synchronized void init(Context context) {
        mContext = context;
    }

    @Override
    public synchronized String getDeviceId() {
        if (mContext == null) {
            return "";
        }
        return prefs(mContext).getString(KEY_DEVICE_ID, "");
    }

    @Override
    public void register(Context context, CommonCallback callback) {
        String deviceId;
        synchronized (this) {
            if (mContext == null) {
                mContext = context.getApplicationContext();
            }
            SharedPreferences prefs = prefs(mContext);
            deviceId = prefs.getString(KEY_DEVICE_ID, "");
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
            mRegistered = true;
        }
        // Registration always reports success here because no server is contacted, whereas the
        // real SDK can report onFailed, for example when its network call fails.
        success(callback, deviceId);
    }

    @Override
    public void addAlias(String alias, CommonCallback callback) {
        synchronized (this) {
            if (!mRegistered) {
                failed(callback, "NOT_REGISTERED", "device is not registered");
                return;
            }
            if (alias == null || alias.trim().isEmpty()) {
                failed(callback, "INVALID_ALIAS", "alias is empty");
                return;
            }
            mAliases.add(alias);
        }
        success(callback, alias);
    }

    @Override
    public void removeAlias(String alias, CommonCallback callback) {
        synchronized (this) {
            if (!mRegistered) {
                failed(callback, "NOT_REGISTERED", "device is not registered");
                return;
            }
            if (alias == null) {
                mAliases.clear();
            } else {
                mAliases.remove(alias);
            }
        }
        success(callback, alias == null ? "" : alias);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void success(final CommonCallback callback, final String response) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private void failed(final CommonCallback callback, final String code, final String message) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }
}
