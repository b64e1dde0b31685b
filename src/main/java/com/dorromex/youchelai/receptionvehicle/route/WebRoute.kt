package com.dorromex.youchelai.receptionvehicle.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.h5.provider.IH5Service
import org.json.JSONObject

/**
 * The web pages the reception opens, through the h5 module's provider (null when it is not there).
 */
object WebRoute {
    /**
     * The web page of the business [businessNumber] (320 车险) for the vehicle [plateNo]. The page
     * path is a guess in the style of the app's other web pages.
     */
    fun toWebPage(businessNumber: Int, plateNo: String, entrance: H5Entrance): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(
            "business/#/",
            JSONObject().put("business_number", businessNumber).put("plate_no", plateNo).toString(),
            entrance
        )
}
