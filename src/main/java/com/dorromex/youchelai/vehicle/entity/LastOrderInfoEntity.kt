package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * The vehicle's last wash or cosmetic order: its number, how long ago ([elapsed], as served), when
 * ([time], millis), its kind ([orderType] 1 洗车柜支付, 2 线上预约, 3 代驾, 4 线下计费), its state
 * (1 unfinished) and its services.
 */
class LastOrderInfoEntity(
    @SerializedName("order_sn")
    var orderSn: String = "",
    var elapsed: String = "",
    var time: Long = 0L,
    @SerializedName("order_type")
    var orderType: Int = 0,
    var state: Int = 0,
    @SerializedName("order_list")
    var orderList: ArrayList<LastOrder> = arrayListOf()
)

/** A service of the last order: its name, icon, technician and price (fen). */
class LastOrder(
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    var icon: String = "",
    var technician: String = "",
    var price: Int = 0
)
