/*
 * Pairs a total, stored as text, with a list of songs.
 */
package com.iflytek.aiui.player.players

data class SongList(
    var total : String,
    var list:List<Song>
) {
    override fun toString(): String {
        return "total='$total', list=$list"
    }
}
