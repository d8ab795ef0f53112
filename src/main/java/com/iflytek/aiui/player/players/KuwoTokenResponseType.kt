/*
 * Gson type token keeping KuWoRemoteResponse<Data>'s generic argument for login parsing.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

internal typealias KuwoTokenResponse = KuWoRemoteResponse<Data>

internal class KuwoTokenResponseType : TypeToken<KuwoTokenResponse>()
