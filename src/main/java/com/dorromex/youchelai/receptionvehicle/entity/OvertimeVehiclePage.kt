/*
 * One page of overtime vehicles: the rows from BaseListEntity plus total, the count of all rows.
 */
package com.dorromex.youchelai.receptionvehicle.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/**
 * 接车超时列表的一页；[total] 全部条数
 */
class OvertimeVehiclePage : BaseListEntity<OvertimeVehicleItem>() {
    var total: Int = 0
}
