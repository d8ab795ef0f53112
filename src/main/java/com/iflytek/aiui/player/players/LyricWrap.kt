/*
 * Groups the list of Lyric lines for one song.
 */
package com.iflytek.aiui.player.players

data class LyricWrap(
    var lyric: List<Lyric>
)
