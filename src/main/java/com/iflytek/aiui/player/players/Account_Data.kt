/*
 * Mutable snake-case account record with defaults, so it can be created empty and filled field by
 * field; the custom accessors only read and write the backing field.
 */
package com.iflytek.aiui.player.players

class Account_Data {
    var avatar_url: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var vip_type: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * Defaults to true rather than false, and may be set to null.
     */
    var is_vip: Boolean? = true
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * Defaults to -1 until set, and may be set to null.
     */
    var expire_at: Long? = -1
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var username: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var token: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var info: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }

}
