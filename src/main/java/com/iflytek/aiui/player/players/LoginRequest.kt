/*
 * Posts mobile, code and timestamp to the login endpoint along with the remote's common
 * parameters; LoginResponseHandler turns the reply into a token for success, and transport errors
 * go to failed.
 */
package com.iflytek.aiui.player.players

/**
 * Unlike the other requests here, failed comes before success in the constructor.
 */
internal class LoginRequest(
    val remote: KuwoMusicRemote,
    private val mobile: String,
    private val code: String,
    private val timestamp: String,
    val failed: (Int, String) -> Unit,
    val success: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.invokePost(
            remote.baseHost + "/kuwo/login",
            remote.commonParams,
            listOf(
                "mobile" to mobile,
                "code" to code,
                "tm" to timestamp
            ),
            LoginResponseHandler(this),
            failed
        )
    }
}
