/*
 * Reports success for any response body, without parsing it.
 */
package com.iflytek.aiui.player.players

internal class UnbindResponseHandler(
    private val request: UnbindRequest
): (String) -> Unit {
    override fun invoke(json: String) {
        request.success()
    }
}
