package com.dorromex.youchelai.common.entity

import com.google.gson.annotations.SerializedName

/**
 * How complete a vehicle's reception record is: the vehicle's top information and, per section of
 * the record, how many items are still missing (lack 0 = complete) or a text that stands for the
 * section's state (completion; "" when the count is shown instead).
 */
class ReceptionCompleteness(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    var completeness: Completeness = Completeness(),
    /** Whether the vehicle's life-cycle tags are shown. */
    @SerializedName("life_cycle")
    var lifeCycle: Boolean = false
) {
    class Completeness(
        var driver: Section = Section(),
        @SerializedName("vehicle_info")
        var vehicleInfo: Section = Section(),
        var mileage: Section = Section(),
        var tire: Section = Section(),
        var insurance: Section = Section(),
        var interior: Section = Section(),
        var exterior: Section = Section(),
        /** How many third-party usage records the vehicle has. */
        @SerializedName("third_party_usage_history")
        var thirdPartyUsageHistory: Int = 0
    )

    class Section(
        var lack: Int = 0,
        var completion: String = ""
    )
}
