package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * One problem a beauty inspection found ([name], the [reason] it is based on) with the services
 * recommended to treat it: the improving ones ([improve]) and the deeper ones
 * ([deeplyImproveEntity]). The recommendation page lists one row per problem.
 */
class ProcessItemEntity(
    var name: String = "",
    var reason: String = "",
    var improve: ImproveEntity = ImproveEntity(),
    @SerializedName("deeply_improve")
    var deeplyImproveEntity: ImproveEntity = ImproveEntity()
) {
    /** The recommended services of one kind and the services related to them. */
    class ImproveEntity(
        @SerializedName("service_list")
        var improveServiceList: ArrayList<RecommendEntity> = arrayListOf(),
        @SerializedName("related_list")
        var improveRelatedList: ArrayList<RecommendEntity> = arrayListOf()
    )
}
