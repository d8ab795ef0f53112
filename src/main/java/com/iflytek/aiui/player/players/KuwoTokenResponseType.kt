package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

internal typealias KuwoKuwoToken = KuWoRemoteResponse<Data>

/**
 * TypeToken subclass, so Gson can deserialize the generic login response.
 */
internal class KuwoTokenResponseType : TypeToken<KuwoKuwoToken>()
