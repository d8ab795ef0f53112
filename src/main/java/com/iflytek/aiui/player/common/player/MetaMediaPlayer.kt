/*
 * Plays a MetaItem straight from its own url, reusing DefaultMediaPlayer for the playback itself
 * and supplying no Record and no URL lookup.
 */
package com.iflytek.aiui.player.common.player

import android.content.Context
import android.text.TextUtils

import com.iflytek.aiui.player.common.data.MetaItem
import com.iflytek.aiui.player.common.default_.DefaultMediaPlayer
import com.iflytek.aiui.player.common.logger.Logger
import com.iflytek.aiui.player.common.logger.Record
import com.iflytek.aiui.player.common.rpc.RPC
import com.iflytek.aiui.player.common.storage.Storage

class MetaMediaPlayer(
        context: Context,
        config: MutableMap<String, String>,
        rpc: RPC,
        storage: Storage,
        logger: Logger
): DefaultMediaPlayer(context, config, rpc, storage, logger) {

    override fun generateRecord(item: MetaItem): Record? = null

    /**
     * The url is handed back synchronously and unchanged, even when it is empty, although
     * canDispose rejects such items.
     */
    override fun retrieveURL(item: MetaItem, callback: (url: String) -> Unit) {

        callback(item.url)

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so only items with a non-empty url are accepted.
     */
    override fun canDispose(item: MetaItem) = !TextUtils.isEmpty(item.url)

}
