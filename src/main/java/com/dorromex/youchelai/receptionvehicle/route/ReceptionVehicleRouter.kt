package com.dorromex.youchelai.receptionvehicle.route

import android.app.Activity
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.receptionvehicle.choose.ChooseContactDialog
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.entity.OwnerEntity
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleFlowActivity

/**
 * The reception module's pages, by the route each is registered under and the extras each reads.
 */
object ReceptionVehicleRouter {
    /** Uploading the inspection photos of [vehicleInfo] for the inspection [type]. */
    fun toUploadPhoto(vehicleInfo: TopVehicleInfoEntity, type: Int) =
        RouteNavigation("/receptionVehicle/uploadInspection")
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("type", type)

    /** 接车页（车辆操作页的接车标签） */
    fun createReceptionVehicleFragment(): Fragment =
        RouteNavigation("/receptionVehicle/receptionVehicle").getFragment()

    /** 接车记录：车辆 [plateNo] 的接车页 */
    fun createRecordFragment(plateNo: String): Fragment =
        RouteNavigation("/receptionVehicle/receptionVehicle").putString("plate_no", plateNo).getFragment()

    /** 车辆详情 */
    fun toVehicleDetail(vehicleInfo: TopVehicleInfoEntity) = VehicleRouter.vehicleDetail(vehicleInfo.plateNo)

    /** 编辑车辆基本信息 */
    fun toVehicleEdit(vehicleInfo: TopVehicleInfoEntity) = VehicleRouter.openVehicleEdit(vehicleInfo.plateNo)

    /** 车辆的进店记录 */
    fun toVehicleHistory(plateNo: String, fromTab: Boolean) = VehicleRouter.openVehicleHistory(plateNo)

    /**
     * 完善轮胎信息（轮胎规格页）：保存后车辆服务发出车辆信息已更新（h5 的 updateTireInfo 等的就是它）
     */
    fun toVehicleRecord(vehicleInfo: TopVehicleInfoEntity) =
        RouteNavigation("/receptionVehicle/tireSize").putParcelable("vehicle_info", vehicleInfo)

    /** 填写当前里程 */
    fun toMileageEdit(vehicleInfo: TopVehicleInfoEntity) =
        RouteNavigation("/receptionVehicle/addMileage").putParcelable("vehicle_info", vehicleInfo)

    /** 里程与保养记录；[fromInternal] 从接车页进入 */
    fun toMileageInfo(plateNo: String, fromInternal: Boolean = false) =
        RouteNavigation("/receptionVehicle/mileageAndMaintenance")
            .putString("plate_no", plateNo)
            .putBoolean("is_from_internal", fromInternal)

    /** 车主和联系人信息 */
    fun toOwnerContactInfo(vehicleInfo: TopVehicleInfoEntity) =
        RouteNavigation("/receptionVehicle/ownerAndContactInfo").putParcelable("vehicle_info", vehicleInfo)

    /** 内饰/外观（[type] 1/2）检查的结果 */
    fun toInspectionDetail(vehicleInfo: TopVehicleInfoEntity, type: Int) =
        RouteNavigation("/receptionVehicle/interiorInspection")
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("type", type)

    /**
     * 添加（[show] true）或修改联系人 [type]（联系人 id）；[source] 为 false 时不保存，只把填写的姓名和
     * 电话带回
     */
    fun toAddContact(
        plateNo: String,
        type: Int,
        name: String,
        phone: String,
        show: Boolean,
        source: Boolean
    ) = RouteNavigation("/receptionVehicle/AddContact")
        .putString("plate_no", plateNo)
        .putInt("id", type)
        .putString("name", name)
        .putString("phone", phone)
        .putBoolean("is_add", show)
        .putBoolean("is_upload_contact", source)

    /** 选择联系人弹窗 */
    fun showContactDialog(
        baseView: BaseView,
        plateNo: String,
        contactList: ArrayList<ContactEntity>,
        selectedItem: ContactEntity?,
        showSwitch: Boolean,
        selectedListener: (ContactEntity) -> Unit,
        updatedListener: (Int, String, String) -> Unit
    ) = ChooseContactDialog().show(
        baseView, plateNo, contactList, selectedItem, showSwitch, selectedListener, updatedListener
    )

    /** 接车页嵌在别的页面里时的页面（没有调用方，也没有说明它做什么） */
    fun setupBaseView(baseView: BaseView, height: Int) = Unit

    fun unbindBaseView(baseView: BaseView) = Unit

    /**
     * 里程记录，从填写里程页（其 vehicle_info 即此车）打开
     */
    fun toVehicleMileageListWithResult(activity: Activity) {
        val vehicleInfo = activity.intent.getParcelableExtra<TopVehicleInfoEntity>("vehicle_info") ?: return
        toMileageInfo(vehicleInfo.plateNo, true).startForResult(activity, MILEAGE_LIST_REQUEST)
    }

    private const val MILEAGE_LIST_REQUEST = 1002

    /** 胶囊的“更多”：完善信息应用的菜单 */
    fun openMore(baseView: BaseView) {
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(baseView, AppCodeEnum.IMPROVE_INFO)
    }

    /** 选择轮胎 [tireType] 的品牌（结果带回 chosen_tire_brand 和 tire_type） */
    fun getTireSelectIntent(tireType: TireTypeEnum) =
        RouteNavigation("/receptionVehicle/tireBrand").putSerializable("tire_type", tireType)

    /** 车牌 [plateProvince][plateNumber] 的车主：[isEdit] false 为新建，true 修改 [owner] */
    fun ownerEditorIntent(plateProvince: String, plateNumber: String, owner: OwnerEntity, isEdit: Boolean) =
        RouteNavigation("/receptionVehicle/owner")
            .putString("plate_no", plateProvince + plateNumber)
            .putSerializable("owner", owner)
            .putBoolean("is_edit", isEdit)

    /**
     * 添加（[isAdd]）或修改联系人 [contact]；[hasOwner] 已有联系人是车主时，不能再设为车主
     */
    fun contactEditorIntent(
        plateProvince: String,
        plateNumber: String,
        owner: OwnerEntity,
        contact: ContactEntity,
        isAdd: Boolean,
        hasOwner: Boolean
    ) = RouteNavigation("/receptionVehicle/AddOrUpdateContact")
        .putString("plate_no", plateProvince + plateNumber)
        .putSerializable("owner", owner)
        .putParcelable("contact", contact)
        .putBoolean("is_add", isAdd)
        .putBoolean("has_owner", hasOwner)

    /** 流转详情 of the arrival record [id]: the reception flow page (opened by its class name; no route names it). */
    fun toFlowDetail(id: Int) =
        RouterProvider.ScreenNavigation(ReceptionVehicleFlowActivity::class.java.name).putInt("id", id)

    /**
     * The reception event of the arrival record [id] (a reception or reception-area row of the flow).
     * No file holds its page and nothing tells what it shows: nothing opens.
     */
    @Suppress("UNUSED_PARAMETER")
    fun eventDetailRoute(id: Int): RouteNavigation? = null
}
