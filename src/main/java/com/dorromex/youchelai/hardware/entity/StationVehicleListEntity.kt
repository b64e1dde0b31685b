package com.dorromex.youchelai.hardware.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of vehicle visits (a station's records or the abnormal ones), with their total count. */
class StationVehicleListEntity : BaseListEntity<StationVehicleEntity>() {
    var total: Int = 0
}
