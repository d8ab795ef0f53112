/*
 * Plays one android.media.MediaPlayer at a time. play releases the current instance, moves to
 * LOADING and asks retrieveURL for an address; on the main thread it then builds a new instance
 * and prepares it asynchronously. mPlayer holds the current instance, and each listener compares
 * against it, so callbacks from a replaced instance are ignored. The play record is created when
 * preparation finishes. stopPlayer logs it, and completion, error, stop, release and the next play
 * all go through stopPlayer.
 */
package com.iflytek.aiui.player.common.player

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

import com.iflytek.aiui.player.common.data.MetaItem
import com.iflytek.aiui.player.common.logger.Logger
import com.iflytek.aiui.player.common.logger.Record
import com.iflytek.aiui.player.common.rpc.RPC
import com.iflytek.aiui.player.common.storage.Storage

/**
 * 用 android.media.MediaPlayer 播放的播放器内核：play 先经 [retrieveURL] 取得可播放地址再播放，
 * 状态经 [stateChange] 通知监听者；每首播放结束（完成、切歌或停止）时把 [generateRecord] 的播放记录
 * 交给 logger。
 *
 * config 的键：appId、appKey、scene、serialNumber，以及服务地址 host（可无）。
 */
abstract class AbstractMediaPlayer(
        context: Context,
        config: Map<String, String>,
        rpc: RPC,
        storage: Storage,
        logger: Logger
) : MetaAbstractPlayer(context, config.toMutableMap(), rpc, storage, logger) {

    /**
     * A key missing from config becomes an empty string, not null.
     */
    val appId: String = config["appId"] ?: ""
    val appKey: String = config["appKey"] ?: ""
    val SCENE: String = config["scene"] ?: ""
    val SN: String = config["serialNumber"] ?: ""
    val sn: String get() = SN
    /**
     * 音乐服务地址，无则用服务默认地址
     */
    val host: String? = config["host"]

    private val mHandler = Handler(Looper.getMainLooper())
    private var mPlayer: MediaPlayer? = null
    private var mRecord: Record? = null
    private var mStartTime = 0L

    override fun initialize() {
        super.initialize()
        stateChange(MetaState.READY)
    }

    /**
     * 取得 item 的播放地址；默认为 item.url
     */
    open fun retrieveURL(item: MetaItem, callback: (url: String) -> Unit) {
        callback(item.url)
    }

    /**
     * item 的播放记录，null 为不记录
     */
    open fun generateRecord(item: MetaItem): Record? = null

    override fun play(item: MetaItem) {
        // Releasing first logs the previous track's record before the new track starts loading.
        stopPlayer()
        stateChange(MetaState.LOADING)
        retrieveURL(item) { url ->
            // 取地址的回调可能不在主线程
            mHandler.post { startPlayer(item, url) }
        }
    }

    private fun startPlayer(item: MetaItem, url: String) {
        // An empty address reports error 5002 without creating a player, so mPlayer stays null.
        if (url.isEmpty()) {
            onError(5002, "empty url")
            return
        }
        val player = MediaPlayer()
        mPlayer = player
        player.setOnPreparedListener {
            // Ignores a prepare callback from an instance that has since been replaced or
            // released.
            if (it != mPlayer) return@setOnPreparedListener
            it.start()
            // The record is created only after preparation succeeds, so a track that fails to load
            // logs nothing.
            mRecord = generateRecord(item)
            mStartTime = System.currentTimeMillis()
            stateChange(MetaState.PLAYING)
        }
        player.setOnCompletionListener {
            if (it != mPlayer) return@setOnCompletionListener
            stopPlayer()
            stateChange(MetaState.COMPLETE)
        }
        player.setOnErrorListener { mp, what, extra ->
            if (mp == mPlayer) {
                stopPlayer()
                onError(5001, "media player error $what/$extra")
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and no COMPLETE follows the error.
            true
        }
        try {
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            stopPlayer()
            onError(5001, "media player error ${e.message}")
        }
    }

    override fun resume() {
        val player = mPlayer ?: return
        // Only a paused player restarts; in LOADING or READY the call does nothing.
        if (state() == MetaState.PAUSED) {
            player.start()
            stateChange(MetaState.PLAYING)
        }
    }

    override fun pause() {
        val player = mPlayer ?: return
        if (state() == MetaState.PLAYING) {
            player.pause()
            stateChange(MetaState.PAUSED)
        }
    }

    override fun seekTo(msec: Long) {
        mPlayer?.seekTo(msec.toInt())
    }

    override fun getCurrentPos(): Long = mPlayer?.currentPosition?.toLong() ?: 0L

    override fun getDuration(): Long = mPlayer?.duration?.toLong() ?: 0L

    /**
     * 停止当前播放并交出其播放记录
     */
    fun stop() {
        stopPlayer()
        stateChange(MetaState.READY)
    }

    override fun release() {
        stopPlayer()
        super.release()
        stateChange(MetaState.IDLE)
    }

    private fun stopPlayer() {
        val player = mPlayer ?: return
        // mPlayer is cleared before release, so a listener still queued for this instance sees a
        // mismatch and returns.
        mPlayer = null
        player.release()
        mRecord?.let {
            // Whole wall-clock seconds since playback started, with paused time included. Started
            // at 10 000 ms and stopped at 105 800 ms gives 95.
            it.playTime = ((System.currentTimeMillis() - mStartTime) / 1000).toInt()
            // The result of logging is ignored through empty success and failure callbacks.
            logger.record(it, {}, { _, _ -> })
        }
        mRecord = null
    }
}
