/*
 * Parses the login reply and extracts the token from data.s, calling success with it or failed.
 */
package com.iflytek.aiui.player.players

import java.net.URLDecoder

internal class LoginResponseHandler(
    private val request: LoginRequest
) : (String) -> Unit {
    override fun invoke(json: String) {
        val type = KuwoTokenResponseType().type
        val response = request.remote.mGson.fromJson<KuwoTokenResponse>(json, type)
        // A missing data or s gives null; otherwise s is URL-decoded as UTF-8.
        val token = response.data?.s?.let { URLDecoder.decode(it, "UTF-8") }
        // Null and empty tokens both fail with code -1.
        if (token.isNullOrEmpty()) {
            request.failed(-1, "get kuwotoken is null")
        } else {
            request.success(token)
        }
    }
}
