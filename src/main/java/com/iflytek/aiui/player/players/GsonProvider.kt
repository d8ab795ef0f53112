/*
 * Singleton provider that builds a new Gson instance on every invocation.
 */
package com.iflytek.aiui.player.players

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
