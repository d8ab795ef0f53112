/*
 * Returns true only when a ConnectivityManager exists and its active network reports connected;
 * otherwise it returns false.
 */
package com.iflytek.aiui.player.common.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * 当前是否有可用网络
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
