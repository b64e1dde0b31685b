package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * One category of the shop's services as the service lists show it (服务管理, 施工时长): the
 * category [c3Name] with its services [list].
 */
class ServiceEntity2 {
    @SerializedName("c3_id")
    var c3Id: Int = 0

    @SerializedName("c3_name")
    var c3Name: String = ""

    var list: ArrayList<ServiceChildItem> = arrayListOf()

    /**
     * One service of the category: its state ([status] 1 the shop's own, [shared] 1 shared), its
     * pricing kind and price ranges (fen), construction time and queue ([order] orders waiting,
     * [waitTime] seconds expected) and whether it is scheduled.
     */
    class ServiceChildItem {
        var id: Int = 0
        var icon: String = ""
        var name: String = ""
        var status: Int = 0
        var shared: Int = 0
        var pricing: Int = 0

        @SerializedName("discount_price")
        var discountPrice: PriceRangeEntity = PriceRangeEntity()

        @SerializedName("member_price")
        var memberPrice: PriceRangeEntity = PriceRangeEntity()

        @SerializedName("man_hour_cost")
        var manHourCost: PriceRangeEntity = PriceRangeEntity()

        /** Seconds; 0 not set. */
        @SerializedName("construction_time")
        var constructionTime: Long = 0

        var scheduling: Int = 0

        var order: Int = 0

        /** Seconds; 0 none. */
        @SerializedName("wait_time")
        var waitTime: Long = 0

        /** The construction time in days, hours, minutes and seconds: 90061 → "1天1时1分1秒". */
        val formatConstructionTime: String get() = formatSeconds(constructionTime)

        val formatWaitTime: String get() = formatSeconds(waitTime)
    }

    companion object {
        /** [seconds] as the construction time picker's units, leaving out the parts that are 0 (3600 → "1时"). */
        fun formatSeconds(seconds: Long): String = buildString {
            val parts = listOf(seconds / 86400 to "天", seconds % 86400 / 3600 to "时", seconds % 3600 / 60 to "分", seconds % 60 to "秒")
            parts.filter { it.first > 0 }.forEach { append(it.first).append(it.second) }
        }
    }
}
