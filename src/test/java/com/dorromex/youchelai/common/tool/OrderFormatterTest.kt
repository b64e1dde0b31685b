/*
 * Checks the status text chosen for an order from its type, its status and a flag, and which
 * colour resource each status value maps to.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderFormatterTest {
    @Test
    fun aCabinetOrderReadsInThirdPartyWords_theShopsOwnOrdersInItsOwn() {
        val servicing = OrderResultStatusEnum.PENDING_TRIPARTITE_SERVICING
        // The same servicing status reads differently only for cabinet orders; appointment orders
        // and the all-orders filter both get the shop's own wording.
        assertEquals("待三方服务", OrderFormatter.getStatusText(OrderTypeEnum.CABINET, servicing, true))
        assertEquals("待施工", OrderFormatter.getStatusText(OrderTypeEnum.APPOINTMENT, servicing, true))
        assertEquals("待施工", OrderFormatter.getStatusText(OrderTypeEnum.ALL, servicing, true))
        assertEquals("钥匙待还车主", OrderFormatter.getStatusText(OrderTypeEnum.SHOP_BILLING, OrderResultStatusEnum.KEY_PENDING_RETURNED, false))
    }

    @Test
    fun onlyACompletedOrderNotYetRatedAwaitsRating() {
        // For COMPLETE, the flag picks between the awaiting-rating text (false) and the completed
        // text (true); CANCELLED with false still gets the cancelled text.
        assertEquals("待评价", OrderFormatter.getStatusText(OrderTypeEnum.APPOINTMENT, OrderResultStatusEnum.COMPLETE, false))
        assertEquals("已完成", OrderFormatter.getStatusText(OrderTypeEnum.APPOINTMENT, OrderResultStatusEnum.COMPLETE, true))
        assertEquals("已取消", OrderFormatter.getStatusText(OrderTypeEnum.APPOINTMENT, OrderResultStatusEnum.CANCELLED, false))
    }

    @Test
    fun statusColours_inProgressGreen_completedBlack_closedGrey() {
        // getStatusColor takes the raw status value rather than the enum.
        assertEquals(R.color.common_green_12, OrderFormatter.getStatusColor(OrderResultStatusEnum.KEY_PENDING_RETURNED.value))
        assertEquals(R.color.common_black_1F, OrderFormatter.getStatusColor(OrderResultStatusEnum.COMPLETE.value))
        assertEquals(R.color.common_gray_90, OrderFormatter.getStatusColor(OrderResultStatusEnum.MANUAL_CLOSED.value))
    }
}
