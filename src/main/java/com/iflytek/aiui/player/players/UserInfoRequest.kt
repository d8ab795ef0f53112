/*
 * Posts to the user-info endpoint with only the common parameters; UserInfoResponseHandler builds
 * AccountData for success, or reports failed.
 */
package com.iflytek.aiui.player.players

internal class UserInfoRequest(
    val remote: KuwoMusicRemote,
    val success: (AccountData) -> Unit,
    val failed: (Int, String) -> Unit
): () -> Unit {
    override fun invoke() {
        remote.invokePost(
            remote.baseHost + "/kuwo/userInfo",
            remote.commonParams,
            null,
            UserInfoResponseHandler(this),
            failed
        )
    }
}
