/*
 * Callbacks a MetaAbstractPlayer fires on state, ready, release and error events.
 */
package com.iflytek.aiui.player.common.player

interface MetaListener {

    fun onStateChange(state: MetaState)
    fun onReady()
    fun onRelease()
    fun onError(error: Int, description: String)

}
