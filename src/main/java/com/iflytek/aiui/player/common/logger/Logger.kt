/*
 * Submits a Record, calling success, or failed with a code and message.
 */
package com.iflytek.aiui.player.common.logger

interface Logger {
    fun record(record: Record, success: (() -> Unit), failed: ((Int, String)->Unit))
}
