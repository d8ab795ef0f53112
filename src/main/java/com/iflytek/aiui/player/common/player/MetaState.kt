package com.iflytek.aiui.player.common.player

/**
 * 播放器状态：IDLE 未就绪，READY 就绪，LOADING 取地址/缓冲中，PLAYING 播放中，PAUSED 已暂停，
 * COMPLETE 播放完毕，ERROR 出错。
 */
enum class MetaState {
    IDLE, READY, LOADING, PLAYING, PAUSED, COMPLETE, ERROR
}
