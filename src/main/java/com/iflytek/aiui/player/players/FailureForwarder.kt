/*
 * Wraps a (code, message) failure callback and passes each call through unchanged.
 */
package com.iflytek.aiui.player.players

internal class FailureForwarder(
    private val failed: (Int, String) -> Unit
): (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        failed(code, msg)
    }
}
