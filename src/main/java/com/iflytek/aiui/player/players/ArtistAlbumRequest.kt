/*
 * Builds and posts an artist-album page query to the remote; the parsed result goes to success and
 * transport errors go to failed.
 */
package com.iflytek.aiui.player.players

internal class ArtistAlbumRequest(
    val remote: KuwoMusicRemote,
    private val sort: String,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int,
    val success: (AlbumsList) -> Unit,
    val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // HOT maps to "0" and NEW to "1"; any other sort value is sent to the server unchanged.
        val sortStr = when (sort) {
            KuwoMusicRemote.HOT -> "0"
            KuwoMusicRemote.NEW -> "1"
            else -> sort
        }
        // AlbumsHandler receives this request so it can reach its callbacks.
        remote.invokePost(
            remote.baseHost + "/kuwo/artist/artist_album",
            remote.commonParams,
            listOf("id" to id, "sort" to sortStr, "pn" to page, "rn" to pageSize),
            AlbumsHandler(this),
            failed
        )
    }
}
