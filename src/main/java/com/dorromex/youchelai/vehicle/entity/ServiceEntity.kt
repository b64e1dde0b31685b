package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/** 预约服务：a kind of service a vehicle can be booked for ([id] -1: none chosen yet) */
data class ServiceEntity(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = ""
)
