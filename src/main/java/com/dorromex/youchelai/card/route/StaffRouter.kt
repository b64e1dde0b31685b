package com.dorromex.youchelai.card.route

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.youchelai.staff.entity.StaffEntity

/**
 * The staff picker the card screens ask for (the seller of an opened card): found through
 * ServiceLocator; with no provider registered the seller stays the one preselected.
 */
interface StaffRouter : IServiceProvider {
    /**
     * Picks at most [maxCount] staff of the shop [shopId] (-1: the current shop) under the title
     * [title], [selected] checked; [listener] receives the picked staff.
     */
    fun choose(
        baseView: BaseView,
        shopId: Int,
        selected: ArrayList<StaffEntity>,
        title: String,
        maxCount: Int,
        listener: (ArrayList<StaffEntity>) -> Unit
    )
}
