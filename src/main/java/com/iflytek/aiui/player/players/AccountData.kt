/*
 * Camel-case account record; every field must be supplied at construction, and none is nullable.
 */
package com.iflytek.aiui.player.players

data class AccountData(
        var avatarUrl: String,
        var vipType: String,
        var isVip: Boolean,
        var status: Int,
        var signDate: String,
        var expireAt: Long,
        var username: String,
        var token: String,
        var info: String
)
