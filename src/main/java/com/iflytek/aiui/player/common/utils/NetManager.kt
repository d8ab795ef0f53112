/*
 * Sends Fuel POST requests that carry shared common parameters plus a per-call MD5 token and
 * timestamp. setCommonParams parses and validates the parameters; post asks getPaParams to merge
 * them through genParamsPair and genToken and to configure the shared FuelManager, then maps the
 * JSON reply's code to success or failed.
 */
package com.iflytek.aiui.player.common.utils

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.DefaultEnvironment
import com.github.kittinunf.fuel.core.createEnvironment
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.interceptors.LogRequestInterceptor
import com.github.kittinunf.fuel.core.interceptors.LogResponseInterceptor
import com.github.kittinunf.result.Result
import org.json.JSONObject
import java.security.MessageDigest

/**
 * 网络通用请求参数设置
 */
class NetManager {
    private var isDebug = false
    /**
     * Ordered pairs sent with every request; repeated setCommonParams calls append, so a key given
     * twice is sent twice.
     */
    private val commonParameters = ArrayList<Pair<String, Any?>>()
    /**
     * Same entries keyed by name for token lookup; a repeated key keeps its last value.
     */
    private val commonParametersMap = HashMap<String, Any?>()
    /**
     * Cleared by any malformed or empty-valued entry and never set back to true here, so every
     * later post fails at once.
     */
    private var isValid = true

    //请求callback，当前是在子线程执行回调
    private val threadCallbackExecutor = DefaultEnvironment().callbackExecutor
    //请求callback，当前是在主线程执行回调
    private val mainCallbackExecutor = createEnvironment().callbackExecutor
    /**
     * 设置网络请求通用参数，格式为 key=value，多个参数以逗号分隔
     */
    fun setCommonParams(commonParams: String){
        val pairList = commonParams.split(",")
        pairList.forEach {
            // "x=1=2" splits into three parts and "x" into one, so both reach the else branch.
            val pair = it.split("=")
            if (pair.size == 2){
                // " appId = a " becomes ("appId", "a").
                val key = replaceBlank(pair[0])
                val value = replaceBlank(pair[1])
                commonParameters.add(Pair(key, value))
                commonParametersMap.put(key, value)
                // An empty value such as "appKey=" is still stored but invalidates the set.
                if (value.isEmpty()){
                    isValid = false
                }
            }else{
                isValid = false
            }
        }
    }

    /**
     * 设置是否是debug模式，debug模式下，会打印log方便调试
     */
    fun setDebugMode(isDebug: Boolean){
        this.isDebug = isDebug
    }

    /**
     * 网络请求
     * @param url 请求地址
     * @param appendParams 附加参数，可为空
     * @param success 请求成功的回调
     * @param failed 请求失败的回调
     * @param isRunMain 回调是否在主线程执行，默认为true；设置为false，回调在子线程执行。
     */
    fun post(url: String, appendParams: List<Pair<String, Any?>>?, success: (String) -> Unit, failed: (Int, String) -> Unit, isRunMain: Boolean = true){
        if (isValid){
            Fuel
                .post(url, getPaParams(commonParameters, appendParams, isRunMain))
                .responseString { result ->
                    when(result){
                        is Result.Failure -> {
                            failed(-1, result.getException().message ?: "")
                        }
                        is Result.Success -> {
                            try {
                                val resultJson = JSONObject(result.value)
                                // optInt yields 0 when "code" is absent or not numeric, so such
                                // replies reach failed with code 0.
                                val code = resultJson.optInt("code")
                                if (code == 200){//成功
                                    success(result.value)
                                }else if(resultJson.has("msg")){
                                    val msg = resultJson.optString("msg")
                                    failed(code, msg)
                                }else if(resultJson.has("desc")){
                                    val msg = resultJson.optString("desc")
                                    failed(code, msg)
                                }else{
                                    failed(code, "unknown error")
                                }
                            }catch (e: Exception){
                                // A body that is not a JSON object lands here with code -1, as do
                                // exceptions thrown inside success or failed.
                                failed(-1, e.message ?: "")
                            }
                        }
                    }
                }
        }else{
            failed(-1, "Common request params has changed, now is invalid.")
        }

    }

    /**
     * 获取请求的params
     */
    private fun getPaParams(commonParams: List<Pair<String, Any?>>, appendParams: List<Pair<String, Any?>>?, isRunMain: Boolean = true): List<Pair<String, Any?>>{
        // One timestamp feeds both the token and the timestamp parameter, keeping them consistent.
        val timestamp = System.currentTimeMillis()
        val params = genParamsPair(timestamp)
        appendParams?.let {
            params.addAll(appendParams)
        }

        // These settings go onto the process-wide FuelManager.instance, so they also apply to
        // other Fuel requests made through it afterwards.
        if (isDebug) {
            FuelManager.instance.addRequestInterceptor(LogRequestInterceptor)
            FuelManager.instance.addResponseInterceptor(LogResponseInterceptor)
        } else {
            FuelManager.instance.removeRequestInterceptor(LogRequestInterceptor)
            FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor)
        }

        if (!isRunMain){
            FuelManager.instance.callbackExecutor = threadCallbackExecutor
        }else{
            FuelManager.instance.callbackExecutor = mainCallbackExecutor
        }

        return params
    }

    /**
     * 将设置项生成params的Pair集合
     */
    private fun genParamsPair(timestamp: Long): MutableList<Pair<String, Any?>>{
        val params = ArrayList<Pair<String, Any?>>()
        // Order is common parameters, token, timestamp, then any appendParams added by
        // getPaParams.
        params.addAll(commonParameters)
        params.add("token" to genToken(timestamp))
        params.add("timestamp" to timestamp)
        return params
    }

    /**
     * 根据传入的appID，appKey和当前时间戳，生成token,其中token由appID+appKey+当前时间戳的md5值组成的
     */
    private fun genToken(timestamp: Long): String {
        // A missing appId or appKey becomes the text "null"; appId a, appKey b, timestamp 1000
        // hashes "ab1000".
        val source = "${commonParametersMap["appId"]}${commonParametersMap["appKey"]}$timestamp"
        val digest = MessageDigest.getInstance("MD5")
        val digestBytes = digest.digest(source.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, giving 32 characters.
        return digestBytes.joinToString("") { "%02x".format(it) }
    }
}
