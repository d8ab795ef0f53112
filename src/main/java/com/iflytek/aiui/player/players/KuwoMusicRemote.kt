package com.iflytek.aiui.player.players

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iflytek.aiui.player.common.remote.BaseRemoteService
import java.net.URLDecoder

class KuwoMusicRemote(
        baseHost: String,
        sigKey: String,
        wscKey: String,
        wsid: String,
        os: String,
        ver: String,
        osVersion: String,
        app: String,
        private val appId: String
) : BaseRemoteService() {
    /**
     * These parameters go with every request. The timestamp is captured once when the object is
     * built and reused afterwards.
     */
    val commonParams: HashMap<String, Any> = hashMapOf(
            "sigkey" to sigKey,
            "wscKey" to wscKey,
            "wsid" to wsid,
            "os" to os,
            "ver" to ver,
            "os_ver" to osVersion,
            "app" to app,
            "timestamp" to System.currentTimeMillis().toString()
    )
    private val baseHost: String = baseHost.rebuildHost()
    private val mGson: Gson = Gson()
    val mHandler = Handler(Looper.getMainLooper())

    fun unsubscribe() {
        mHandler.removeMessages(0)
    }

    fun checkRenew(
            kuwoToken: String,
            type: String,
            success: (PayType) -> Unit,
            failed: (Int, String) -> Unit
    ) {
        fetchPayTypes(
                { payTypes ->
                    checkRenewalFrom(payTypes, 0, kuwoToken, type, success, failed)
                },
                failed
        )
    }

    fun fetchPayTypes(
            success: (List<PayType>) -> Unit,
            failed: (Int, String) -> Unit
    ) {
        invokePost(
                "$baseHost/kuwo/pay/products",
                commonParams,
                listOf("appId" to appId),
                {
                    // The anonymous TypeToken subclass keeps the generic type argument that
                    // erasure would otherwise drop, so Gson can build the nested List<PayType>
                    // inside the response wrapper.
                    val type = object : TypeToken<KuWoRemoteResponse<List<PayType>>>() {}.type
                    val payTypes = mGson.fromJson<KuWoRemoteResponse<List<PayType>>>(it, type).data
                    // A response with no data yields an empty list through success, not a call to
                    // failed.
                    success(payTypes ?: emptyList())
                },
                failed
        )
    }

    fun checkRenewalFrom(
            payTypes: List<PayType>,
            index: Int,
            kuwoToken: String,
            type: String,
            success: (PayType) -> Unit,
            failed: (Int, String) -> Unit,
            done: () -> Unit = {}
    ) {
        // getOrNull gives null for any index outside 0 until size, including negative ones, and
        // that path calls done() instead of success. With an empty list from checkRenew, the
        // default done() means neither success nor failed is called.
        val payType = payTypes.getOrNull(index)
        if (payType == null) {
            done()
            return
        }
        success(payType)
    }

    fun orderAndPay(
            kuwoToken: String,
            autoPay: Boolean,
            payType: String,
            productType: String,
            originalCode: Boolean,
            success: (OrderAndPayData) -> Unit,
            failed: (Int, String) -> Unit
    ) {
        invokePost(
                "$baseHost/kuwo/orderAndpay",
                commonParams,
                listOf(
                        "kuwoToken" to kuwoToken,
                        "autoPay" to if (autoPay) "yes" else "no",
                        "payType" to payType,
                        "productType" to productType,
                        "originalCode" to originalCode
                ),
                {
                    val type = object : TypeToken<KuWoRemoteResponse<Data>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<Data>>(it, type)
                    val data = response.data
                    if (data == null) {
                        failed(-1, "get order is null")
                    } else {
                        // Missing fields get fixed fallbacks: "" for payOrderId, -1 for orderId
                        // and 0 for price.
                        val massagedData = OrderAndPayData(
                                data.payOrderId ?: "",
                                data.orderId ?: -1L,
                                data.price ?: 0f,
                                URLDecoder.decode(data.qrcode, "UTF-8"))
                        success(massagedData)
                    }
                },
                failed
        )
    }

    fun getSingersByCategory(
            category: String,
            prefix: String,
            page: Int,
            pageSize: Int,
            success: (SingerList) -> Unit,
            failed: (Int, String) -> Unit
    ) {
        invokePost(
                "$baseHost/kuwo/artist/artist_classify",
                commonParams,
                listOf(
                        "category" to category,
                        "prefix" to prefix,
                        "pn" to page,
                        "rn" to pageSize
                ),
                {
                    val type = object : TypeToken<KuWoRemoteResponse<SingerList>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<SingerList>>(it, type)
                    // A response without data is reported through failed with code -1.
                    if (response.data != null) {
                        success(response.data!!)
                    } else {
                        failed(-1, "get SingerList is null")
                    }
                },
                failed
        )
    }

    fun searchSingers(
            key: String,
            page: Int,
            pageSize: Int,
            success: (SingerList) -> Unit,
            failed: (Int, String) -> Unit
    ) {
        invokePost(
                "$baseHost/kuwo/artist/search_artist",
                commonParams,
                listOf(
                        "key" to key,
                        "pn" to page,
                        "rn" to pageSize
                ),
                {
                    val type = object : TypeToken<KuWoRemoteResponse<SingerList>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<SingerList>>(it, type)
                    if (response.data != null) {
                        success(response.data!!)
                    } else {
                        failed(-1, "get SingerList is null")
                    }
                },
                failed
        )
    }

    fun updatePlaylistMusic(
            operation: String,
            ids: Array<Long>,
            pid: Long,
            success: () -> Unit,
            failed: (Int, String) -> Unit
    ) {
        // This endpoint uses upper-case ADD/DEL. Any other operation string is sent unchanged.
        val op = when (operation) {
            "FAVORITE" -> "ADD"
            "UN_FAVORITE" -> "DEL"
            else -> operation
        }
        // comma separated list of the music ids
        val idsBuilder = StringBuilder()
        // Ids are joined with commas and no trailing separator, e.g. [3, 7, 9] gives "3,7,9".
        for (id in ids) {
            if (idsBuilder.isNotEmpty()) {
                idsBuilder.append(",")
            }
            idsBuilder.append(id)
        }
        val params = arrayListOf<Pair<String, Any>>("op" to op)
        // A pid of -1 means no playlist, so the parameter is left out entirely.
        if (pid != -1L) {
            params.add("pid" to pid)
        }
        // An empty ids array leaves the builder empty, and then the ids parameter is omitted.
        if (idsBuilder.isNotEmpty()) {
            params.add("ids" to idsBuilder.toString())
        }
        invokePost(
                "$baseHost/kuwo/playlist/music/update",
                commonParams,
                params,
                { json -> success() },
                failed
        )
    }

    fun likePlaylist(
            operation: String,
            pid: Long,
            success: () -> Unit,
            failed: (Int, String) -> Unit
    ) {
        // Unlike the music update call, this endpoint uses lower-case "add"/"delete".
        val op = when (operation) {
            "FAVORITE" -> "add"
            "UN_FAVORITE" -> "delete"
            else -> operation
        }
        invokePost(
                "$baseHost/kuwo/playlist/like_playlist",
                commonParams,
                listOf(
                        "pid" to pid,
                        "op" to op
                ),
                { json -> success() },
                failed
        )
    }

    // Polls the order status until it is paid or the timeout has passed
    inner class OrderStatusPoller(
            val orderId: String,
            val intervalMillis: Long,
            val timeoutMillis: Long,
            val successCallback: (KuWoRemoteResponse<Data>) -> Unit,
            val failureCallback: (Int, String) -> Unit
    ) : Runnable {

        override fun run() {
            invokePost(
                    "$baseHost/kuwo/pay/orderStatus",
                    commonParams,
                    listOf(
                            "orderId" to orderId
                    ),
                    { remoteResponse ->
                        val type = object : TypeToken<KuWoRemoteResponse<Data>>() {}.type
                        val result = mGson.fromJson<KuWoRemoteResponse<Data>>(remoteResponse, type)
                        // A missing data object or any status other than 1 counts as unpaid and
                        // keeps polling.
                        if (result.data?.status != 1) {
                            if ((System.currentTimeMillis() - intervalMillis) > timeoutMillis) {
                                // Code 0 here marks the timeout, as distinct from codes forwarded
                                // from a failed request.
                                failureCallback(0, "请及时支付..")
                                mHandler.removeCallbacks(this@OrderStatusPoller)
                            } else {
                                // The next poll goes onto the main-looper handler 800 ms later, so
                                // repeated polls never overlap while this runnable is pending only
                                // once.
                                mHandler.postDelayed(this@OrderStatusPoller, 800)
                            }
                        } else {
                            successCallback(result)
                            mHandler.removeCallbacks(this@OrderStatusPoller)
                        }
                    },
                    { code, msg ->
                        failureCallback(code, msg)
                        // A request failure ends polling at once and passes the request's code and
                        // message on.
                        mHandler.removeCallbacks(this@OrderStatusPoller)
                    }
            )
        }
    }
}
