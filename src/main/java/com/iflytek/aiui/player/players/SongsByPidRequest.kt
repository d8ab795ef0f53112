/*
 * Fetches one page of songs for a given playlist id, sending pid with pn and rn, and passes the
 * decoded SongList to success.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

class SongsByPidRequest(
    private val remote: KuwoMusicRemote,
    private val pid: Long,
    private val page: Int,
    private val pageSize: Int,
    private val success: (SongList) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.apply {
            invokePost(
                baseHost + "/kuwo/playlist/getMusicByPid",
                commonParams, listOf("pid" to pid, "pn" to page, "rn" to pageSize),
                {
                    // Unlike the request that adds pid only when set, pid is always included here,
                    // even when it is -1; null data reports failed with -1.
                    mGson.fromJson<KuWoRemoteResponse<SongList>>(it,
                        object : TypeToken<KuWoRemoteResponse<SongList>>() {}.type
                    ).data?.run {
                        success(this)
                    } ?: failed(-1, "get SongList is null")
                },
                failed
            )
        }
    }
}
