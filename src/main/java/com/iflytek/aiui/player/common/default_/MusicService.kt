/*
 * Defines the contract for resolving a MetaItem into link JSON, with results and errors delivered
 * through callbacks.
 */
package com.iflytek.aiui.player.common.default_

import com.iflytek.aiui.player.common.data.MetaItem
import org.json.JSONObject

interface MusicService {
    fun retrieveURL(
        item: MetaItem,
        success: (jsonObject: JSONObject) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    )
}
