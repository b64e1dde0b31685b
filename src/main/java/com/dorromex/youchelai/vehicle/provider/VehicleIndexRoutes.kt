package com.dorromex.youchelai.vehicle.provider

import com.dorromex.lib.route.RouteNavigation

// The vehicle's index page (车辆档案首页, /vehicle/index) of a plate, under the names the
// reception flow page and its sheet open it by.

/** 车辆档案首页 of [plateNo]. */
fun IVehicleService.toVehicleIndex(plateNo: String): RouteNavigation? =
    RouteNavigation("/vehicle/index").putString("plate_no", plateNo)

/** [toVehicleIndex] under the name the reception flow page calls it by. */
fun IVehicleService.vehicleIndexRoute(plateNo: String): RouteNavigation? = toVehicleIndex(plateNo)
