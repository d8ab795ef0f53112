/*
 * Contract for a remote music service: two enums name media categories and search kinds, and
 * queryUserInfo reports through success or failure callbacks.
 */
package com.iflytek.aiui.player.common.remote

import com.iflytek.aiui.player.common.data.RemoteResponse

interface RemoteService {

    enum class RemoteMediaType {
        RecommendFM,
        HotSpecial,
        Rank,
        DailyRecommend,
        CloudList
    }

    enum class RemoteSearchType {
        SingleSong,
        Album,
        Special,
        Lyrics
    }

    fun queryUserInfo(success: (RemoteResponse) -> Unit, failed: (Int, String) -> Unit)
}
