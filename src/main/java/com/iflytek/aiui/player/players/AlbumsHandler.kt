/*
 * Parses a JSON response body into an albums list and passes it to success, or calls failed with
 * code -1 when the data field is absent.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

internal class AlbumsHandler(
    private val request: ArtistAlbumRequest
) : (String) -> Unit {
    override fun invoke(it: String) {
        request.run {
            remote.apply {
                // The anonymous TypeToken keeps the nested generic type that Gson needs.
                mGson.fromJson<KuWoRemoteResponse<AlbumsList>>(
                    it, object : TypeToken<KuWoRemoteResponse<AlbumsList>>() {}.type
                ).data?.run {
                    success(this)
                } ?: failed(-1, "get AlbumsList is null")
            }
        }
    }
}
