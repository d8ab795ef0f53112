/*
 * Converts dp to pixels with the display density, and reads the status bar height from the
 * framework dimension.
 */
package com.ixrivo.baselib.util;

import android.content.Context;

import com.ixrivo.baselib.BaseLib;

/**
 * 单位换算
 */
public class UnitUtils {

    public static int dp2px(float dp) {
        return dp2px(BaseLib.getApp(), dp);
    }

    /**
     * 四舍五入，负数同样处理（-4dp 在 density 2 时为 -8px）
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so adding ±0.5 rounds to the nearest pixel: 3dp at
        // density 2.75 is 8.25 + 0.5 = 8.75, giving 8.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 状态栏高度，取不到时返回 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
