package com.iflytek.aiui.player.common.data

import org.json.JSONObject

/**
 * 一条可播放的媒体内容：语义结果中的一项（info），及其所属的技能（service）与会话 sid。
 * source、url 取自 info 的同名字段，defaultMusicFormat 取 info 的 "format"（可为空）。
 */
class MetaItem(val info: JSONObject, val service: String = "", val sid: String = "") {
    val source: String get() = info.optString("source")
    val url: String get() = info.optString("url")
    val defaultMusicFormat: String get() = info.optString("format")
}
