/*
 * Sends a playback Record to a remote log endpoint as a GET request signed with a time-based
 * token. record builds the query from the credentials and the record's fields, and genToken hashes
 * appId, appKey and the same seconds timestamp. The response arrives through Fuel's callback,
 * which calls failed with -1 and the exception text or calls success.
 */
package com.iflytek.aiui.player.common.logger

import android.util.Log
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result
import java.security.MessageDigest

class HttpLogger @JvmOverloads constructor(private val appId: String, private val appKey: String, private val deviceID: String?,
                 private val host: String = "http://sdklog.example") : Logger {

    override fun record(record: Record, success: (() -> Unit), failed: ((Int, String)->Unit)) {
        // Seconds, not milliseconds; the same value is sent as a parameter and hashed into the
        // token, so both must agree.
        val timestamp = System.currentTimeMillis() / 1000
        Fuel.get(
            "$host/music", listOf(
                "appId" to appId,
                "token" to genToken(timestamp),
                "deviceId" to deviceID,
                "clientDeviceId" to record.clientDeviceID,
                "timestamp" to timestamp,
                "sourceType" to record.source,
                "resourceId" to record.resourceID,
                "beginTime" to record.beginTime,
                "playTime" to record.playTime,
                "sid" to record.sid
            )
        ).responseString { result ->
            when(result) {
                is Result.Failure -> failed.invoke(-1, result.getException().toString())
                is Result.Success -> {
                    // The response body is only logged, not checked, before success is reported.
                    Log.d("Logger", result.value)
                    success.invoke()
                }
            }
        }
    }

    // Lowercase hex MD5 of appId + appKey + timestamp
    private fun genToken(timestamp: Long): String {
        // The parts are joined with no separator: appId "a", appKey "k" and timestamp 1700 give
        // "ak1700".
        val source = appId + appKey + timestamp
        return MessageDigest.getInstance("MD5").digest(source.toByteArray()).joinToString("") {
            "%02x".format(it)
        }
    }
}
