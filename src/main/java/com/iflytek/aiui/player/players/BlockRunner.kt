/*
 * Wraps a lambda as a callable object that simply runs it.
 */
package com.iflytek.aiui.player.players

internal class BlockRunner(
    private val block: () -> Unit
): () -> Unit {
    override fun invoke() {
        block()
    }
}
