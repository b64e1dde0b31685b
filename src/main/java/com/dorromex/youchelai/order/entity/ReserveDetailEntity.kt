package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.google.gson.annotations.SerializedName

/**
 * 快速预约详情: the customer, the time asked for, the services, the state with its times, the
 * vehicle and the orders made from the appointment.
 */
class ReserveDetailEntity(
    @SerializedName("contact_name")
    var contactName: String = "",
    @SerializedName("contact_phone")
    var contactPhone: String = "",
    @SerializedName("start_time")
    var startTime: Long = 0L,
    @SerializedName("end_time")
    var endTime: Long = 0L,
    @SerializedName("service")
    var service: ArrayList<String> = arrayListOf(),
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0L,
    @SerializedName("arrive_time")
    var arriveTime: Long = 0L,
    @SerializedName("expired_time")
    var expiredTime: Long = 0L,
    @SerializedName("cancel_time")
    var cancelTime: Long = 0L,
    @SerializedName("cancel_remark")
    var cancelRemark: String = "",
    @SerializedName("clerk_name")
    var clerkName: String = "",
    @SerializedName("vehicle")
    var vehicle: VehicleEntity = VehicleEntity(),
    @SerializedName("order")
    var order: ArrayList<OrderItemEntity> = arrayListOf(),
) {
    /** The appointment's vehicle; [isVehicleAdded] 1 once it is among the shop's vehicles. */
    class VehicleEntity(
        @SerializedName("plate_no")
        var plateNo: String = "",
        @SerializedName("brand_img")
        var brandImg: String = "",
        @SerializedName("is_vehicle_added")
        var isVehicleAdded: Int = 0,
    )
}
