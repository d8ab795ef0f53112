/*
 * Holds the payment and product option lists, which stay null until assigned; toString prints
 * both.
 */
package com.iflytek.aiui.player.players

class PayAndProductType {
    var payTypes: List<PayType>? = null
    var productTypes: List<ProductType>? = null

    override fun toString(): String {
        return "payTypes=" + payTypes + ", productTypes=" + productTypes
    }
}
