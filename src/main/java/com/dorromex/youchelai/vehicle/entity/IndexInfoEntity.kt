package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * The cosmetic index of a vehicle: the vehicle, its last cosmetic order, the second-level
 * categories, the services, the last cosmetic inspection's findings, the wash/cosmetic category.
 */
class IndexInfoEntity(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    @SerializedName("last_order_info")
    var lastOrderInfo: LastOrderInfoEntity = LastOrderInfoEntity(),
    @SerializedName("category_list")
    var categoryList: ArrayList<ServiceCategoryEntity> = arrayListOf(),
    @SerializedName("service_list")
    var serviceList: ArrayList<ServiceItemEntity> = arrayListOf(),
    var inspection: InspectionEntity = InspectionEntity(),
    @SerializedName("c1_id")
    var c1Id: Int = 0
)

/** A second-level service category of the cosmetic index. */
class ServiceCategoryEntity(
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    var name: String = "",
    var icon: String = ""
)

/** The last cosmetic inspection: its conclusions and the services it recommends. */
class InspectionEntity(
    var id: Int = 0,
    var conclusion: ArrayList<String> = arrayListOf(),
    @SerializedName("recommend_service")
    var recommendService: ArrayList<RecommendEntity> = arrayListOf()
)
