/*
 * Fetches one page of songs from a playlist: page and pageSize are sent as pn and rn, pid is added
 * only when set, and the decoded SongList goes to success.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

class PlaylistSongsRequest(
    private val remote: KuwoMusicRemote,
    private val page: Int,
    private val pageSize: Int,
    private val pid: Long,
    private val success: (SongList) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.apply {
            val list = arrayListOf<Pair<String, Any>>(
                "pn" to page,
                "rn" to pageSize
            )
            // the playlist id is only sent when one was given
            if (pid != -1L) {
                // -1 marks no playlist, so pid 123 sends pn, rn and pid, while -1 sends only pn
                // and rn.
                list.add("pid" to pid)
            }
            invokePost(
                baseHost + "/kuwo/playlist/getMusicByPid",
                commonParams, list,
                {
                    // Null data goes to failed with code -1, and failed also serves as
                    // invokePost's error callback.
                    mGson.fromJson<KuWoRemoteResponse<SongList>>(
                        it, object : TypeToken<KuWoRemoteResponse<SongList>>() {}.type
                    ).data?.run {
                        success(this)
                    } ?: failed(-1, "get lyric is null")
                },
                failed
            )
        }
    }
}
