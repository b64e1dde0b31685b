package com.dorromex.youchelai.common.tool

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum.*

/**
 * How an order shows its type and status in the lists.
 *
 * Status texts follow the two wordings OrderResultStatusEnum's comments give ("A / B"): the first
 * is a key-cabinet order's, whose car goes to a third-party shop (keys taken from and returned to
 * the cabinet, "待三方服务"); the second is the shop's own order (appointment, designated driving,
 * shop billing: "待施工", "待质检", "车主已取钥匙"). A completed order not yet rated reads "待评价".
 */
object OrderFormatter {
    private const val TO_RATE = "待评价"

    /** Cabinet wording first, the shop's own wording second (the same text where one is given). */
    private fun texts(status: OrderResultStatusEnum): Pair<String, String> = when (status) {
        ORDER_PLACED -> "待到店" to "已下单"
        PENDING_SAVE_KEY -> "未存钥匙" to "客户未存钥匙"
        PENDING_CONFIRMED -> "待确认" to "待到店"
        PENDING_INTENTION -> "未保存意向" to "未保存意向"
        PENDING_PICK_KEY -> "待取钥匙" to "待取钥匙"
        PENDING_PICK_CAR -> "待取车" to "待接车"
        PENDING_SHOP_CONFIRMED -> "待商家确认" to "待商家确认"
        PENDING_ORDER_CONFIRMED -> "待订单确认" to "待订单确认"
        PENDING_TRIPARTITE_SERVICING -> "待三方服务" to "待施工"
        TRIPARTITE_SERVICING -> "三方服务中" to "施工中"
        PENDING_INSPECTION -> "待检查" to "待质检"
        CAR_PENDING_RETURNED -> "车待归还" to "车待还车"
        KEY_PENDING_RETURNED -> "钥匙待归还" to "钥匙待还车主"
        OWNER_PICK_UP_KEY -> "车主已取钥匙" to "车主已取钥匙"
        COMPLETE -> "已完成" to "已完成"
        MANUAL_CLOSED -> "手动关闭" to "手动关闭"
        PENDING_OWNER_PICK_KEY -> "待归还钥匙" to "待车主取钥匙"
        OWNER_PIEK_KEY -> "已归还钥匙" to "车主已取钥匙"
        OFFLINE_PROCESSING -> "线下处理" to "线下处理"
        CANCELLED -> "已取消" to "已取消"
        CANCELLED_NOT_RETRIEVED_KEY -> "已取消（未取钥匙）" to "待存钥匙取消"
        CANCELLED_RETRIEVED_KEY -> "已取消（已取钥匙）" to "钥匙待回车主"
        EXPIRED -> "已取消（过期未到店）" to "已取消（过期未到店）"
        MISSED_ORDERS_EXPIRED -> "漏单并过期未到店" to "漏单并过期未到店"
        EXPIRED_BEFORE_ARRIVAL -> "到店前商家取消" to "到店前商家取消"
        EXPIRED_NOT_RETRIEVED_KEY -> "已过期（未取钥匙）" to "待存钥匙过期"
        MISSED_ORDERS_EXPIRED_NOT_RETRIEVED_KEY -> "漏单并过期（未取钥匙）" to "漏单并过期（未取钥匙）"
        EXPIRED_RETRIEVED_KEY -> "已过期（已取钥匙）" to "钥匙待回车主"
        MISSED_ORDERS_EXPIRED_RETRIEVED_KEY -> "漏单并过期（已取钥匙）" to "漏单并过期（已取钥匙）"
        CLOSE_ORDER_PENDING_RETURNED_VEHICLE -> "车待还车主（用户手动关闭）" to "车待还车主（用户手动关闭）"
        CLOSE_ORDER_PENDING_RETURNED_KEY -> "待归还钥匙（用户手动关闭）" to "待归还钥匙（用户手动关闭）"
        CLOSE_ORDER_PENDING_TAKE_KEY -> "待取钥匙（用户手动关闭）" to "待取钥匙（用户手动关闭）"
        CLOSE_ORDER -> "订单关闭" to "订单关闭"
    }

    /** The status of an order of [type]; a completed order that is not [commented] on is "待评价". */
    fun getStatusText(type: OrderTypeEnum, status: OrderResultStatusEnum, commented: Boolean): String {
        if (status == COMPLETE && !commented) return TO_RATE
        val (cabinet, own) = texts(status)
        return if (type == OrderTypeEnum.CABINET) cabinet else own
    }

    /** The colour of a status text: in progress green, completed black, closed or lapsed grey. */
    @ColorRes
    fun getStatusColor(orderStatus: Int): Int = when {
        orderStatus < COMPLETE.value -> R.color.common_green_12
        orderStatus == COMPLETE.value -> R.color.common_black_1F
        else -> R.color.common_gray_90
    }

    /**
     * The mark of an order's type in the lists (none for [OrderTypeEnum.ALL] or an unknown type).
     * [uid] is the app user the order belongs to; the mark does not depend on it.
     */
    fun getOrderTypeIcon(type: OrderTypeEnum?, uid: Int): Drawable? = when (type) {
        OrderTypeEnum.CABINET -> ResourcesUtil.getDrawable(R.drawable.common_order_list_cabinet)
        OrderTypeEnum.APPOINTMENT -> ResourcesUtil.getDrawable(R.drawable.common_order_list_appointment)
        OrderTypeEnum.DESIGNATED_DRIVING -> ResourcesUtil.getDrawable(R.drawable.common_order_list_driving)
        OrderTypeEnum.SHOP_BILLING -> ResourcesUtil.getDrawable(R.drawable.common_order_list_billing)
        OrderTypeEnum.ALL, null -> null
    }
}
