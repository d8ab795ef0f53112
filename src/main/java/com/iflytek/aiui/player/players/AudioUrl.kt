package com.iflytek.aiui.player.players

/**
 *  DESC : 音频播放所需要的补充信息
 */
data class AudioUrl(
    var expiretime: String,
    var itemid: String,
    var source: String,
    var audiopath: String
)
