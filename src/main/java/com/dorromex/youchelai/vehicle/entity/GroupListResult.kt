package com.dorromex.youchelai.vehicle.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * A list of groups as the server gives it (vehicle groups or RFM groups): each row a group with
 * its name and how many vehicles are in it.
 */
class GroupListResult(var list: ArrayList<GroupItem> = ArrayList()) {
    /**
     * One group. [type] is not sent: the list screen sets it (vehicle or RFM row) before it hands
     * the rows to its adapter. A lone row with [groupId] -1 stands for "no group".
     */
    class GroupItem(
        @SerializedName("group_id") var groupId: Int = 0,
        var name: String = "",
        var count: Int = 0,
        var type: Int = 0
    ) : MultiItemEntity {
        override fun getItemType() = type
    }
}
