/*
 * Gives Gson the full generic type of a response wrapping Data.
 */
package com.iflytek.aiui.player.players

import com.google.gson.reflect.TypeToken

class DataResponseType : TypeToken<KuWoRemoteResponse<Data>>()
