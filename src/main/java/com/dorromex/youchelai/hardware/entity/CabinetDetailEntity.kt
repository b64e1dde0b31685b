package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * One key cabinet as the edit page reads and saves it: where it stands ([location]: its photo,
 * address, number, coordinates and the group it belongs to) and its identity ([info]).
 */
data class CabinetDetailEntity(
    var location: Location = Location(),
    var info: Info = Info(),
) {
    data class Location(
        var logo: String = "",
        var address: String = "",
        var number: String = "",
        @SerializedName("lon")
        var longitude: Double = 0.0,
        @SerializedName("lat")
        var latitude: Double = 0.0,
        @SerializedName("park_id")
        var parkId: Int = 0,
        @SerializedName("park_name")
        var parkName: String = "",
    )

    data class Info(
        var sn: String = "",
        @SerializedName("alias_id")
        var aliasId: String = "",
    )
}
