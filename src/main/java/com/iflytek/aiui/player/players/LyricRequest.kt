/*
 * Requests the lyrics of one item by posting its id as the itemid parameter, then decodes the
 * reply and delivers its lyric list to success.
 */
package com.iflytek.aiui.player.players

class LyricRequest(
    private val remote: KuwoMusicRemote,
    private val itemId: String,
    private val success: (List<Lyric>) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/get_lyric",
                commonParams, listOf("itemid" to itemId),
                { mGson.fromJson<KuWoRemoteResponse<LyricWrap>>(it, LyricResponseType().type).data?.run {
                    // Null data yields failed with code -1 instead.
                    success(lyric)
                } ?: failed(-1, "get lyric is null") },
                failed
            )
        }
    }
}
