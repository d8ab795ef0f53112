/*
 * Describes one payment option by type code and title, both empty by default.
 */
package com.iflytek.aiui.player.players

class PayType{
    var payType:String=""
    var title:String=""

    override fun toString(): String {
        return "payType=" +payType +", title=" +title
    }
}
