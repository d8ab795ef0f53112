/*
 * Parses a comma-separated key=value string into an ordered list of pairs and copies appId, appKey
 * and serialNumber into fields. Parsing runs in the constructor, so the fields are filled before
 * isValid or genParamsPair is called. genParamsPair appends an MD5 token and the timestamp to
 * those pairs.
 */
package com.iflytek.aiui.player.common.data

import java.security.MessageDigest
import java.util.regex.Pattern

abstract class CommonRequestParams(
    var commonParams: String
) {

    companion object {

        const val SCENE = "scene"
        const val APP_ID = "appId"
        const val APP_KEY = "appKey"
        const val SERIAL_NUMBER = "serialNumber"
        const val CLIENT_DEVICE_ID = "clientDeviceId"

    }

    var commonParameters: MutableList<Pair<String, Any>> = ArrayList()
    var appId: String = ""
    var appKey: String = ""
    var serialNumber: String = ""

    /**
     * Runs after the property initializers above it, so commonParameters already exists; placing
     * this block above them would break parsing.
     */
    init {
        // 解析commonParams
        parseCommonParameter()
    }

    abstract fun isValid(): Boolean

    /**
     * @description 解析 commonParams
     */
    open fun parseCommonParameter() {
        // clear
        commonParameters.clear()

        // split
        for (parameter in commonParams.split(",")) {
            val pair = parameter.split("=")
            // Pieces without exactly one '=' are dropped; "scene=" still counts and gives an empty
            // value.
            if (pair.size == 2) {
                var key = ""
                if (pair[0].isNotEmpty()) {
                    // Removes all whitespace, so " appKey = k1 " yields key "appKey" and value
                    // "k1".
                    key = Pattern.compile("\\s*|\t|\r|\n").matcher(pair[0]).replaceAll("")
                }
                var value = ""
                if (pair[1].isNotEmpty()) {
                    value = Pattern.compile("\\s*|\t|\r|\n").matcher(pair[1]).replaceAll("")
                }
                when (key) {
                    APP_KEY -> appKey = value
                    SERIAL_NUMBER -> serialNumber = value
                    APP_ID -> appId = value
                }
                // Unknown keys and duplicates are kept in order; for a repeated known key the last
                // value stays in the field.
                commonParameters.add(Pair(key, value))
            }
        }
    }

    /**
     * @description 获取公共参数，即 commonParameters
     * @param timestamp 时间戳
     *
     * @return List<Pair<String, Any>>
     */
    open fun genParamsPair(timestamp: Long): MutableList<Pair<String, Any?>> {
        val pairs: MutableList<Pair<String, Any?>> = ArrayList()

        // 将 commonParameters 添加进入请求参数
        pairs.addAll(commonParameters)

        // MD5
        pairs.add(Pair("token", genToken(timestamp)))
        pairs.add(Pair("timestamp", timestamp))

        return pairs
    }

    /**
     * @description genToken
     * @param timestamp 时间戳
     */
    protected fun genToken(timestamp: Long): String {
        // For appId "a", appKey "b" and timestamp 1000 the source is "ab1000"; its digest becomes
        // 32 lowercase hex characters.
        val source = "$appId$appKey$timestamp"
        val digest = MessageDigest.getInstance("MD5")
        return digest.digest(source.toByteArray()).joinToString("") {
            "%02x".format(it)
        }
    }
}
