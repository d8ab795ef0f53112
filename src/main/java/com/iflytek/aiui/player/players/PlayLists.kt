/*
 * Groups song lists with a total that is kept as text, not a number.
 */
package com.iflytek.aiui.player.players

data class PlayLists(
        var total:String,
        var list:List<PlayList>)
{
    override fun toString(): String {
        return "total='" + total + '\'' +
                ", list=" + list
    }
}
