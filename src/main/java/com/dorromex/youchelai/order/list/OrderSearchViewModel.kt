/*
 * Builds the paged order-list request for the search screen from the fields the activity sets,
 * plus the keyword. createRequest picks one of two OrderApi.getOrderList calls depending on
 * isQualityInspection.
 */
package com.dorromex.youchelai.order.list

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.order.constant.InspectionStatusEnum
import com.dorromex.youchelai.order.entity.OrderListEntity

import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.lib.net.RequestInfo
class OrderSearchViewModel : BasePagingViewModel<OrderListEntity, OrderItemEntity>() {
    var orderType: OrderTypeEnum? = null
    var isQualityInspection = false
    var source = 0
    var exceptionTypes: ArrayList<Int> = arrayListOf()
    private var orderTypeList: ArrayList<Int> = arrayListOf()
    val keyword = ObservableField("")

    override fun createRequest(isRefresh: Boolean): RequestInfo<OrderListEntity> {
        // ALL sends an empty type list and any other type sends just that one type, so orderType
        // must not be null here or the !! throws.
        orderTypeList = if (orderType == OrderTypeEnum.ALL) {
            arrayListOf()
        } else {
            arrayListOf(orderType?.type!!)
        }
        // The inspection branch sends InspectionStatusEnum.ALL and no exception types; the other
        // branch sends exceptionTypes and sets isExamination to (source == 3) passed through
        // toInt.
        return if (isQualityInspection) {
            OrderApi.getOrderList(orderTypes = orderTypeList, keyword = keyword.get().toString(), inspectionStatus = InspectionStatusEnum.ALL)
        } else {
            OrderApi.getOrderList(orderTypes = orderTypeList, keyword = keyword.get().toString(), isExamination = (source == 3).toInt(), exceptionTypes = exceptionTypes)
        }
    }
}
