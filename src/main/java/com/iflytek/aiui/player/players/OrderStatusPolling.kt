/*
 * Starts polling one order's status by storing a poller on the remote and posting it to its
 * handler.
 */
package com.iflytek.aiui.player.players

class OrderStatusPolling(
    private val remote: KuwoMusicRemote,
    private val orderId: String,
    private val pollTime: Int,
    private val success: (OrderStatus) -> Unit,
    private val failed: (Int, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        remote.apply {
            // pollTime is in seconds; times 1000L gives a Long in milliseconds, so 30 becomes
            // 30000.
            pollTask = OrderStatusPoller(orderId, System.currentTimeMillis(), pollTime * 1000L,
                {
                    // Missing data maps to order id -1 and status 0.
                    success(OrderStatus(it.data?.orderId ?: -1L, it.data?.status ?: 0))
                }, failed)
            mHandler.post(pollTask!!)
        }
    }
}
