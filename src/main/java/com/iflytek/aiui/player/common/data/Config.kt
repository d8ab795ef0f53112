package com.iflytek.aiui.player.common.data

/**
 * @description 服务配置
 *
 * @param appID
 * @param appKey
 * @param serialNumber AIUI SN_码
 * @param scene
 */
class Config(val appID: String, val appKey: String, val scene: String, val serialNumber: String = "")
