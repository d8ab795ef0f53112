/*
 * Album list whose total is kept as a string; toString omits the class name.
 */
package com.iflytek.aiui.player.players

data class AlbumsList(var total: String, var list: List<Albums>) {
    override fun toString(): String {
        return "total='$total', list=$list"
    }
}
