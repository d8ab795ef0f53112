/*
 * Pairs a list of singers with their total, which is stored as text.
 */
package com.iflytek.aiui.player.players

data class SingerList(
        var total:String,
        var list:List<Singer>)
{
    override fun toString(): String {
        return "total='" + total + '\'' +
                ", list=" + list
    }
}
