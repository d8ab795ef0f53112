/*
 * Puts the received product types on the shared PayAndProductType object and counts down the
 * latch.
 */
package com.iflytek.aiui.player.players

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ProductTypesHandler(
    private val payAndProductType: Ref.ObjectRef<Any?>,
    private val cb: CountDownLatch
) : (List<ProductType>) -> Unit {
    override fun invoke(productType: List<ProductType>) {
        (payAndProductType.element as PayAndProductType).apply {
            this.productTypes = productType
        }
        cb.countDown()
    }
}
