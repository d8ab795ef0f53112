package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken
import com.iflytek.aiui.player.common.remote.BaseRemoteService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class KuwoMusicRemote : BaseRemoteService() {
    inner class FetchUrlsTask(
        private val jsonArrayData: JSONArray,
        private val success: (JSONArray) -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            thread {
                // Reparsing the serialized text gives fresh objects, so the field writes below do
                // not touch the caller's jsonArrayData.
                val jsonArray = JSONArray(JSONTokener(jsonArrayData.toString()))
                val map = HashMap<String, JSONObject>()
                (0 until jsonArray.length()).map {
                    return@map jsonArray.optJSONObject(it)
                }.forEach {
                    val itemid = it.optString("itemid")
                    // Every item starts as unresolved (resultCode -1, empty paths). Items whose
                    // request fails or does not finish within the wait keep these values.
                    it.put("expiretime", "")
                    it.put("audiopath", "")
                    it.put("resultCode", -1)
                    it.put("itemid", itemid)
                    it.put("source", it.optString("source"))
                    it.put("albumid", it.optString("albumid"))
                    // Keyed by itemid, so duplicate ids send one request. Only the last duplicate
                    // is in the map and can be updated; earlier copies stay unresolved in
                    // jsonArray.
                    map[itemid] = it
                }
                val count = map.size
                // One count per map entry. Both the success and failure callbacks count down, so
                // every finished request releases one count.
                val pin = CountDownLatch(count)

                map.values.forEach {
                    invokePost(baseHost + "/kuwo/tranklink", getCommonParams(), listOf(
                        "itemid" to it.optString("itemid"),
                        "albumid" to it.optString("albumid")
                    ),
                        failed = { _, _ ->
                            pin.countDown()
                        },
                        failTipBuilder = false,
                        success = {
                            val resultJsonArray = JSONObject(it).optJSONArray("result") as JSONArray
                            if (resultJsonArray.length() > 0) {
                                val albumMap = resultJsonArray.get(0) as JSONObject
                                val itemid = albumMap.optString("itemid")
                                val expireTime = albumMap.optString("expiretime")
                                val audioPath = albumMap.optString("audiopath")
                                val source = albumMap.optString("source")
                                // The entry is matched by the itemid in the response, not the one
                                // requested. A response with an unknown itemid updates nothing but
                                // still counts down.
                                map[itemid]?.apply {
                                    put("expiretime", expireTime)
                                    put("audiopath", audioPath)
                                    put("resultCode", 0)
                                    put("source", source)
                                }
                            }
                            pin.countDown()
                        })
                }
                // After 15 seconds the result is delivered anyway, with whatever has resolved so
                // far.
                pin.await(15, TimeUnit.SECONDS)
                // success runs through mHandler, not on the worker thread.
                mHandler.post {
                    success(jsonArray)
                }
            }
        }
    }

    inner class PlaylistTask(
        private val start: Int,
        private val count: Int,
        private val success: (PlayLists) -> Unit,
        private val failed: (Int, String) -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            invokePost(
                baseHost + "/kuwo/playlist/get_collect_playlist",
                getCommonParams(),
                listOf("start" to start, "count" to count),
                {
                    // An anonymous TypeToken subclass keeps the generic argument so Gson can build
                    // KuWoRemoteResponse<PlayLists>.
                    val responseType = object : TypeToken<KuWoRemoteResponse<PlayLists>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<PlayLists>>(it, responseType)
                    // apply returns data itself, so failed is called only when data is null.
                    response.data?.apply {
                        success(this)
                    } ?: failed(-1, "get playlist is null")
                },
                failed
            )
        }
    }

    inner class AlbumMusicTask(
        private val id: Long,
        private val page: Int,
        private val pageSize: Int,
        private val success: (SongList) -> Unit,
        private val failed: (Int, String) -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            invokePost(
                baseHost + "/kuwo/album/music",
                getCommonParams(),
                listOf("id" to id, "pn" to page, "rn" to pageSize),
                {
                    val responseType =
                        object : TypeToken<KuWoRemoteResponse<SongList>>() {}.type
                    val response =
                        mGson.fromJson<KuWoRemoteResponse<SongList>>(it, responseType)
                    // success returns Unit, which is non-null, so failed runs only when data is
                    // null.
                    response.data?.let { data ->
                        success(data)
                    } ?: failed(-1, "get SongList is null")
                },
                failed
            )
        }
    }

    inner class SendSmsTask(
        private val mobile: String,
        private val failed: (Int, String) -> Unit,
        private val success: (String) -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            invokePost(baseHost + "/kuwo/sendsms", commonParams, listOf("mobile" to mobile),
                success = {
                    val responseType = object : TypeToken<KuWoRemoteResponse<Data>>() {}.type
                    val paypmResponse =
                        mGson.fromJson<KuWoRemoteResponse<Data>>(
                            it, responseType
                        )
                    val data = paypmResponse.data
                    val tm = data?.tm
                    if (tm.isNullOrEmpty()) {
                        failed(-1, "get pm is null")
                    } else {
                        success(tm)
                    }
                },
                failed = failed
            )
        }
    }

    inner class TrankLinkTask(
        private val itemId: String,
        private val format: String,
        private val success: (AudioUrl) -> Unit,
        private val failed: (Int, String) -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            invokePost(
                baseHost + "/kuwo/tranklink",
                commonParams,
                listOf("itemid" to itemId, "format" to format),
                {
                    val responseType =
                        object : TypeToken<KuWoRemoteResponse<List<AudioUrl>>>() {}.type
                    val response =
                        mGson.fromJson<KuWoRemoteResponse<List<AudioUrl>>>(it, responseType)
                    response.data?.let { data ->
                        if (data.isNotEmpty()) {
                            success(data.first())
                            return@invokePost
                        }
                    }
                    failed(-1, "get audioUrl is null")
                },
                failed
            )
        }
    }


    inner class PayTypesHandler(
        private val kuwoToken: String,
        private val type: String,
        private val failed: (errorCode: Int, errorMsg: String) -> Unit,
        private val success: () -> Unit
    ) : (List<PayType>) -> Unit {
        override operator fun invoke(payTypes: List<PayType>) {
            checkRenewalFrom(payTypes, 0, kuwoToken, type, success = { reveal ->
                if (reveal.status == 0) {
                    failed(-1, "没有自动续费产品")
                }
            }, failed = failed, failIgnoredHandler = {
                unsignRenewalRequest(it, kuwoToken, type, success, failed)
            })
        }
    }

    /**
     * A named subclass keeps the generic response type for Gson.
     */
    class LyricResponseType : TypeToken<KuWoRemoteResponse<LyricWrap>>()

    inner class ResultIgnoringHandler(private val success: () -> Unit) : (String) -> Unit {
        /**
         * The response body is ignored; any success response just triggers success().
         */
        override operator fun invoke(it: String) {
            success()
        }
    }

}
