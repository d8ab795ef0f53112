package com.ixrivo.maplib.util;

import android.text.TextUtils;

/**
 * Joins and splits a position stored as one "longitude,latitude" string (bd09ll).
 */
public class LocateUtil {
    private static final String SEPARATOR = ",";

    private static final LocateUtil INSTANCE = new LocateUtil();

    private LocateUtil() {
    }

    public static LocateUtil get() {
        return INSTANCE;
    }

    public String connectLonglat(double longitude, double latitude) {
        return longitude + SEPARATOR + latitude;
    }

    /**
     * An empty or null part gives "", so a half-filled position is never stored.
     */
    public String connectLonglat(String longitude, String latitude) {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return "";
        }
        return longitude.trim() + SEPARATOR + latitude.trim();
    }

    /**
     * 经度；无法解析时返回 ""
     */
    public String getLongitudeString(String position) {
        return part(position, 0);
    }

    /**
     * 纬度；无法解析时返回 ""
     */
    public String getLatitudeString(String position) {
        return part(position, 1);
    }

    private String part(String position, int index) {
        if (TextUtils.isEmpty(position)) {
            return "";
        }
        String[] split = position.split(SEPARATOR);
        if (split.length != 2) {
            return "";
        }
        return split[index].trim();
    }
}
