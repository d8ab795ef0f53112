/*
 * Generic response wrapper: a payload of caller-chosen type T plus account, pay and product type
 * lists, and status metadata.
 */
package com.iflytek.aiui.player.players

/**
 * 酷我音乐的响应数据bean
 */
class KuWoRemoteResponse<T> {
    var account: Account? = null
    var data: T? = null
    var payTypes: List<PayType>? = null
    var productTypes: List<ProductType>? = null
    var code: Int? = 0
    var msg: String? = ""
    var curTime: Long? = -1
    var profileId: String? = ""
    var reqId: String? = ""
    var desc: String? = ""
}
