/*
 * Wraps the canTryListen integer; toString prints only canTryListen=value, without the class name.
 */
package com.iflytek.aiui.player.players

/**
 * 付费信息
 */
data class PayInfo(
        var canTryListen:Int
){
        override fun toString(): String {
                return "canTryListen=" +canTryListen
        }
}
