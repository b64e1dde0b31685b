package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * The tyre and maintenance index of a vehicle (IndexActivity, service types 10–13): the vehicle,
 * its last inspection with the projects still to handle, the tyres, the services of the type, the
 * package to book, the original warranty and the reminders.
 */
class TireData(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    var inspection: TireGroup = TireGroup(),
    @SerializedName("tire_service")
    var tireService: ArrayList<ServiceCategory> = arrayListOf(),
    @SerializedName("appoint_service")
    var appointService: ArrayList<ServiceCategory> = arrayListOf(),
    var tires: ArrayList<TireInfo> = arrayListOf(),
    @SerializedName("original_warranty")
    var originalWarranty: TireStatus = TireStatus(),
    var remind: ArrayList<String> = arrayListOf()
) {
    /** A service of the index's type, under its first-level category (the category billing opens on). */
    class ServiceCategory(
        @SerializedName("c1_id")
        var c1Id: Int = 0,
        @SerializedName("c1_name")
        var c1Name: String = "",
        @SerializedName("c3_id")
        var c3Id: Int = 0,
        @SerializedName("c3_name")
        var c3Name: String = "",
        var icon: String = ""
    )

    /** One tyre: its position ([type], TireTypeHelper's codes), size, production date and brand. */
    class TireInfo(
        var type: Int = 0,
        var specification: String = "",
        @SerializedName("production_date")
        var productionDate: String = "",
        var brand: String = ""
    )

    /** The original warranty: its text and state (0 none, 1 in warranty, 2 overdue). */
    class TireStatus(
        var title: String = "",
        var status: Int = 0
    )

    /**
     * The last inspection: who made it, when, at which mileage, and its projects by urgency (due
     * maintenance, important, suggested; the projects are the tyre report's [InspectProjectEntity]).
     */
    class TireGroup(
        var id: Int = 0,
        var inspector: String = "",
        @SerializedName("create_time")
        var createTime: String = "",
        var mile: Int = 0,
        @SerializedName("due_maintain")
        var dueMaintain: ArrayList<InspectProjectEntity> = arrayListOf(),
        var important: ArrayList<InspectProjectEntity> = arrayListOf(),
        var suggest: ArrayList<InspectProjectEntity> = arrayListOf()
    )
}
