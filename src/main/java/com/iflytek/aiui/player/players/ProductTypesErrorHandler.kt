/*
 * Saves an error code and message into the shared references and counts down the latch, which
 * wakes the thread waiting for product types.
 */
package com.iflytek.aiui.player.players

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ProductTypesErrorHandler(
    private val code: Ref.IntRef,
    private val errorMsg: Ref.ObjectRef<Any?>,
    private val cb: CountDownLatch
) : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, msg: String) {
        code.element = errorCode
        errorMsg.element = msg
        cb.countDown()
    }
}
