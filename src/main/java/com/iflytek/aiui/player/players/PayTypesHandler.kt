/*
 * Stores received pay types on the shared PayAndProductType object, then releases the latch.
 */
package com.iflytek.aiui.player.players

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PayTypesHandler(
    private val payAndProductType: Ref.ObjectRef<Any?>,
    private val cb: CountDownLatch
) : (List<PayType>) -> Unit {
    override fun invoke(payTypes: List<PayType>) {
        (payAndProductType.element as PayAndProductType).apply {
            this.payTypes = payTypes
        }
        cb.countDown()
    }
}
