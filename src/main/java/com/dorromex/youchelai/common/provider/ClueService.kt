package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/** The sales-clue pages other modules open (null when no clue provider is registered). */
interface ClueService : IServiceProvider {
    /** One clue's detail page. */
    fun openClueDetail(eventId: Int): RouteNavigation?

    /** The clues of one vehicle. */
    fun clueList(vehicleId: Int): RouteNavigation?

    /** The open clues (tasks) of the vehicle [plateNo]: a payment order is tied to one of them. */
    fun plateClues(plateNo: String): com.dorromex.lib.net.RequestInfo<ArrayList<com.dorromex.youchelai.clue.entity.ClueEntity>>

    /** Lets the user pick one of [clues] on [baseView]; [listener] gets the picked clue. */
    fun select(
        baseView: com.dorromex.lib.businessweak.view.BaseView,
        clues: ArrayList<com.dorromex.youchelai.clue.entity.ClueEntity>,
        listener: (com.dorromex.youchelai.clue.entity.ClueEntity) -> Unit
    )

    /** 线索 of the vehicle [plateNo] (the vehicle index page's clue app): the clue list of one vehicle */
    fun clueList(plateNo: String): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation("com.dorromex.youchelai.clue.list.VehicleClueListActivity")
            .putString("search", plateNo)
}
