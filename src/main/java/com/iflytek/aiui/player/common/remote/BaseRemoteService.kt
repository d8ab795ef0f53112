/*
 * Sends HTTP requests through Fuel using the common params plus optional extra pairs, then parses
 * the JSON reply and routes it to a success or failure callback. invoke checks rc, wraps a
 * non-empty result array in a RemoteResponse and, when isRunMain is set, posts either callback
 * through mHandler. invokeGet and invokePost hand over raw JSON strings and choose the callback
 * thread by swapping the executor on the process-wide FuelManager instance. Every entry point
 * fails with -1, without sending anything, when commonParams.isValid() is false.
 */
package com.iflytek.aiui.player.common.remote

import android.os.Handler
import android.os.Looper

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.DefaultEnvironment
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.createEnvironment
import com.github.kittinunf.fuel.core.interceptors.LogRequestInterceptor
import com.github.kittinunf.fuel.core.interceptors.LogResponseInterceptor
import com.github.kittinunf.result.Result
import com.iflytek.aiui.player.common.data.CommonRequestParams
import com.iflytek.aiui.player.common.data.RemoteResponse

import org.json.JSONArray
import org.json.JSONObject

abstract class BaseRemoteService(var commonParams: CommonRequestParams) : RemoteService {

    open var isDebug = false
    /**
     * Base that request paths are built on; queryUserInfo appends its path to it, and subclasses
     * may override it.
     */
    protected open var host = "http://media-api.example"

    /**
     * Installed by getPaParams when isRunMain is false.
     */
    private val threadCallbackExecutor = DefaultEnvironment().callbackExecutor

    /**
     * Installed by getPaParams when isRunMain is true.
     */
    private val mainCallbackExecutor = createEnvironment().callbackExecutor

    override fun queryUserInfo(success: (response: RemoteResponse) -> Unit, failed: (errorCode: Int, msg: String) -> Unit) {

        // Goes through invoke, so the reply needs rc "0" and a non-empty result array to count as
        // a success.
        invoke("$host/music/userinfo", commonParams, null, success, failed)

    }

    protected open fun invoke(path: String, commonParams: CommonRequestParams, appendParams: List<Pair<String, Any?>>?, success: (response: RemoteResponse) -> Unit, failed: (errorCode: Int, msg: String) -> Unit, isRunMain: Boolean = true) {

        if (commonParams.isValid()) {

            // genParamsPair is given the current time on every call, so each request builds its
            // own params list; extra pairs are appended after the common ones.
            val list = commonParams.genParamsPair(System.currentTimeMillis())

            if (appendParams != null) {
                list.addAll(appendParams)
            }
            if(isDebug) {

                // These go on the shared FuelManager.instance, so they log every Fuel request in
                // the process; removed first so repeated calls keep one of each.
                FuelManager.instance.removeRequestInterceptor(LogRequestInterceptor).addRequestInterceptor(LogRequestInterceptor)
                FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor).addResponseInterceptor(LogResponseInterceptor)

            }

            // invoke does not set FuelManager's callbackExecutor, so this block runs on whichever
            // executor an earlier invokeGet or invokePost left in place; isRunMain only decides
            // whether the user callbacks are reposted to mHandler.
            Fuel.get(path, list).responseString { request, response, it ->

                when (it) {

                    is Result.Failure -> {

                        // Transport failures report -1 with the exception message, or with an
                        // empty string when the exception has none.
                        failedCallBack(failed, -1, it.getException().message?:"", isRunMain)

                    }
                    is Result.Success -> {

                        try {

                            val ret = JSONObject(it.value)
                            val rc = ret.optString("rc")
                            val sid = ret.optString("sid")

                            // success
                            if (rc == "0") {

                                val userInfo = ret.optJSONArray("result")

                                // A reply with rc "0" but a missing or empty result array fails
                                // with code 0.
                                if (userInfo != null && userInfo.length() > 0) {

                                    successCallBack(success, userInfo, ret, isRunMain)

                                } else {

                                    failedCallBack(failed, rc.toInt(), "Result is null or empty, sid is $sid.", isRunMain)

                                }

                            } else if (rc == "5") {

                                // 返回错误码
                                val msg = ret.optString("msg")
                                // msg itself is parsed as the error code here; a non-numeric msg
                                // throws and ends in the catch below with -1.
                                val errorCode = msg.toInt()
                                failedCallBack(failed, errorCode, "KuGou native error code is $errorCode, sid is $sid", isRunMain)

                            } else {

                                // Any other rc is reported as its integer value, so rc "3" gives
                                // code 3; a non-numeric or empty rc throws into the catch.
                                failedCallBack(failed, rc.toInt(), ret.optString("msg") + "sid is $sid", isRunMain)

                            }
                        } catch (e: Exception) {

                            // Besides malformed JSON, this also catches the number parsing of rc
                            // or msg above.
                            failedCallBack(failed, -1, "There is a problem when parsing json data.", isRunMain)

                        }
                    }
                }
            }

        } else {

            failedCallBack(failed, -1, "Common request params has changed, now is invalid.", isRunMain)

        }

    }

    /**
     * Unlike invoke, success here means a numeric "code" of 200 and receives the whole body
     * string. isRunMain takes effect only through getPaParams switching the shared executor, so
     * both callbacks are invoked directly on that executor.
     */
    open fun invokePost(path: String, commonParams: CommonRequestParams, appendParams: List<Pair<String, Any?>>?, success: (json: String) -> Unit, failed: (errorCode: Int, msg: String) -> Unit, isRunMain: Boolean = true) {

        if(commonParams.isValid()) {

            val list = getPaParams(commonParams, appendParams, isRunMain)
            Fuel.post(path, list).responseString { request, response, it ->

                when(it) {

                    is Result.Failure -> {

                        failed.invoke(-1, it.getException().message?:"")

                    }
                    is Result.Success -> {

                        try {

                            val jsonData = JSONObject(it.value)
                            val responseCode = jsonData.optInt("code")
                            // optInt yields 0 when code is missing, so such a body fails with code
                            // 0 and the msg, the desc or the "unknown error" text, in that order
                            // of preference.
                            if(responseCode == 200) {

                                success.invoke(it.value)

                            } else {

                                when {
                                    jsonData.has("msg") -> failed.invoke(responseCode, jsonData.optString("msg"))
                                    jsonData.has("desc") -> failed.invoke(responseCode, jsonData.optString("desc"))
                                    else -> failed.invoke(responseCode, "unknown error")
                                }

                            }


                        } catch (e: Exception) {

                            failed.invoke(-1, e.message?:"")

                        }

                    }
                }

            }

        } else {

            failed.invoke(-1, "Common request params has changed, now is invalid.")

        }

    }

    /**
     * Like invoke, it requires rc "0", but it passes on only the first element of result,
     * serialised as a string.
     */
    protected open fun invokeGet(path: String, commonParams: CommonRequestParams, appendParams: List<Pair<String, Any?>>?, success: (json: String) -> Unit, failed: (errorCode: Int, msg: String) -> Unit, isRunMain: Boolean = true) {


        if(commonParams.isValid()) {

            val list = getPaParams(commonParams, appendParams, isRunMain)

            Fuel.get(path, list).responseString { _, _, result ->

               when(result) {

                   is Result.Failure -> failed.invoke(-1, result.getException().message?:"")
                   is Result.Success -> {

                       try {

                           val jsonData = JSONObject(result.value)
                           val rc = jsonData.optString("rc")
                           if(rc == "0") {

                               val array = jsonData.optJSONArray("result")
                               if(array != null && array.length() != 0) {

                                   success.invoke(array.optJSONObject(0).toString())

                               } else {

                                   failed.invoke(-1, "empty result")

                               }

                           } else {

                               // Integer.parseInt throws on a non-numeric rc, and the catch below
                               // turns that into -1.
                               failed.invoke(Integer.parseInt(rc), jsonData.optString("msg"))

                          }

                       } catch (e: Exception) {

                           failed.invoke(-1, e.message?:"")

                       }

                   }

               }

            }

        } else {

            failed.invoke(-1, "Common request params has changed, now is invalid.")

        }

    }

    /**
     * Shared by invokePost and invokeGet. It merges the params as invoke does and, as a side
     * effect, points FuelManager.instance's callbackExecutor at the executor matching isRunMain.
     * That executor stays in place for every later Fuel request in the process.
     */
    private fun getPaParams(commonParams: CommonRequestParams, appendParams: List<Pair<String, Any?>>?, isRunMain: Boolean = true): MutableList<Pair<String, Any?>> {

        val list = commonParams.genParamsPair(System.currentTimeMillis())

        if (appendParams != null) {
            list.addAll(appendParams)
        }
        if(isDebug) {

            FuelManager.instance.removeRequestInterceptor(LogRequestInterceptor).addRequestInterceptor(LogRequestInterceptor)
            FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor).addResponseInterceptor(LogResponseInterceptor)

        }
        if(!isRunMain) {

            FuelManager.instance.callbackExecutor = threadCallbackExecutor

        } else {

            FuelManager.instance.callbackExecutor = mainCallbackExecutor

        }

        return list

    }

    /**
     * Bound to the main looper, so posted callbacks run on the main thread; subclasses may replace
     * it through the protected setter.
     */
    var mHandler = Handler(Looper.getMainLooper())
        protected set

    private fun successCallBack(success: (response: RemoteResponse) -> Unit, userInfo: JSONArray, ret: JSONObject, isRunMain: Boolean) {

        if(isRunMain) {

            // Reading the paging fields is deferred to the main thread together with the callback.
            mHandler.post { parseSuccessData(success, userInfo, ret) }

        } else {

            parseSuccessData(success, userInfo, ret)

        }

    }


    private fun parseSuccessData(success: (response: RemoteResponse) -> Unit, userInfo: JSONArray, ret: JSONObject) {

        val time = System.currentTimeMillis()
        // total, offset and limit may be numbers or numeric strings; a missing one reads as 0.
        val total = ret.optInt("total")
        val sid = ret.optString("sid")
        val offset = ret.optInt("offset")
        val limit = ret.optInt("limit")
        // time is taken when the reply is parsed, not when the request was sent.
        success.invoke(RemoteResponse(time, userInfo, total, sid, offset, limit))

    }


    /**
     * Either posts failed to mHandler or calls it inline on Fuel's callback executor, mirroring
     * successCallBack.
     */
    private fun failedCallBack(failed: (errorCode: Int, msg: String) -> Unit, errorCode: Int, msg: String, isRunMain: Boolean) {

        if(isRunMain) {

            mHandler.post { failed.invoke(errorCode, msg) }

        } else {

            failed.invoke(errorCode, msg)

        }

    }

    open fun destroy() {
        // Runnables queued by post carry what 0, so this drops callbacks that are still pending,
        // and they never run.
        mHandler.removeMessages(0)
    }

}
