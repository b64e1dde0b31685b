package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * One service of the three-level service filter ([com.dorromex.youchelai.shop.list.ServiceFilterAdapter]):
 * its [name], how far it is chosen ([selectedStatus] 0 not, 1 partly — some of its children —, 2 wholly)
 * and its children [node] (none for the last level).
 */
class ServiceFilterItem {
    var name: String = ""

    @SerializedName("selected_status")
    var selectedStatus: Int = 0

    var node: ArrayList<ServiceFilterItem>? = null
}
