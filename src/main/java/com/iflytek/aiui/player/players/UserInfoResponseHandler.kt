/*
 * Parses the user-info reply, then runs an autoPay status query with the account token before
 * building AccountData for success. A failed status query still ends in success, only with default
 * status fields.
 */
package com.iflytek.aiui.player.players

import java.net.URLDecoder

internal class UserInfoResponseHandler(
    private val request: UserInfoRequest
) : (String) -> Unit {
    override fun invoke(json: String) {
        val type = AccountResponseType().type
        val response = request.remote.mGson.fromJson<TUserInfo>(json, type)
        val account = response.account?.account_data
        if (account != null) {
            // Only the query receives the decoded token; both AccountData branches store the raw
            // token. A null token is decoded as an empty string.
            val token = URLDecoder.decode(account.token ?: "", "UTF-8")
            // On query failure, status becomes 0 and the sign date becomes empty. In both
            // branches, missing fields default to "", false or -1.
            request.remote.queryIsNopassOrRenewal(token, "autoPay", {
                val status = it
                request.success(
                    AccountData(
                        account.avatar_url ?: "",
                        account.vip_type ?: "",
                        account.is_vip ?: false,
                        status.status,
                        status.signDate,
                        account.expire_at ?: -1L,
                        account.username ?: "",
                        account.token ?: "",
                        account.info ?: ""
                    )
                )
            }, { _, _ ->
                request.success(
                    AccountData(
                        account.avatar_url ?: "",
                        account.vip_type ?: "",
                        account.is_vip ?: false,
                        0,
                        "",
                        account.expire_at ?: -1L,
                        account.username ?: "",
                        account.token ?: "",
                        account.info ?: ""
                    )
                )
            })
        } else {
            // A null account or account_data fails with code -1.
            request.failed(-1, "get account data is null")
        }
    }
}
