package com.dorromex.youchelai.billing.entity

class BillingServiceGroupEntity(var name: String = "",
                                var firstItemPosition: Int = 0,
                                var locationStatus: LocationStatus = LocationStatus.OTHER,
                                var list: ArrayList<BillingServiceEntity> = arrayListOf(),
                                var isSelected: Boolean = false) {
    /**
     * Groups built without a status get OTHER, matching none of UP, MIDDLE or DOWN.
     */
    enum class LocationStatus {
        UP, MIDDLE, DOWN, OTHER;
    }
}
