/*
 * Holds one singer's profile, including song count and an album count that is kept as text.
 */
package com.iflytek.aiui.player.players

/**
 * 歌手
 */
data class Singer(
        var name:String,
        var id:Long,
        var headPic:String,
        var musicNum:Int,
        var country:String,
        var albumNum:String) {
        /**
         * Prints the fields without the class name, with strings quoted.
         */
        override fun toString(): String {
                return "name='$name', id=$id, headPic='$headPic', musicNum=$musicNum, country='$country', albumNum='$albumNum'"
        }
}
