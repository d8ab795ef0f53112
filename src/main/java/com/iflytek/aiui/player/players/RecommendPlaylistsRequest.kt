/*
 * Requests a page of recommended playlists ordered by sort, sending sort, pn and rn with the
 * common parameters, and passes the decoded playlists to success.
 */
package com.iflytek.aiui.player.players

class RecommendPlaylistsRequest(
    private val remote: KuwoMusicRemote,
    private val sort: String,
    private val page: Int,
    private val pageSize: Int,
    private val success: (PlayLists) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.apply {
            // failed serves both as invokePost's error callback and as the parser's fallback, so
            // both paths report through one handler.
            invokePost(
                baseHost + "/kuwo/playlist/recommend",
                commonParams, listOf("sort" to sort, "pn" to page, "rn" to pageSize),
                {
                    // Null data reports -1 to failed.
                    mGson.fromJson<KuWoRemoteResponse<PlayLists>>(it, RecommendPlaylistsTypeToken().type
                    ).data?.run {
                        success(this)
                    } ?: failed(-1, "get PlayLists is null")
                },
                failed
            )
        }
    }
}
