/*
 * Resolves a MetaItem into a JSON object describing its track link by calling a music HTTP backend
 * with Fuel. Construction builds the shared request parameters from the player and immediately
 * posts an activation request. retrieveURL then runs three steps: it makes sure the device is
 * active, activating on demand if isActive is false; it asks the account endpoint whether the user
 * is VIP; and it posts the track-link request with an audio format picked from that answer. Every
 * request carries a millisecond timestamp, an MD5 token derived from it, and the common
 * parameters. Results and errors reach callers only through the success and failed lambdas.
 */
package com.iflytek.aiui.player.common.default_

import android.text.TextUtils
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.interceptors.LogRequestInterceptor
import com.github.kittinunf.fuel.core.interceptors.LogResponseInterceptor
import com.github.kittinunf.result.Result
import com.iflytek.aiui.player.common.data.MetaItem
import com.iflytek.aiui.player.common.player.AbstractMediaPlayer
import org.json.JSONObject
import java.security.MessageDigest

open class DefaultMusicService(abstractMediaPlayer: AbstractMediaPlayer) : MusicService {
    /**
     * Added to every request. It is filled only by parseCommonParameter, so it holds the player's
     * values as they were at construction.
     */
    var commonParameters: MutableList<Pair<String, Any>> = mutableListOf()
    /**
     * Base URL for all three endpoints. The player's host is used whenever it is non-null.
     */
    protected open var host: String = abstractMediaPlayer.host ?: "https://music-api.example"
    /**
     * Formats allowed for VIP users. The first entry, "flac", is the fallback when the item asks
     * for a format not in this list.
     */
    private val vipFormats = arrayListOf("flac", "320kmp3", "128kmp3", "24kaac")
    /**
     * Formats allowed for other users. The fallback here is "128kmp3".
     */
    private val notVipFormats = arrayListOf("128kmp3", "24kaac")
    var abstractMediaPlayer: AbstractMediaPlayer = abstractMediaPlayer
    /**
     * Becomes true on an activation success or on the already-activated reply, and false on other
     * activation errors. judgeAndRequestIsActive reads it.
     */
    private var isActive: Boolean = false

    init {
        // This must run before active, because active copies commonParameters into its request.
        parseCommonParameter()
        // The callbacks are empty, so the only effect of this call is the isActive value it leaves
        // behind.
        active({

        }, { _, _ ->

        })
    }

    private fun parseCommonParameter() {
        commonParameters.clear()
        commonParameters.add("appId".to(abstractMediaPlayer.appId))
        commonParameters.add("appKey".to(abstractMediaPlayer.appKey))
        commonParameters.add("scene".to(abstractMediaPlayer.SCENE))
        commonParameters.add("serialNumber".to(abstractMediaPlayer.SN))
        commonParameters.add("clientDeviceId".to(abstractMediaPlayer.SN))
    }

    override fun retrieveURL(
        item: MetaItem,
        success: (jsonObject: JSONObject) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // The order is activate, then check VIP, then fetch the link. An activation error goes to
        // failed, and the VIP lookup is never made.
        judgeAndRequestIsActive(failed) {
            isVIP(RetrieveURLCallback(item, failed, success))
        }
    }

    /**
     * Receives the VIP answer from isVIP and performs the track-link request that depends on it.
     */
    private inner class RetrieveURLCallback(
        private val item: MetaItem,
        private val failed: (code: Int, msg: String) -> Unit,
        private val success: (jsonObject: JSONObject) -> Unit,
    ) : (Boolean) -> Unit {
        override fun invoke(isVip: Boolean) {

            val tempParmeter: MutableList<Pair<String, Any>> = mutableListOf()
            if (abstractMediaPlayer.isDebug) {
                // Removing before adding keeps a single logging interceptor registered, even
                // though this runs on every request.
                FuelManager.instance.removeRequestInterceptor(LogRequestInterceptor).addRequestInterceptor(LogRequestInterceptor)
                FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor).addResponseInterceptor(LogResponseInterceptor)
            }

            getTrackLinkParams(item, isVip, tempParmeter)
            Fuel.post("$host/kuwo/tranklink", tempParmeter)
                .responseString { result ->
                    when (result) {
                        is Result.Failure -> {
                            val ex = result.getException()
                            failed(-1, ex.message.toString())
                        }
                        is Result.Success -> {
                            val jsonObject = JSONObject(result.get())
                            // A body without "code" counts as 0, so it goes down the error path
                            // with that code.
                            val code = jsonObject.optInt("code", 0);
                            if (code == 200) {
                                val arr = jsonObject.optJSONArray("data")
                                // A 200 reply with a missing or empty "data" array is reported as
                                // code -1 rather than passed to success.
                                if (arr == null || arr.length() == 0) {
                                    failed(-1, "empty result")

                                } else {
                                    // Only the first element of "data" is returned. Any further
                                    // entries are ignored.
                                    val obj = arr.optJSONObject(0)
                                    success(obj)
                                }
                            } else {
                                val msg = jsonObject.optString("msg");
                                failed(code, msg)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Appends the item-specific fields, the token, the timestamp and the common parameters to
     * tempParmeter. For example, a non-VIP user requesting "flac" gets format "128kmp3", because
     * "flac" is not in notVipFormats. If defaultMusicFormat is empty, no format field is sent.
     */
    internal fun getTrackLinkParams(
        item: MetaItem,
        isVIP: Boolean,
        tempParmeter: MutableList<Pair<String, Any>>
    ) {
        val itemId = item.info.optString("itemid", "")
        val albumId = item.info.optString("albumid", "")
        // The same ts feeds both the token and the timestamp field, so the two stay consistent.
        val ts = System.currentTimeMillis()
        tempParmeter.add("token".to(genToken(ts)))
        tempParmeter.add("timestamp".to(ts))
        var service = item.service
        // An empty service falls back to "musicPro". With a SCENE value of s, the condition
        // becomes "s-musicPro".
        if (service.isEmpty()) service = "musicPro"
        tempParmeter.add("append".to("{\"condition\":\"${abstractMediaPlayer.SCENE}-${service}\"}"))
        tempParmeter.add("itemid".to(itemId))
        tempParmeter.add("albumid".to(albumId))
        tempParmeter.addAll(commonParameters)
        if (!TextUtils.isEmpty(item.defaultMusicFormat)) {
            val sources = if (isVIP) {
                vipFormats
            } else {
                notVipFormats
            }
            if (sources.contains(item.defaultMusicFormat)) {
                tempParmeter.add("format".to(item.defaultMusicFormat))
            } else {
                tempParmeter.add("format".to(sources.first()))
            }
        }
    }

    /**
     * Hashes appId, appKey and timestamp concatenated without separators. Each of the 16 digest
     * bytes is formatted as two lowercase hex digits, which gives a 32-character token.
     */
    fun genToken(timestamp: Long): String {
        val source = "${abstractMediaPlayer.appId}${abstractMediaPlayer.appKey}${timestamp}"
        val digest = MessageDigest.getInstance("MD5").digest(source.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }


    /**
     * Reports the VIP state through the callback and never reports an error. A network failure, a
     * non-200 code, or a missing "account", "account_data" or "is_vip" field all yield false, so
     * retrieval continues with the non-VIP formats.
     */
    internal fun isVIP(isVIP: (Boolean) -> Unit) {
        val ts = System.currentTimeMillis()
        val tempParameters = arrayListOf<Pair<String, Any>>()
        tempParameters.add("token".to(genToken(ts)))
        tempParameters.add("timestamp".to(ts))
        tempParameters.addAll(commonParameters)
        if (abstractMediaPlayer.isDebug) {
            FuelManager.instance.removeRequestInterceptor(LogRequestInterceptor).addRequestInterceptor(LogRequestInterceptor)
            FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor).addResponseInterceptor(LogResponseInterceptor)
        }
        Fuel.post("$host/kuwo/userInfo", tempParameters)
            .responseString { result ->
                when (result) {
                    is Result.Failure -> {
                        isVIP(false)
                    }
                    is Result.Success -> {
                        val jsonObject = JSONObject(result.get())
                        if (jsonObject.optInt("code") == 200) {
                            val account = jsonObject.optJSONObject("account")
                            val accountData = account?.optJSONObject("account_data")
                            isVIP(accountData?.optBoolean("is_vip", false) ?: false)
                        } else {
                            isVIP(false)
                        }
                    }
                }
            }
    }

    /**
     * Runs block immediately when isActive is already set. Otherwise it activates first and runs
     * block only if activation succeeds.
     */
    private fun judgeAndRequestIsActive(
        failed: (code: Int, msg: String) -> Unit,
        block: () -> Unit
    ) {
        if (isActive) {
            block()
        } else {
            active({ block() }, { code, msg ->
                failed(code, msg)
            })
        }
    }

    /**
     * Posts the activation request and updates isActive from the reply before calling success or
     * failed.
     */
    private fun active(success: () -> Unit, failed: (code: Int, msg: String) -> Unit) {

        val ts = System.currentTimeMillis()
        val tempParameters = arrayListOf<Pair<String, Any>>()
        tempParameters.add("token".to(genToken(ts)))
        tempParameters.add("timestamp".to(ts))
        tempParameters.addAll(commonParameters)
        if (abstractMediaPlayer.isDebug) {
            FuelManager.instance.removeRequestInterceptor(LogRequestInterceptor).addRequestInterceptor(LogRequestInterceptor)
            FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor).addResponseInterceptor(LogResponseInterceptor)
        }
        Fuel.post("$host/kuwo/active", tempParameters)
            .responseString { result ->
                when (result) {
                    is Result.Failure -> {
                        // A transport failure is reported as code -1 with the exception message.
                        isActive = false
                        failed.invoke(-1, result.getException().message.toString())
                    }
                    is Result.Success -> {
                        try {
                            val jsonObject = JSONObject(result.get())
                            val code = jsonObject.optInt("code")
                            if (code == 200) {
                                isActive = true
                                success()
                            } else {
                                // The error text comes from "msg" if present, otherwise from
                                // "desc", otherwise it is "unknown error".
                                var msg: String
                                if (jsonObject.has("msg")) {
                                    msg = jsonObject.optString("msg")
                                } else if (jsonObject.has("desc")) {
                                    msg = jsonObject.optString("desc")

                                } else {
                                    msg = "unknown error"
                                }


                                // A device that was activated before counts as active
                                if (msg.contains("该设备已被激活")) {
                                    isActive = true
                                    success.invoke()
                                } else {
                                    isActive = false
                                    failed.invoke(code, msg)
                                }
                            }
                        } catch (e: Exception) {
                            // A body that cannot be parsed is reported as code -1, and isActive
                            // keeps its previous value.
                            failed(-1, e.message ?: "")
                        }
                    }
                }
            }
    }
}
