package com.dorromex.youchelai.billing.entity

import androidx.annotation.Keep
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * The server's answer when billing looks up a vehicle by plate: the vehicle's top info and the
 * service categories billing offers for it.
 */
@Keep
class VehicleCheckEntity(
    @SerializedName("top_vehicle_info") var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    var list: ArrayList<BillingServiceCategoryEntity> = arrayListOf()
)
