/*
 * Album record with several cover sizes. toString prints name=value pairs without the class name
 * that a data class would add, and quotes every value except artistId and id.
 */
package com.iflytek.aiui.player.players

//专辑
data class Albums(
    var pic120: String, //专辑图片120*120
    var artist: String, //专辑歌手
    var releaseDate: String, //专辑发布日期
    var name: String, //专辑名称
    var artistId: Long, //专辑歌手id
    var id: Long, //专辑id
    var pic: String, //专辑图片
    var pic300: String, //专辑图片300*300
    var musicNum: Int, //专辑歌曲数
    var pic500: String //专辑图片500*500
) {
    override fun toString(): String {
        return "pic120='$pic120', artist='$artist', releaseDate='$releaseDate', name='$name', artistId=$artistId, id=$id, pic='$pic', pic300='$pic300', musicNum='$musicNum', pic500='$pic500'"
    }
}
