package com.dorromex.youchelai.pay.extension

import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.order.constant.OrderPayStatusEnum
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.provider.IOrderService

/** 待收款的订单：车牌 [plateNumber]（省份简称起）的订单，[stage] 为支付状态（1 未支付） */
fun IOrderService.queryOrders(plateNumber: String, stage: Int): RequestInfo<OrderListEntity> =
    listOrder(plateNo = plateNumber, payStatus = OrderPayStatusEnum.entries.firstOrNull { it.value == stage })

/** 已收一部分款、还有余额待收的订单 */
val OrderItemEntity.partPaid: Boolean get() = payed > 0 && balanceAmount > 0
