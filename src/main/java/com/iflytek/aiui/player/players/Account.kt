/*
 * Pairs an account type string with optional account details; the accessors only pass values
 * through.
 */
package com.iflytek.aiui.player.players

class Account {
    var type: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var account_data: Account_Data? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }
}
