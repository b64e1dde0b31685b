package com.dorromex.youchelai.order.provider

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.vehicle.route.VehicleRouter

/**
 * 查看更多 of a cosmetic inspection [inspectionId] (the cosmetic index page's call): the inspection
 * report's H5 page (the tree holds no native page of an inspection's detail).
 */
fun IOrderService.toInspectionDetail(inspectionId: Int): RouteNavigation? =
    VehicleRouter.reportRoute("", inspectionId, 0)
