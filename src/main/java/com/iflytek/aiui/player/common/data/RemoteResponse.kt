package com.iflytek.aiui.player.common.data

import org.json.JSONArray

/**
 * @description 服务配置
 *
 * @param timestamp (Long) 时间戳
 * @param info (JSONArray) 返回结果
 * @param total (Int) 结果总数
 * @param sid (String) 服务请求唯一凭证
 * @param page (Int) 服务分页，当前页码
 * @param pageSize (Int) 服务分页，每页数据条数
 */
class RemoteResponse(
    val timestamp: Long,
    val info: JSONArray,
    val total: Int,
    val sid: String = "",
    val page: Int,
    val pageSize: Int
) {

    /**
     * One "name: value" line per field, each ending in a newline; info prints as its JSONArray
     * text.
     */
    override fun toString(): String {
        return "timestamp: $timestamp\n" +
                "info: $info\n" +
                "total: $total\n" +
                "sid: $sid\n" +
                "page: $page\n" +
                "pageSize: $pageSize\n"
    }
}
