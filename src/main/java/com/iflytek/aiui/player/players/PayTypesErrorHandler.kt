/*
 * Records a failure's code and message into shared references and releases the latch, so a blocked
 * caller can read them.
 */
package com.iflytek.aiui.player.players

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PayTypesErrorHandler(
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
