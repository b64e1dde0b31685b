package com.dorromex.youchelai.vehicle.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.vehicle.constant.CardAndCouponTypeEnum

/**
 * The vehicle module's pages, by the route each is registered under and the extras each reads.
 */
object VehicleRouter {
    /** 车辆搜索 */
    fun openVehicleSearch() = RouteNavigation("/vehicle/search")

    /** The vehicle tab of the home page. */
    fun vehicleFragment(): Fragment = RouteNavigation("/vehicle/vehicle").getFragment()

    /** The cards and coupons of a vehicle, of one kind (null: all). */
    fun openCardAndCoupon(plateNo: String, type: CardAndCouponTypeEnum?) =
        RouteNavigation("/vehicle/cardAndCoupon")
            .putString("plate_no", plateNo)
            .putSerializable("card_and_coupon_type", type)

    /** 美容检测 of a vehicle, for an order when [orderId] is given. */
    fun toVehicleBeautyInspection(plateNo: String, orderId: String = "") =
        RouteNavigation("/vehicle/vehicleBeautyInspection")
            .putString("plate_no", plateNo)
            .putString("order_id", orderId)

    /** Every inspection report of a vehicle. */
    fun toInspectReport(plateNo: String) =
        RouteNavigation("/vehicle/allInspectionReport").putString("plate_no", plateNo)
}
