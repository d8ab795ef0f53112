/*
 * Fetches the daily song list with a POST that carries only the common parameters (null extra
 * parameters), then decodes the reply and passes the songs to success.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

class DailyMusicRequest(
    private val remote: KuwoMusicRemote,
    private val success: (List<Song>) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/playlist/dailyMusic",
                commonParams, null,
                {
                    // A reply whose data is null goes to failed with code -1; the same failed is
                    // also given to invokePost as its error callback.
                    mGson.fromJson<KuWoRemoteResponse<List<Song>>>(
                        it, object : TypeToken<KuWoRemoteResponse<List<Song>>>() {}.type
                    ).data?.run {
                        success(this)
                    } ?: failed(-1, "get SongList is null")
                },
                failed
            )
        }
    }
}
