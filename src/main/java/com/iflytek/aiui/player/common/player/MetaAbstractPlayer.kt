/*
 * Holds the state and listener plumbing that players share, while subclasses do the actual
 * playback. Subclasses report progress through stateChange and onError, which record the state and
 * fan it out to every registered MetaListener. The mActive flag gates all notification, so an
 * inactive player keeps tracking its state silently. initialize and release only toggle
 * mInitialized, so a repeated initialize does nothing until release has run.
 */
package com.iflytek.aiui.player.common.player

import android.content.Context

import com.iflytek.aiui.player.common.data.MetaItem
import com.iflytek.aiui.player.common.logger.Logger
import com.iflytek.aiui.player.common.request.Request
import com.iflytek.aiui.player.common.rpc.RPC
import com.iflytek.aiui.player.common.storage.Storage

import org.json.JSONObject

abstract class MetaAbstractPlayer(
        protected val context: Context,
        protected val config: MutableMap<String, String>,
        protected val rpc: RPC,
        protected val storage: Storage,
        protected val logger: Logger
) {

    var isDebug = false

    private var mInitialized = false
    /**
     * Listeners are never removed here, and a listener added twice is notified twice.
     */
    private val mListeners = ArrayList<MetaListener>()
    private var mState = MetaState.IDLE
    /**
     * Public and mutable; setting it back to true does not replay events that were skipped while
     * it was false.
     */
    var mActive: Boolean = true

    open fun initialize(){

        if (mInitialized) return

        mInitialized = true

    }

    fun addListener(listener: MetaListener){

        mListeners += listener
        // A listener added after the player has left IDLE gets onReady at once, because the READY
        // it missed is not sent again; an inactive player notifies no one.
        if (mActive && mState != MetaState.IDLE) listener.onReady()

    }

    open fun release(){

        mInitialized = false

    }

    abstract fun play(item: MetaItem)
    abstract fun resume()
    abstract fun pause()
    abstract fun seekTo(msec: Long)

    abstract fun getAudioUrls(item: MetaItem, callback: (data: JSONObject)->Unit, errorCallback: (code: Int, msg: String)->Unit)
    abstract fun getCurrentPos(): Long
    abstract fun getDuration(): Long

    abstract fun canDispose(item: MetaItem): Boolean

    /**
     * The default ignores every request: it returns false and calls neither success nor error.
     */
    open fun <T> onRequest(request: Request, success: (T) -> Unit, error: (code: Int, msg: String) -> Unit): Boolean { return false }

    open fun stateChange(state: MetaState){

        mState = state
        // an inactive player records its state but notifies no listeners
        if (!mActive) return
        // READY and IDLE get their own callback before the generic onStateChange, while every
        // other state gets only onStateChange.
        when(state){
            MetaState.READY -> mListeners.forEach{ it.onReady() }
            MetaState.IDLE -> mListeners.forEach{ it.onRelease() }
            else -> {}
        }
        mListeners.forEach { it.onStateChange(mState) }

    }

    protected fun onError(error: Int, description: String = ""){

        // stateChange runs first, so listeners see onStateChange(ERROR) before onError, and both
        // are skipped when the player is inactive.
        stateChange(MetaState.ERROR)

        if (!mActive) return

        mListeners.forEach { it.onError(error, description) }

    }

    protected fun state() = mState

}
