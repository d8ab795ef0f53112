/*
 * Holds one song's metadata as a mutable data class, nesting MusicSize and PayInfo values, and
 * prints its fields as a flat list.
 */
package com.iflytek.aiui.player.players

data class Song(
    var artist: String,
    var releaseDate: String,
    var album: String,
    var musicSize: List<MusicSize>,
    var noVipFormat: List<String>,
    var format: List<String>,
    var overseasCopyright: String,
    var albumId: Long,
    var artistId: Long,
    var isdownload: String,
    var isListener: String,
    var pic: String,
    var overseasPay: String,
    var duration: Int,
    var pic120: String,
    var name: String,
    var online: Int,
    var id: Long,
    var pic300: String,
    var payInfo: PayInfo,
    var pic500: String
) {
    /**
     * Replaces the generated toString, so the output has no leading Song( wrapper, while equals,
     * hashCode and copy still cover all twenty-one properties.
     */
    override fun toString(): String {
        // Numeric fields such as albumId are printed in quotes like strings.
        return "artist='$artist', releaseDate='$releaseDate', album='$album', musicSize=$musicSize, " +
                "noVipFormat=$noVipFormat, format=$format, overseasCopyright='$overseasCopyright', " +
                "albumId='$albumId', artistId='$artistId', isdownload='$isdownload', isListener='$isListener', " +
                "pic='$pic', overseasPay='$overseasPay', duration='$duration', pic120='$pic120', name='$name', " +
                "online='$online', id='$id', pic300='$pic300', payInfo=$payInfo, pic500='$pic500'"
    }
}
