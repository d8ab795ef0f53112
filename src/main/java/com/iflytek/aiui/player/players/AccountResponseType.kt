/*
 * Gson type token keeping KuWoRemoteResponse<Data>'s generic argument for user-info parsing.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

internal typealias TUserInfo = KuWoRemoteResponse<Data>

internal class AccountResponseType : TypeToken<TUserInfo>()
