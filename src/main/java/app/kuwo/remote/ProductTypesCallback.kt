/*
 * Parses a raw response string into KuWoRemoteResponse<Data> with the remote's Gson and the type
 * token, then passes the productTypes list to success, or calls failed with code -1 when that list
 * is null.
 */
package app.kuwo.remote

import com.iflytek.aiui.player.players.Data
import com.iflytek.aiui.player.players.ProductType
import com.iflytek.aiui.player.players.KuWoRemoteResponse
import com.iflytek.aiui.player.players.KuwoMusicRemote

/**
 * @description 获取服务 ProductType 的回调
 */
class ProductTypesCallback(
    private val remote: KuwoMusicRemote,
    private val failed: (responseCode: Int, responseMsg: String) -> Unit,
    private val success: (productTypes: List<ProductType>) -> Unit
) : (String) -> Unit {

    override fun invoke(response: String) {
        val textType = ProductTypesTypeToken().type
        val data =
            remote.mGson.fromJson<KuWoRemoteResponse<Data>>(response, textType).productTypes

        // A missing productTypes field is reported through failed with code -1 instead of reaching
        // success.
        if (data == null) {
            failed.invoke(-1, "get productTypes is null")
        } else {
            success.invoke(data)
        }
    }

}
