package com.dorromex.youchelai.revisit.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.PageNavigation
import com.dorromex.youchelai.common.provider.RevisitService
import com.dorromex.youchelai.revisit.RevisitActivity
import com.dorromex.youchelai.revisit.detail.RevisitDetailsActivity
import com.dorromex.youchelai.revisit.list.VehicleRevisitListActivity

/**
 * The revisit module's provider (`/revisit/service`): the revisit pages other modules open, each
 * by its class with the extras the page reads.
 */
@Route(path = "/revisit/service")
class RevisitServiceImpl : RevisitService {
    /** 回访: the revisit app (lists, accounts, settings). */
    override fun toRevisit(): PageNavigation = PageNavigation(RevisitActivity::class.java)

    /** The revisits of the vehicle [plateNo] (the page reads `plate_no` and `phone`). */
    override fun toRevisitList(plateNo: String): PageNavigation =
        PageNavigation(VehicleRevisitListActivity::class.java).putString("plate_no", plateNo)

    /**
     * The revisits of the vehicle [vehicleId]. The list page reads a plate and a phone only, so
     * the id goes along as `vehicle_id` and the list is not narrowed by it.
     */
    override fun revisitEventList(vehicleId: Int): PageNavigation =
        PageNavigation(VehicleRevisitListActivity::class.java).putInt("vehicle_id", vehicleId)

    /** One revisit's detail (the page reads `revisit_id`). */
    override fun openRevisit(eventId: Int): PageNavigation =
        PageNavigation(RevisitDetailsActivity::class.java).putInt("revisit_id", eventId)
}
