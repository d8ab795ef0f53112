/*
 * Holds one lyric line and its time, both as strings.
 */
package com.iflytek.aiui.player.players

data class Lyric(
    var lineLyric: String,
    var time: String
)
