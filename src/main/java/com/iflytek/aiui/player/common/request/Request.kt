/*
 * Base for JSON-RPC 2.0 style messages made of an id, a method name and a params object. A message
 * is either built new from a method name, which takes the next id, or restored from JSON.
 * Subclasses fill params through addParam and read them back with the getters, and toJSONString
 * writes the whole message.
 */
package com.iflytek.aiui.player.common.request

import org.json.JSONObject

abstract class Request {
    companion object {
        /**
         * Any unrecognised method, including "getKGAuth", yields null.
         */
        fun decodeRequest(data: JSONObject): Request? {
            return when (data.optString("method")) {
                "updateKGAuth" -> KGTokenUpdate.createFromJSON(data.toString())
                else -> null
            }
        }

        /**
         * One counter shared by every subclass.
         */
        var lastID: Int = 0
    }

    val id: Int
    val params: JSONObject
    val method: String

    constructor(serializeData: JSONObject) {
        id = serializeData.optInt("id")
        params = serializeData.optJSONObject("params")
        method = serializeData.optString("method")
    }

    constructor(method: String) {
        // The id stays in 0 to 9999 while lastID keeps growing: when lastID goes from 9999 to
        // 10000, the id is 0.
        id = ++lastID % 10000
        params = JSONObject()
        this.method = method
    }

    protected fun addParam(key: String, value: String) {
        params.put(key, value)
    }

    protected fun addParam(key: String, value: Int) {
        params.put(key, value)
    }

    protected fun getStringParam(key: String): String {
        return params.optString(key) ?: ""
    }

    protected fun getIntParam(key: String): Int {
        return params.optInt(key)
    }

    fun toJSONString(): String {
        val json = JSONObject()
        json.put("jsonrpc", "2.0")
        json.put("id", id)
        json.put("method", method)
        json.put("params", params)
        return json.toString()
    }

    /**
     * Params are compared by their serialized text rather than key by key.
     */
    override fun equals(other: Any?): Boolean {
        return other is Request &&
                this.id == other.id &&
                this.method == other.method &&
                this.params.toString() == other.params.toString()
    }

    /**
     * Built from the same three parts as equals, so requests that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        return id.hashCode() + method.hashCode() + params.toString().hashCode()
    }
}
