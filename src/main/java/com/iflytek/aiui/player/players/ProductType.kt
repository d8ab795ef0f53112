/*
 * Describes one product option; its price is text, and every field defaults to empty.
 */
package com.iflytek.aiui.player.players

class ProductType {
    var price:String=""
    var title:String=""
    var productType:String=""

    override fun toString(): String {
        return "price=" +price +", title=" +title +", productType=" +productType
    }
}
