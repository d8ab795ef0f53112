/*
 * Returns whatever AppUtil.getDeviceId yields for the context, adding no logic of its own.
 */
package com.ixrivo.voicelib.utils;

import android.content.Context;

import com.ixrivo.courtyard.util.AppUtil;

/**
 * 设备标识，与应用其余部分使用同一个 ID
 */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return AppUtil.getDeviceId(context);
    }
}
