package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.google.gson.annotations.SerializedName

/** The wash index of a vehicle: the wash services, the weather's wash index, the last wash, the wash category. */
class WashInfoEntity(
    @SerializedName("index_service_list")
    var indexServiceList: ArrayList<ServiceItemEntity> = arrayListOf(),
    @SerializedName("weather_info")
    var weatherInfo: WeatherInfo = WeatherInfo(),
    @SerializedName("last_order_info")
    var lastOrderInfo: LastOrderInfoEntity = LastOrderInfoEntity(),
    @SerializedName("c1_id")
    var c1Id: Int = 0
)
