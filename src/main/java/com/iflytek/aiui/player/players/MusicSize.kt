/*
 * Pairs a size and a format string; toString prints both quoted.
 */
package com.iflytek.aiui.player.players

data class MusicSize(
    var size: String,
    var format: String
){
    override fun toString(): String {
        return "size='$size', format='$format'"
    }
}
