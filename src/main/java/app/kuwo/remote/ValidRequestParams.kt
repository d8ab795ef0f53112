/*
 * Treats the parsed common parameters as usable only when appId, appKey and serialNumber are all
 * non-empty.
 */
package app.kuwo.remote

import android.text.TextUtils
import com.iflytek.aiui.player.common.data.CommonRequestParams

/**
 * @description 服务配置
 */
class ValidRequestParams(commonParams: String): CommonRequestParams(commonParams) {
    override fun isValid() = (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)
            && !TextUtils.isEmpty(serialNumber))
}
