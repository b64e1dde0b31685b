package com.dorromex.youchelai.vehicle.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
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

    /** 车辆详情 */
    fun vehicleDetail(plateNo: String) = RouteNavigation("/vehicle/detail").putString("plate_no", plateNo)

    /** The tags of a vehicle; [autoShowAddDialog] opens the add-tag dialog at once. */
    fun toVehicleTag(plateNo: String, autoShowAddDialog: Boolean = false) =
        RouteNavigation("/vehicle/customerTag")
            .putString("plate_no", plateNo)
            .putBoolean("auto_show_add_dialog", autoShowAddDialog)

    /** The vehicles of a group. */
    fun toVehicleGroupDetail(groupName: String, groupId: Int) =
        RouteNavigation("/vehicle/groupDetail")
            .putString("group_name", groupName)
            .putInt("group_id", groupId)

    /** The vehicle groups tab. */
    fun vehicleGroupFragment(): Fragment = RouteNavigation("/vehicle/group").getFragment()

    /** 进店记录 */
    fun toEnterShopRecord(plateNo: String) = RouteNavigation("/vehicle/enterRecord").putString("plate_no", plateNo)

    /** 预约服务 */
    fun toAppointmentService(plateNo: String) = RouteNavigation("/vehicle/appointment").putString("plate_no", plateNo)

    /** 轮胎检测 of a vehicle. */
    fun toTireInspection(vehicleInfo: TopVehicleInfoEntity) =
        RouteNavigation("/vehicle/tireInspect").putParcelable("vehicle_info", vehicleInfo)

    /** An inspection service ([serviceCode], titled [title]) of a vehicle. */
    fun toInspectionService(vehicleInfo: TopVehicleInfoEntity, serviceCode: Int, title: String) =
        RouteNavigation("/vehicle/inspect")
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("service_code", serviceCode)
            .putString("title", title)
}
