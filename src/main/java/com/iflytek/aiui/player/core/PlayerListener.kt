/*
 * Callbacks for player readiness, errors, release, media changes and play-state changes.
 */
package com.iflytek.aiui.player.core

import com.iflytek.aiui.player.common.data.MetaItem

interface PlayerListener {
    fun onPlayerReady()

    fun onError(errCode: Int, message: String)

    fun onPlayerRelease()

    fun onMediaChange(mediaItem: MetaItem)

    fun onStateChange(playState: PlayState)
}
