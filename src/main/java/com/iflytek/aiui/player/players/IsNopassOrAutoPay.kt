/*
 * Data class pairing an integer status with a sign date string.
 */
package com.iflytek.aiui.player.players

data class IsNopassOrAutoPay(
    var status: Int,
    var signDate: String
)
