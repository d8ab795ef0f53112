/*
 * Posts to the unbind endpoint with only the common parameters; UnbindResponseHandler reports
 * success, and transport errors go to failed.
 */
package com.iflytek.aiui.player.players

internal class UnbindRequest(
    private val remote: KuwoMusicRemote,
    val success: () -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.invokePost(
            remote.baseHost + "/kuwo/unbind",
            remote.commonParams,
            null,
            UnbindResponseHandler(this),
            failed
        )
    }
}
