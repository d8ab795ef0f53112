/*
 * Media player that gets playable links for items from a DefaultMusicService, checking the network
 * first and reporting failures as numeric error codes. It only accepts items from source "kuwo"
 * with a non-empty itemid, and builds playback records from that itemid.
 */
package com.iflytek.aiui.player.common.default_

import android.content.Context

import com.iflytek.aiui.player.common.data.MetaItem
import com.iflytek.aiui.player.common.logger.Logger
import com.iflytek.aiui.player.common.logger.Record
import com.iflytek.aiui.player.common.player.AbstractMediaPlayer
import com.iflytek.aiui.player.common.rpc.RPC
import com.iflytek.aiui.player.common.storage.Storage
import com.iflytek.aiui.player.common.utils.NetworkUtil

import org.json.JSONObject

open class DefaultMediaPlayer(context: Context, var mConfig:Map<String, String>, rpc: RPC, storage: Storage, logger: Logger) : AbstractMediaPlayer(context, mConfig, rpc, storage, logger) {

    private var mMusicService: MusicService? = null
    private var currentItem:MetaItem? = null

    /**
     * Property initializers run before init, so mMusicService is null here and a
     * DefaultMusicService bound to this player is created.
     */
    init {
        if(mMusicService == null){
            mMusicService = DefaultMusicService(this)
        }
    }

    override fun retrieveURL(item: MetaItem, callback: (String) -> Unit) {
        getURL(item, callback, true)
    }

    /**
     * Without network it reports 2002 and never calls callback. Otherwise it stores the item as
     * currentItem and passes the service's "audiopath" field on. Service failures go to onError as
     * 5002 with the service's code and description.
     */
    private fun getURL(item: MetaItem, callback: (url:String)->Unit, retry: Boolean) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onError(2002)
            return
        }

        currentItem = item

        mMusicService?.retrieveURL(item, { jobj ->
            val url = jobj.optString("audiopath")
            callback(url)
        }, { errorCode, desc ->
                onError(5002, "track link failed code: $errorCode description: $desc")
        })
    }

    /**
     * Unlike getURL, this hands back the whole JSON result and reports errors through
     * errorCallback rather than onError. It does not touch currentItem.
     */
    override fun getAudioUrls(item: MetaItem, callback: (JSONObject) -> Unit, errorCallback:(Int, String) -> Unit) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            errorCallback(2002, "no net")
            return
        }

        mMusicService?.retrieveURL(item, { jobj ->
            callback(jobj)
        }, { errorCode, desc ->
            errorCallback(5002, "track link failed code: $errorCode description: $desc")
        })
    }

    override fun generateRecord(item: MetaItem): Record? {
        return Record(sn, item.source, item.info.optString("itemid", ""), System.currentTimeMillis(), 0, item.sid)
    }

    override fun canDispose(item: MetaItem):Boolean {
        // For example, source "kuwo" with itemid "123" gives true. An empty or missing itemid, or
        // any other source, gives false.
        return if(item.info.has("itemid") && item.info.optString("itemid", "").let { it.length > 0 } && item.source == "kuwo"){
            true
        }else{
            false
        }
    }
}
