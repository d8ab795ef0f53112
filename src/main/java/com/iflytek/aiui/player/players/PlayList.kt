/*
 * Holds one song list's play and favorite counts, picture, id, title, song count and info text.
 */
package com.iflytek.aiui.player.players

/**
 * 歌曲列表
 */
data class PlayList(
        var playNum:Long,
        var favorcnt:Long,
        var pic:String,
        var id:Long,
        var title:String,
        var musicnum:Int,
        var info:String
){
        /**
         * Replaces the data-class default; string fields appear inside single quotes.
         */
        override fun toString(): String {
                return "PlayList(playNum=$playNum, favorcnt=$favorcnt, pic='$pic', id=$id, title='$title', musicnum=$musicnum, info='$info')"
        }
}
