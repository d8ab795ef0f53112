/*
 * Mutable holder for payment order fields, each nullable with a preset default value.
 */
package com.iflytek.aiui.player.players

class Data {
    var payOrderId: String? = null
    var tm: String? = ""
    var s: String? = ""
    var orderId: Long? = -1
    var price: Float? = 1.0f
    var qrcode: String? = ""
    var status: Int? = 0
}
