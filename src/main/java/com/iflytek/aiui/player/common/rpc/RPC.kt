package com.iflytek.aiui.player.common.rpc

/**
 * 播放器与宿主间的请求通道，播放器通过它向宿主发出 [com.iflytek.aiui.player.common.request.Request]。
 */
interface RPC
