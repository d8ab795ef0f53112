package app.kuwo.remote

import com.google.gson.reflect.TypeToken
import com.iflytek.aiui.player.players.Data
import com.iflytek.aiui.player.players.KuWoRemoteResponse

/**
 * @description 获取服务 ProductType 的TypeToken
 */
class ProductTypesTypeToken : TypeToken<KuWoRemoteResponse<Data>>()
