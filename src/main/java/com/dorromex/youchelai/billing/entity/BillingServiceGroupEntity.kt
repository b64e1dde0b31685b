/*
 * Groups service entries under a name, with a first-item position, a selection flag and a
 * LocationStatus that defaults to OTHER. The id sits outside the constructor, so it stays 0 until
 * assigned.
 */
package com.dorromex.youchelai.billing.entity

class BillingServiceGroupEntity(var name: String = "",
                                var firstItemPosition: Int = 0,
                                var locationStatus: LocationStatus = LocationStatus.OTHER,
                                var list: ArrayList<BillingServiceEntity> = arrayListOf(),
                                var isSelected: Boolean = false) {
    /** 分组（二级分类）的 id，列表按它定位到某一组 */
    var id: Int = 0

    enum class LocationStatus {
        UP, MIDDLE, DOWN, OTHER;
    }
}
