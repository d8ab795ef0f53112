package com.iflytek.aiui.player.common.storage

/**
 * 播放器的持久化存储，由宿主提供。
 */
interface Storage
