/*
 * Wraps a music service's HTTP endpoints in callback-style methods on KuwoMusicRemote. Each method
 * builds its URL from host at call time and posts through the inherited invokePost together with
 * the shared commonParams. Most public calls go through ensureActive, which sends an activation
 * request while the activated flag is false. ensureActive then runs a small invokable request
 * object that posts, parses the JSON reply with the shared Gson into KuWoRemoteResponse, and calls
 * success or failed. Pay flows chain requests: pay types are fetched first, checkRenewalFrom then
 * queries them one at a time for renewal info, and unsigning reuses the pay type it finds. Order
 * polling re-posts a Runnable on the inherited mHandler, and the batch URL fetch runs on its own
 * thread, waits on a latch, and posts its result back through mHandler.
 */
package com.iflytek.aiui.player.players

import app.kuwo.remote.ProductTypesCallback
import app.kuwo.remote.ValidRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iflytek.aiui.player.common.remote.BaseRemoteService
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import kotlin.concurrent.thread

/**
 * 酷我音乐相关接口的请求封装，除取消续费外的接口调用前都会先确保设备已激活
 */
class KuwoMusicRemote @JvmOverloads constructor(
    commonParams: String,
    /**
     * 服务地址，宿主可换成自己的服务
     */
    public override var host: String = "https://api.example"
) : BaseRemoteService(ValidRequestParams(commonParams)) {

    /**
     * HOT and NEW are the sort values named in getSingerAlbums' docs. "0" to "9" are the singer
     * categories for searchSingerByClassify. FAVORITE and UN_FAVORITE are operations that
     * PlaylistMusicUpdateRequest and LikePlaylistRequest turn into the server's own op codes.
     */
    companion object {
        const val HOT = "hot"
        const val NEW = "new"
        const val CHINESE_MALE_SINGER = "1"
        const val CHINESE_FEMALE_SINGER = "2"
        const val COMBINATION_OF_CHINESE = "3"
        const val JAPANESE_AND_KOREAN_MALE_SINGERS = "4"
        const val JAPANESE_AND_KOREAN_FEMALE_SINGERS = "5"
        const val JAPAN_AND_SOUTH_KOREA_COMBINATION = "6"
        const val EUROPEAN_AND_AMERICAN_MALE_SINGER = "7"
        const val EUROPEAN_AND_AMERICAN_FEMALE_SINGER = "8"
        const val EUROPE_AND_THE_UNITED_STATES_COMBINED = "9"
        const val ALL_SINGERS = "0"
        const val FAVORITE = "FAVORITE"
        const val UN_FAVORITE = "UN_FAVORITE"
        const val NOPASS = "nopass"
        const val AUTOPAY = "autoPay"
        const val FORMAT_128KMP3 = "128kmp3"
        const val FORMAT_FLAC = "flac"
        const val FORMAT_320KMP3 = "320kmp3"
        const val FORMAT_AAC = "24kaac"
    }

    /**
     * Written only by active: true after a successful or already-activated reply, false after any
     * other failure, so ensureActive retries activation on the next call.
     */
    private var activated = false
    /**
     * Runnable whose queued runs cancelPolls removes from mHandler; null means cancelPolls has
     * nothing to remove.
     */
    internal var pollTask: OrderStatusPoller? = null
    /**
     * Shared by the response parsers of this class and its request classes. It is created on first
     * use.
     */
    val mGson by lazy { Gson() }

    /**
     * Reads host on every access, so assigning host later redirects every request built
     * afterwards, including those built by the request classes below.
     */
    val baseHost: String get() = host

    /**
     * Activation starts on construction with no-op callbacks. A method called before the reply
     * arrives still sees activated false and sends its own activation request.
     */
    init {
        active({ }, { _, _ -> })
    }

    /**
     * 已激活时直接执行[action]，否则先激活再执行
     */
    private fun ensureActive(
        failed: (code: Int, msg: String) -> Unit,
        action: () -> Unit
    ) {
        // Before activation, action runs only from active's success callback. An activation
        // failure goes to failed, and action never runs. Two calls made before activation
        // completes each send a separate activation request.
        if (activated) action()
        else active({ action() }, failed)
    }

    fun active(success: () -> Unit, failed: (code: Int, msg: String) -> Unit) {
        // Posts with no extra parameters. Only the two outcomes below touch activated.
        invokePost("$host/kuwo/active", commonParams, null,
            {
                activated = true
                success.invoke()
            },
            { code: Int, msg: String ->
                // 设备已激活过也视为激活成功
                if (msg.contains("该设备已被激活")) {
                    activated = true
                    success.invoke()
                } else {
                    activated = false
                    failed.invoke(code, msg)
                }
            })
    }

    fun cancelPolls(){
        // Does nothing when pollTask is null.
        pollTask?.let { mHandler.removeCallbacks(it) }
    }

    override fun destroy() {
        // The base class is torn down first, then pending poll runs are removed from mHandler.
        super.destroy()
        cancelPolls()
    }

    fun unsubscribe() {
        // Removes queued messages with what code 0 from mHandler.
        mHandler.removeMessages(0)
    }

    /**
     * Polls the order status every 800 ms, from startMillis on, until it is paid or timeoutMillis
     * has passed; then failed gets code 0 "请及时支付..". A failed request ends polling at once.
     */
    inner class OrderStatusPoller(
        private val orderId: String,
        private val startMillis: Long,
        private val timeoutMillis: Long,
        private val success: (obj: KuWoRemoteResponse<Data>) -> Unit,
        private val failed: (code: Int, msg: String) -> Unit
    ) : Runnable {

        override fun run() {
            invokePost("$host/kuwo/orderStatus", commonParams,
                listOf("orderId" to orderId),
                {
                    // Status 1 marks a paid order. A reply with no data object also counts as
                    // unpaid, because null is not 1.
                    val type = object : TypeToken<KuWoRemoteResponse<Data>>() {}.type
                    val result: KuWoRemoteResponse<Data> = mGson.fromJson(it, type)
                    if (result.data?.status != 1) {
                        // Example: with startMillis 10000 and timeoutMillis 5000, a reply read at
                        // 15001 fails (elapsed 5001 > 5000). A reply read at 15000 still schedules
                        // another run 800 ms later.
                        if (System.currentTimeMillis() - startMillis > timeoutMillis) {
                            // Clearing queued copies of this Runnable first means no stray run
                            // fires after failed has been called.
                            mHandler.removeCallbacks(this)
                            failed.invoke(0, "请及时支付..")
                        } else {
                            mHandler.postDelayed(this, 800)
                        }
                    } else {
                        mHandler.removeCallbacks(this)
                        success.invoke(result)
                    }
                },
                { code, msg ->
                    mHandler.removeCallbacks(this)
                    failed.invoke(code, msg)
                }
            )
        }
    }

    /**
     * 获取歌曲播放地址
     */
    fun getAudioUrl(
        itemId: String, format: String,
        success: (audioUrl: AudioUrl) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // The task is built and invoked inside the action, so its request goes out only after
        // activation has settled.
        ensureActive(failed) {
            TrackLinkTask(
                this, itemId, format,
                success, failed
            )()
        }
    }

    @Deprecated(
        "由于音乐播放的url有时效限制，目前是1个小时过期，所以批量获取可播放的url会存在无法播放的情况。此方法后期不维护",
        ReplaceWith("getAudioUrl()")
    )
    fun getAudioUrls(
        jsonArrayData: JSONArray,
        success: (result: JSONArray) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // FetchUrlsTask takes no failed callback, so here failed reports only an activation
        // failure. Per-item failures show up as resultCode -1 in the array passed to success.
        ensureActive(failed) {
            FetchUrlsTask(
                this, jsonArrayData, success
            )()
        }
    }

    /**
     * 同时获取包月支付类型和产品类型，最多等待5秒
     *
     */
    fun getPayAndProductType(
        payAndProductTypes: (result: PayAndProductType) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            // Ref holders give the handler objects shared mutable slots. result starts as an empty
            // PayAndProductType, failedCode as 0 and failedMsg as an empty string. An empty
            // failedMsg after the wait is read as no error.
            val result = Ref.ObjectRef<Any?>()
            result.element = PayAndProductType()
            // One count for each of the two requests below.
            val countDownLatch = CountDownLatch(2)
            val failedCode = Ref.IntRef()
            failedCode.element = 0
            val failedMsg = Ref.ObjectRef<Any?>()
            failedMsg.element = ""
            fetchPayTypes(
                PayTypesHandler(result, countDownLatch),
                PayTypesErrorHandler(failedCode, failedMsg, countDownLatch)
            )
            getProductType(
                ProductTypesHandler(result, countDownLatch),
                ProductTypesErrorHandler(failedCode, failedMsg, countDownLatch)
            )
            // Blocks whichever thread runs this action for up to 5 seconds. The return value of
            // await is ignored, so on timeout whatever result holds at that moment is delivered
            // unless an error was recorded.
            countDownLatch.await(5, TimeUnit.SECONDS)
            // A recorded error wins, even when the other request succeeded and filled its half of
            // result.
            if ((failedMsg.element as String).isNotEmpty()) failed.invoke(failedCode.element, failedMsg.element as String)
            else payAndProductTypes.invoke(result.element as PayAndProductType)
        }
    }

    private fun getProductType(
        success: (productTypes: List<ProductType>) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // Not wrapped in ensureActive itself; its only caller here, getPayAndProductType, is.
        // Parsing the reply is left to ProductTypesCallback, and false is passed as the last
        // invokePost argument, as fetchPayTypes does.
        invokePost("$host/kuwo/productType", commonParams, null,
            ProductTypesCallback(this, failed, success), failed, false)
    }

    /**
     * 查询包月免密或自动续费的情况
     *
     */
    fun queryIsNopassOrRenewal(
        kuwoToken: String,
        type: String,
        success: (code: IsNopassOrAutoPay) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // Fetches pay types, then scans them from the first one; checkRenewalFrom decides which
        // answer reaches success.
        ensureActive(failed) {
            PayTypesRequest(
                this, kuwoToken, type,
                success, failed
            )()
        }
    }

    /**
     * 下单并支付
     */
    fun orderAndPay(
        kuwoToken: String,
        autoPay: Boolean,
        payType: String,
        productType: String,
        amountPrice: Boolean = false,
        success: (orderAndPayData: OrderAndPayData) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // amountPrice is forwarded as OrderAndPayRequest's originalCode and sent to the server
        // under that name.
        ensureActive(failed) {
            OrderAndPayRequest(
                this, kuwoToken,
                autoPay,
                payType, productType, amountPrice,
                failed,
                success
            )()
        }
    }

    /**
     * 获取订单支付结果
     *
     */
    fun getPayResult(
        orderId: String,
        timeout: Int,
        success: (orderStatus: OrderStatus) -> Unit,
        failed: (code: Int, message: String) -> Unit
    ) {
        ensureActive(failed) {
            OrderStatusPolling(
                this, orderId, timeout,
                success, failed
            )()
        }
    }

    /**
     * 取消免密或自动续费
     */
    fun unsignNopassOrRenewal(
        kuwoToken: String,
        type: String,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // Not wrapped in ensureActive, so it runs regardless of the activated flag.
        // UnsignPayTypesHandler chains the renewal scan and the unsign request.
        fetchPayTypes(
            UnsignPayTypesHandler(this, kuwoToken, type, failed, success),
            failed
        )
    }

    /**
     * 获取歌单中的歌曲
     */
    fun getPlayListMusic(
        playListId: Long,
        offset: Int = 0,
        size: Int = 10,
        success: (params: SongList) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            PlaylistSongsRequest(
                this, offset, size, playListId,
                success, failed
            )()
        }
    }

    /**
     * 获取歌手专辑列表
     *
     * @param sort 排序方式：[HOT] 热门，[NEW] 新歌
     */
    fun getSingerAlbums(
        id: Long, sort: String, offset: Int = 0, size: Int = 10,
        success: (params: AlbumsList) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            ArtistAlbumRequest(
                this, sort, id, offset, size,
                success, failed
            )()
        }

    }

    /**
     * 按分类获取歌手列表
     *  @param category 歌手分类，取值见[ALL_SINGERS]等常量
     *  @param prefix 起始前缀
     */
    fun searchSingerByClassify(
        category: String, prefix: String, offset: Int = 0, size: Int = 10,
        success: (params: SingerList) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            SingerClassifyRequest(
                this, category, prefix,
                offset, size, success, failed
            )()
        }
    }

    /**
     * 收藏或取消收藏歌曲
     */
    fun editMusicFavorite(
        pid: Long, ids: Array<Long>, operation: String,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            PlaylistMusicUpdateRequest(
                this, operation, ids, pid,
                success, failed
            )()
        }
    }

    /**
     * 收藏或取消收藏歌单
     */
    fun editPlayListFavorite(
        playListId: Long, operation: String,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            LikePlaylistRequest(
                this, operation, playListId,
                success, failed
            )()
        }
    }

    /**
     * 获取专辑歌曲列表
     * @param offset 当前页面，默认0
     * @param size   页面显示条目，默认10
     */
    fun getAlbumsSong(
        id: Long, offset: Int = 0, size: Int = 10,
        success: (params: SongList) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            AlbumMusicTask(
                this, id, offset, size,
                success, failed
            )()
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(
        success: (result: AccountData) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            UserInfoRequest(
                this, success, failed
            )()
        }
    }

    /**
     * 用户登录
     */
    fun login(
        mobile: String,
        code: String,
        tm: String,
        success: (kuwoToken: String) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            LoginRequest(
                this, mobile, code, tm,
                failed, success
            )()
        }
    }

    /**
     * 获取歌单歌曲，默认每页10项
     */
    fun getPlaylistSongs(
        playlistId: Long,
        offset: Int = 0,
        limit: Int = 10,
        success: (params: SongList) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            SongsByPidRequest(
                this, playlistId, offset, limit,
                success, failed
            )()
        }
    }

    /**
     * 用户登出
     */
    fun logout(
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            UnbindRequest(
                this, success, failed
            )()
        }
    }

    /**
     * 获取用户收藏歌单列表
     */
    fun getFavoritePlayList(
        offset: Int,
        size: Int,
        success: (params: PlayLists) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            PlaylistTask(
                this, offset, size,
                success, failed
            )()
        }
    }

    /**
     * 获取每日推荐歌单
     *
     */
    fun getRecommendedDailyPlaylist(
        sort: String,
        offset: Int = 0,
        size: Int = 10,
        success: (playLists: PlayLists) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            RecommendPlaylistsRequest(
                this, sort, offset, size,
                success, failed
            )()
        }
    }

    /**
     * 获取每日推荐歌曲
     */
    fun getRecommendedDailySongs(
        success: (content: List<Song>) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            DailyMusicRequest(
                this, success,
                failed
            )()
        }
    }


    /**
     * 搜索歌手
     *
     * @param offset 第何页，默认0
     * @param size   每页显示条数,默认10
     */
    fun searchSingerByKeyWord(
        key: String,
        offset: Int = 0,
        size: Int = 10,
        success: (params: SingerList) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            SearchArtistRequest(
                this, key, offset, size,
                success, failed
            )()
        }
    }

    /**
     * 获取歌词接口
     */
    fun getLyric(
        itemId: String, success: (params: List<Lyric>) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            LyricRequest(
                this, itemId, success, failed
            )()
        }
    }

    /**
     * 发送短信验证码.
     */
    fun sendSMS(
        mobile: String,
        success: (result: String) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        ensureActive(failed) {
            SendSmsTask(
                this, mobile,
                failed, success
            )()
        }
    }

    /**
     * 获取包月的payTypes
     *
     * @param success 成功回调，返回payTypes列表
     * @param failed  错误处理回调
     */
    internal fun fetchPayTypes(
        success: (payTypes: List<PayType>) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // Data is typed as Any because only the payTypes field of the reply is read. A missing
        // payTypes gives code -1, while an empty list is passed on to success.
        invokePost("$host/kuwo/payType", commonParams, null,
            {
                val type = object : TypeToken<KuWoRemoteResponse<Any>>() {}.type
                val jsonBean: KuWoRemoteResponse<*> = mGson.fromJson(it, type)
                val payTypes = jsonBean.payTypes
                if (payTypes == null) {
                    failed.invoke(-1, "get payTypes is null")
                } else {
                    success.invoke(payTypes)
                }
            }, failed, false
        )
    }

    /**
     * 检查用户包月以后，是否为免密支付，（是否支持自动续费）
     *
     * @param success         检查完毕之后回调
     * @param index           当前检查的payType索引位置，初始为0，向上递增，服务器给出的payTypes列表都会检查一遍
     * @param callBackPaytype 回调当前检查完毕的payType，便于用户取消续费的时候需要使用
     */
    internal fun checkRenewalFrom(
        payTypes: List<PayType>,
        index: Int,
        kuwoToken: String,
        type: String?,
        success: (code: IsNopassOrAutoPay) -> Unit,
        failed: (code: Int, msg: String) -> Unit,
        callBackPaytype: ((payType: String) -> Unit)? = null
    ) {
        // Past the end means no pay type reported renewal info. success then gets status 0 with an
        // empty sign date, and callBackPaytype is not called. An empty list lands here at once
        // without any request.
        if (index >= payTypes.size) {
            success.invoke(IsNopassOrAutoPay(0, ""))
            return
        }
        // A null payType is sent as an empty string, and that same empty string is what
        // callBackPaytype would receive.
        val payType = payTypes[index].payType ?: ""
        // Requests run one after another, each started from the previous reply's callback, so the
        // scan takes one round trip per pay type checked.
        invokePost("$host/kuwo/isNopassOrRenewal", commonParams,
            listOf("kuwoToken" to kuwoToken, "type" to type, "payType" to payType),
            success = {
                val payMD = JSONObject(it).optJSONObject("data")
                if (payMD != null) {
                    val status = payMD.optInt("status")
                    // 签约日期
                    val signDate = payMD.optString("sign_date")
                    // Example with payTypes [A, B, C]: A answers status 0, so B is queried. B
                    // answers 2, so success gets (2, B's sign date), then callBackPaytype gets B,
                    // and C is never queried.
                    if (status != 0) { //有续费信息
                        success.invoke(IsNopassOrAutoPay(status, signDate))
                        callBackPaytype?.invoke(payType)
                    } else { //没有续费信息
                        checkRenewalFrom(
                            payTypes,
                            index + 1,
                            kuwoToken,
                            type,
                            success,
                            failed,
                            callBackPaytype
                        )
                    }
                } else {// 没有data对象
                    // A reply without a data object is treated like status 0, and the scan moves
                    // on.
                    checkRenewalFrom(
                        payTypes,
                        index + 1,
                        kuwoToken,
                        type,
                        success,
                        failed,
                        callBackPaytype
                    )
                }
            },
            failed = { code, message ->
                if (index == payTypes.size - 1) {
                    // Only a failure on the last pay type reaches failed; earlier failures are
                    // passed over. With [A, B], an error on A followed by status 0 on B ends in
                    // success with status 0.
                    failed.invoke(code, message)
                } else {
                    checkRenewalFrom(
                        payTypes,
                        index + 1,
                        kuwoToken,
                        type,
                        success,
                        failed,
                        callBackPaytype
                    )
                }
            }
        )
    }

    /**
     * 取消免密或自动续费
     */
    internal fun unsignRenewalRequest(
        payType: String,
        kuWoToken: String,
        devType: String,
        successCallback: () -> Unit,
        failedCallback: (code: Int, msg: String) -> Unit
    ) {
        // The reply body is discarded, so any request that completes without error counts as
        // success.
        invokePost("$host/kuwo/unsignNopassOrRenewal", commonParams,
            listOf("kuwoToken" to kuWoToken, "type" to devType, "payType" to payType),
            ResultIgnoringHandler(successCallback), failedCallback)
    }

    /**
     * 查到第一个有续费信息的 payType 后交给 success
     */
    fun checkRenew(
        kuwoToken: String,
        type: String,
        success: (PayType) -> Unit,
        failed: (Int, String) -> Unit
    ) {
        // The success given to checkRenewalFrom is empty, so when no pay type has renewal info
        // neither success nor failed is called. When one has, success gets the first PayType whose
        // payType equals the reported string. An entry whose payType is null was sent as an empty
        // string and will not match.
        fetchPayTypes({ payTypes ->
            checkRenewalFrom(payTypes, 0, kuwoToken, type, { }, failed) { payType ->
                payTypes.firstOrNull { it.payType == payType }?.let(success)
            }
        }, failed)
    }

    /**
     * Adapts a no-argument callback to invokePost's String success parameter by dropping the
     * response text.
     */
    inner class ResultIgnoringHandler(private val success: () -> Unit) : (String) -> Unit {
        override operator fun invoke(it: String) {
            success()
        }
    }

    /**
     * 设置调试模式
     */
    fun setDebugMode(isDebug: Boolean) {
        // isDebug is inherited from BaseRemoteService.
        this.isDebug = isDebug
    }


}

/**
 * Gson needs a TypeToken subclass to keep the generic argument at runtime. These two fix the reply
 * types for lyric and recommended-playlist responses.
 */
class LyricResponseType : TypeToken<KuWoRemoteResponse<LyricWrap>>()

class RecommendPlaylistsTypeToken : TypeToken<KuWoRemoteResponse<PlayLists>>()

/**
 * 先取 payTypes，再逐个查询免密或自动续费情况
 */
class PayTypesRequest(
    private val remote: KuwoMusicRemote,
    private val kuwoToken: String,
    private val type: String,
    private val success: (IsNopassOrAutoPay) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The scan starts only once pay types arrive; a failure fetching them goes straight to
        // failed.
        remote.fetchPayTypes({ payTypes ->
            remote.checkRenewalFrom(payTypes, 0, kuwoToken, type, success, failed)
        }, failed)
    }
}

class OrderAndPayRequest(
    private val remote: KuwoMusicRemote,
    private val kuwoToken: String,
    private val autoPay: Boolean,
    private val payType: String,
    private val productType: String,
    private val originalCode: Boolean,
    private val failed: (Int, String) -> Unit,
    private val success: (OrderAndPayData) -> Unit
) : () -> Unit {
    /**
     * autoPay goes out as "yes" or "no", while originalCode is sent as the Boolean itself.
     */
    override fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/orderAndpay",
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
                    val data = mGson.fromJson<KuWoRemoteResponse<Data>>(it, type).data
                    // A reply without data fails with -1. Missing fields fall back to "" for
                    // payOrderId, -1 for orderId and 0 for price.
                    if (data == null) {
                        failed(-1, "get order is null")
                    } else {
                        // The QR code text arrives percent-encoded and is decoded as UTF-8, so
                        // "a%2Fb" becomes "a/b". URLDecoder also turns '+' into a space.
                        success(
                            OrderAndPayData(
                                data.payOrderId ?: "",
                                data.orderId ?: -1L,
                                data.price ?: 0f,
                                URLDecoder.decode(data.qrcode ?: "", "UTF-8")
                            )
                        )
                    }
                },
                failed
            )
        }
    }
}

/**
 * 取消续费：查到有续费信息的 payType 后对它解约；没有续费产品时 failed 得到 -1
 */
class UnsignPayTypesHandler(
    private val remote: KuwoMusicRemote,
    private val kuwoToken: String,
    private val type: String,
    private val failed: (errorCode: Int, errorMsg: String) -> Unit,
    private val success: () -> Unit
) : (List<PayType>) -> Unit {
    /**
     * checkRenewalFrom calls success before callBackPaytype. Status 0 arises only when no pay type
     * had renewal info, and then failed gets -1. A nonzero status does nothing in success; the
     * callBackPaytype call that follows sends the unsign request, whose outcome reaches success or
     * failed.
     */
    override operator fun invoke(payTypes: List<PayType>) {
        remote.checkRenewalFrom(payTypes, 0, kuwoToken, type, success = { reveal ->
            if (reveal.status == 0) {
                failed(-1, "没有自动续费产品")
            }
        }, failed = failed, callBackPaytype = {
            remote.unsignRenewalRequest(it, kuwoToken, type, success, failed)
        })
    }
}

class SingerClassifyRequest(
    private val remote: KuwoMusicRemote,
    private val category: String,
    private val prefix: String,
    private val page: Int,
    private val pageSize: Int,
    private val success: (SingerList) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    /**
     * Paging goes out as pn (page) and rn (pageSize). A reply without data fails with -1.
     */
    override fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/artist/artist_classify",
                commonParams,
                listOf("category" to category, "prefix" to prefix, "pn" to page, "rn" to pageSize),
                {
                    val type = object : TypeToken<KuWoRemoteResponse<SingerList>>() {}.type
                    mGson.fromJson<KuWoRemoteResponse<SingerList>>(it, type).data?.run {
                        success(this)
                    } ?: failed(-1, "get SingerList is null")
                },
                failed
            )
        }
    }
}

class SearchArtistRequest(
    private val remote: KuwoMusicRemote,
    private val key: String,
    private val page: Int,
    private val pageSize: Int,
    private val success: (SingerList) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    /**
     * Same reply handling as SingerClassifyRequest; the keyword is sent as key, with pn and rn for
     * paging.
     */
    override fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/artist/search_artist",
                commonParams,
                listOf("key" to key, "pn" to page, "rn" to pageSize),
                {
                    val type = object : TypeToken<KuWoRemoteResponse<SingerList>>() {}.type
                    mGson.fromJson<KuWoRemoteResponse<SingerList>>(it, type).data?.run {
                        success(this)
                    } ?: failed(-1, "get SingerList is null")
                },
                failed
            )
        }
    }
}

class PlaylistMusicUpdateRequest(
    private val remote: KuwoMusicRemote,
    private val operation: String,
    private val ids: Array<Long>,
    private val pid: Long,
    private val success: () -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // These op codes are upper case, unlike the lower-case ones in LikePlaylistRequest. An
        // unknown operation is sent unchanged.
        val op = when (operation) {
            KuwoMusicRemote.FAVORITE -> "ADD"
            KuwoMusicRemote.UN_FAVORITE -> "DEL"
            else -> operation
        }
        val params = arrayListOf<Pair<String, Any?>>("op" to op)
        // -1 stands for no playlist id, and pid is then left out of the request.
        if (pid != -1L) {
            params.add("pid" to pid)
        }
        // Ids are joined with commas, e.g. [3, 7, 9] gives "3,7,9"; none leaves the parameter out.
        if (ids.isNotEmpty()) {
            params.add("ids" to ids.joinToString(","))
        }
        remote.apply {
            invokePost(
                baseHost + "/kuwo/playlist/music/update", commonParams, params,
                ResultIgnoringHandler(success), failed
            )
        }
    }
}

class LikePlaylistRequest(
    private val remote: KuwoMusicRemote,
    private val operation: String,
    private val pid: Long,
    private val success: () -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The playlist endpoint takes "add" and "delete"; any other operation string passes
        // through as given.
        val op = when (operation) {
            KuwoMusicRemote.FAVORITE -> "add"
            KuwoMusicRemote.UN_FAVORITE -> "delete"
            else -> operation
        }
        remote.apply {
            invokePost(
                baseHost + "/kuwo/playlist/like_playlist", commonParams,
                listOf("pid" to pid, "op" to op),
                ResultIgnoringHandler(success), failed
            )
        }
    }
}

class FetchUrlsTask(
    private val remote: KuwoMusicRemote,
    private val jsonArrayData: JSONArray,
    private val success: (JSONArray) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        // The whole job runs on a new thread, which the latch wait below blocks for up to 15
        // seconds.
        thread {
            // Re-parsing the string yields a separate copy. The caller's jsonArrayData is left
            // unchanged, and the copy is what success receives.
            val jsonArray = JSONArray(JSONTokener(jsonArrayData.toString()))
            val map = HashMap<String, JSONObject>()
            (0 until jsonArray.length()).map {
                jsonArray.optJSONObject(it)
            }.forEach {
                val itemid = it.optString("itemid")
                // Every entry starts unresolved, with empty expiretime and audiopath and
                // resultCode -1. itemid, source and albumid are rewritten as strings, with "" for
                // absent keys.
                it.put("expiretime", "")
                it.put("audiopath", "")
                it.put("resultCode", -1)
                it.put("itemid", itemid)
                it.put("source", it.optString("source"))
                it.put("albumid", it.optString("albumid"))
                // Keyed by itemid, so duplicate ids send one request.
                map[itemid] = it
            }
            // One count per map entry; both callbacks count down.
            val latch = CountDownLatch(map.size)

            remote.apply {
                map.values.forEach {
                    // One request per distinct itemid, sending albumid but no format, unlike
                    // TrackLinkTask.
                    invokePost(baseHost + "/kuwo/tranklink", commonParams, listOf(
                        "itemid" to it.optString("itemid"),
                        "albumid" to it.optString("albumid")
                    ),
                        failed = { _, _ ->
                            latch.countDown()
                        },
                        isRunMain = false,
                        success = {
                            val resultJsonArray = JSONObject(it).optJSONArray("data")
                            if (resultJsonArray != null && resultJsonArray.length() > 0) {
                                // Only the first element of data is used.
                                val trackLink = resultJsonArray.get(0) as JSONObject
                                // The entry is matched by the itemid in the response, not the
                                // one requested.
                                map[trackLink.optString("itemid")]?.apply {
                                    put("expiretime", trackLink.optString("expiretime"))
                                    put("audiopath", trackLink.optString("audiopath"))
                                    put("resultCode", 0)
                                    put("source", trackLink.optString("source"))
                                }
                            }
                            latch.countDown()
                        })
                }
                // After 15 seconds the result is delivered anyway, with whatever has resolved.
                latch.await(15, TimeUnit.SECONDS)
                // The filled copy reaches success through mHandler rather than on this worker
                // thread.
                mHandler.post {
                    success(jsonArray)
                }
            }
        }
    }
}

class PlaylistTask(
    private val remote: KuwoMusicRemote,
    private val start: Int,
    private val count: Int,
    private val success: (PlayLists) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/playlist/get_collect_playlist",
                commonParams,
                listOf("start" to start, "count" to count),
                {
                    // Paging is sent as start and count, not as the pn and rn used by the album
                    // and singer requests. A reply without data fails with -1.
                    val responseType = object : TypeToken<KuWoRemoteResponse<PlayLists>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<PlayLists>>(it, responseType)
                    response.data?.apply {
                        success(this)
                    } ?: failed(-1, "get playlist is null")
                },
                failed
            )
        }
    }
}

class AlbumMusicTask(
    private val remote: KuwoMusicRemote,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int,
    private val success: (SongList) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        remote.apply {
            // Paging is sent as pn and rn. A reply without data fails with -1.
            invokePost(
                baseHost + "/kuwo/album/music",
                commonParams,
                listOf("id" to id, "pn" to page, "rn" to pageSize),
                {
                    val responseType = object : TypeToken<KuWoRemoteResponse<SongList>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<SongList>>(it, responseType)
                    response.data?.let { data ->
                        success(data)
                    } ?: failed(-1, "get SongList is null")
                },
                failed
            )
        }
    }
}

class SendSmsTask(
    private val remote: KuwoMusicRemote,
    private val mobile: String,
    private val failed: (Int, String) -> Unit,
    private val success: (String) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        remote.apply {
            // success needs a non-empty tm in the reply's data and receives that tm. A null or
            // empty tm fails with -1.
            invokePost(baseHost + "/kuwo/sendsms", commonParams, listOf("mobile" to mobile),
                success = {
                    val responseType = object : TypeToken<KuWoRemoteResponse<Data>>() {}.type
                    val tm = mGson.fromJson<KuWoRemoteResponse<Data>>(it, responseType).data?.tm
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
}

class TrackLinkTask(
    private val remote: KuwoMusicRemote,
    private val itemId: String,
    private val format: String,
    private val success: (AudioUrl) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        remote.apply {
            // Uses the same endpoint as FetchUrlsTask but sends format instead of albumid. Only
            // the first AudioUrl of the reply is used, and a null or empty list fails with -1.
            invokePost(
                baseHost + "/kuwo/tranklink",
                commonParams,
                listOf("itemid" to itemId, "format" to format),
                {
                    val responseType = object : TypeToken<KuWoRemoteResponse<List<AudioUrl>>>() {}.type
                    val response = mGson.fromJson<KuWoRemoteResponse<List<AudioUrl>>>(it, responseType)
                    val data = response.data
                    if (data != null && data.isNotEmpty()) {
                        success(data.first())
                    } else {
                        failed(-1, "get audioUrl is null")
                    }
                },
                failed
            )
        }
    }
}
