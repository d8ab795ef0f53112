/*
 * Pairs an order id with an integer status as a mutable holder.
 */
package com.iflytek.aiui.player.players

data class OrderStatus(var orderId:Long,var status:Int)
