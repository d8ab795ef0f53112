/*
 * Playback states exposed to callers, in the same order as MetaState.
 */
package com.iflytek.aiui.player.core

/**
 * 对外的播放状态
 */
enum class PlayState {
    IDLE, READY, LOADING, PLAYING, PAUSED, COMPLETE, ERROR
}
