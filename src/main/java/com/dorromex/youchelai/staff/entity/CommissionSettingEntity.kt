package com.dorromex.youchelai.staff.entity

/**
 * The commission settings: the mailbox commission reports go to, and which commission kinds are
 * on ([Item.type] 1 construction, 2 orders, 3 debits, 4 package cards; [Item.state] 1 on).
 */
data class CommissionSettingEntity(
    var email: String = "",
    var list: ArrayList<Item> = arrayListOf()
) {
    data class Item(
        var type: Int = 0,
        var state: Int = 0
    )
}
