package com.dorromex.youchelai.common.provider

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.entity.ReceptionCompleteness
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/** Vehicle pages other modules open (null when no vehicle provider is registered). */
interface VehicleService : IServiceProvider {
    /** The vehicle management list. */
    fun toVehicleManage(): RouteNavigation?

    /** The notice a system push [notify] tells of. */
    fun toNotice(notify: PushEntity): RouteNavigation?

    /** A vehicle's detail page, by plate number. */
    fun openVehicleDetailByPlate(plateNo: String): RouteNavigation

    /** The service records of a customer ([recordType]), by plate number or phone. */
    fun toCustomerRecord(recordType: Int, plateNo: String, phone: String): RouteNavigation

    /** A vehicle's basic information, editable or not. */
    fun toBasicInfo(plateNo: String, editable: Boolean): RouteNavigation

    /** The tire specifications of a vehicle model. */
    fun toTireSpecifications(plateNo: String, modelId: String): RouteNavigation

    /** The owner and contacts of a vehicle. */
    fun toOwnerContact(vehicleInfo: TopVehicleInfoEntity): RouteNavigation

    /** Adding a mileage reading to a vehicle. */
    fun toAddMileage(vehicleInfo: TopVehicleInfoEntity): RouteNavigation

    /** The mileage readings of a vehicle. */
    fun toMileageRecord(plateNo: String, fromDetail: Boolean): RouteNavigation

    /** How complete the vehicle's record is, section by section. */
    fun requestCompleteness(plateNo: String): RequestInfo<ReceptionCompleteness>
}
