package com.dorromex.youchelai.hardware.route

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.hardware.choose.ChooseCabinetGroupDialog
import com.dorromex.youchelai.hardware.attendance.ModifyNameDialog
import com.dorromex.youchelai.hardware.choose.ChooseStationDialog
import com.dorromex.youchelai.hardware.SmartWashArmsActivity
import android.content.Intent
import com.dorromex.youchelai.attendance.provider.IAttendanceService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.hardware.input.InputSnDialog
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.entity.CabinetInfoEntity
import com.dorromex.youchelai.hardware.entity.CameraAreasEntity
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity

/**
 * The hardware module's pages, by the route each is registered under and the extras each reads.
 * The *Path members give the simple class name of a screen, which the home screen looks for on the
 * activity stack before opening the matching route again. [editable] lets the device lists be
 * edited (add, rename, sort); the lists read false when it is missing.
 */
object HardwareRouter {

    /** 智能硬件 */
    fun getHardwarePath(): String = "HardwareActivity"

    /** The hardware home; the page reads no extra, so [hte] is not passed on. */
    @Suppress("UNUSED_PARAMETER")
    fun toHardware(hte: HardwareTypeEnum? = null) = RouteNavigation("/hardware/hardware")

    /** 门店直播 */
    fun getHardwareEditPath(): String = "ShopLiveActivity"

    fun toWorkstationHome() = RouteNavigation("/hardware/shopLive")

    /** 工位直播 */
    fun getHardwareDetailPath(): String = "StationHomeActivity"

    /** The work-station home; the page reads no station, so [station] is not passed on. */
    @Suppress("UNUSED_PARAMETER")
    fun toStationHome(station: Int = 0) = RouteNavigation("/hardware/stationHomeActivity")

    /** 钥匙柜 */
    fun toCabinet(editable: Boolean = true) =
        RouteNavigation("/hardware/cabinet").putBoolean("editable", editable)

    /** The cameras of the work stations. */
    fun toLiveCamera(editable: Boolean = true) =
        RouteNavigation("/hardware/stationCameraList").putBoolean("editable", editable)

    /** 考勤机 */
    fun toAttendance(editable: Boolean = true) =
        RouteNavigation("/hardware/attendanceList").putBoolean("editable", editable)

    /** The devices of one type (cameras, printers, boxes …). */
    fun toHardwareDefault(type: HardwareTypeEnum, editable: Boolean = true) =
        RouteNavigation("/hardware/cameraPrinter")
            .putSerializable("hardware_type", type)
            .putBoolean("editable", editable)

    /** One device's detail, by its type code and serial number. */
    fun hardwareBySn(type: Int, sn: String) =
        RouteNavigation("/hardware/deviceDetail")
            .putSerializable("type", HardwareTypeEnum.entries.firstOrNull { it.type == type })
            .putString("sn", sn)

    /** The scanner; the code it reads comes back on HardwareEvent.scanResultEvent. */
    fun openScanPage(context: Context) = RouteNavigation("/hardware/scan").navigate(context)

    fun openScanPage(fragment: Fragment) = RouteNavigation("/hardware/scan").navigate(fragment)

    /** An attendance machine's detail. */
    fun openAttendanceDetail(item: AttendanceEntity) =
        RouteNavigation("/hardware/attendanceDetail").putParcelable("attendance_detail", item)

    /** Adding the attendance machine the server found for a serial number. */
    fun attendanceRoute(entity: AttendanceEntity) =
        RouteNavigation("/hardware/addAttendance").putParcelable("basic_info", entity)

    /** Sorting the cabinet groups. */
    fun groupSortRoute(groups: List<CabinetGroupEntity>) =
        RouteNavigation("/hardware/cabinetGroupSort").putParcelableArrayList("cabinet_groups", ArrayList(groups))

    /** Sorting the cabinets of a group. */
    fun cabinetSortRoute(cabinets: List<CabinetInfoEntity>) =
        RouteNavigation("/hardware/cabinetSort").putParcelableArrayList("cabinet_list", ArrayList(cabinets))

    /** Editing a cabinet group. */
    fun cabinetEditRoute(group: CabinetGroupEntity) =
        RouteNavigation("/hardware/editCabinetGroup").putParcelable("cabinet_group", group)

    /** Editing the cabinet [sn], or adding it to [group]. */
    fun cabinetInfoRoute(sn: String, group: CabinetGroupEntity? = null) =
        RouteNavigation("/hardware/editCabinet")
            .putString("cabinet_sn", sn)
            .putParcelable("cabinet_group", group)

    /**
     * Adding ([isEdit] false) or editing a camera-like device; [shopLocation] is the name the
     * device shows under.
     */
    fun editNavigator(
        isEdit: Boolean,
        deviceType: HardwareTypeEnum,
        state: Int,
        sn: String,
        shopLocation: String = "",
        isShow: Int = 0,
        ecType: Int = 0,
        modelType: String = "",
        cameraId: Int = 0,
    ) = RouteNavigation("/hardware/editCamera")
        .putBoolean("is_edit", isEdit)
        .putSerializable("device_type", deviceType)
        .putInt("state", state)
        .putString("sn", sn)
        .putString("camera_name", shopLocation)
        .putInt("show_on_applet", isShow)
        .putInt("ec_type", ecType)
        .putString("model", modelType)
        .putInt("position", cameraId)

    /**
     * Adding or editing a work-station camera of [group]; [defaultCamera] marks the station's
     * default recognition camera, which only a non-default camera may take over ([recognition]).
     */
    fun toCameraDetail(
        edit: Boolean,
        cameraType: HardwareTypeEnum,
        status: Int,
        sn: String,
        locationCode: String,
        group: StationCameraGroupEntity,
        type: Int,
        defaultCamera: Boolean,
        recognition: Boolean,
    ) = RouteNavigation("/hardware/editCamera")
        .putBoolean("is_edit", edit)
        .putSerializable("device_type", cameraType)
        .putInt("state", status)
        .putString("sn", sn)
        .putString("camera_name", locationCode)
        .putParcelable("station", group)
        .putInt("ec_type", type)
        .putBoolean("is_default_camera", defaultCamera)
        .putBoolean("enable_edit_default_camera", recognition)

    /** The live view of the camera [sn]. */
    fun toLiveCamera(cameraType: HardwareTypeEnum, sn: String, areas: CameraAreasEntity = CameraAreasEntity()) =
        RouteNavigation("/hardware/live_details")
            .putInt("type", cameraType.type)
            .putString("sn", sn)
            .putParcelable("areas", areas)

    /** The key cabinets' home (钥匙柜). */
    fun toCabinetHome() = toCabinet()

    /** 智能柜主屏: the key cabinets' page; it reads no type, so [type] is not passed on. */
    @Suppress("UNUSED_PARAMETER")
    fun toCabinetMain(type: Int) = toCabinet()

    /** 车辆到店: the shop's cameras, as a page of the arrivals screen. */
    fun createCameraListFragment(): Fragment = RouteNavigation("/hardware/cameraLiveList").getFragment()

    /** Picking one of the cabinet groups; [onPicked] gets it. */
    fun pickGroup(activity: FragmentActivity, onPicked: (CabinetGroupEntity) -> Unit) =
        ChooseCabinetGroupDialog().apply { setSelectListener(onPicked) }.showDialog(activity.supportFragmentManager)

    /** Entering (or scanning) the serial number of a device of [type]; [onResult] gets it with the device's model. */
    fun pickSn(activity: FragmentActivity, type: HardwareTypeEnum, onResult: (String, String) -> Unit) =
        InputSnDialog().apply {
            arguments = bundleOf("device_type" to type)
            setOnResultListener(onResult)
        }.showDialog(activity.supportFragmentManager)

    /** The key cabinet list's footer: the cabinets' orders. */
    fun footerActions(activity: FragmentActivity) = RouteNavigation("/order/cabinetOrder").navigate(activity)

    /** Renaming a device now named [name]; [onRenamed] gets the new name. */
    fun showRenameDialog(activity: FragmentActivity, name: String, onRenamed: (String) -> Unit) =
        ModifyNameDialog().apply {
            arguments = bundleOf("device_name" to name)
            setNameListener(onRenamed)
        }.showDialog(activity.supportFragmentManager)

    /** 考勤记录: the attendance app on its records tab (the second). */
    fun openRecords(activity: FragmentActivity) =
        ServiceLocator.getService(IAttendanceService::class.java)?.toAttendance(1)?.navigate(activity)

    /** Picking one of the work stations; [onPicked] gets it. */
    fun chooseStation(activity: FragmentActivity, onPicked: (StationCameraGroupEntity) -> Unit) =
        ChooseStationDialog().apply { setSelectListener(onPicked) }.showDialog(activity.supportFragmentManager)

    /**
     * The cameras' installation guide. The tree names no page or address for it, so there is none
     * to open (the guide row of the station cameras' page stays hidden).
     */
    @Suppress("UNUSED_PARAMETER")
    fun toCameraGuide(activity: FragmentActivity) = Unit

    /**
     * Where a camera-like device of [type] is added from a list that may not be edited ([from]
     * tells which list): the editable list of that kind.
     */
    @Suppress("UNUSED_PARAMETER")
    fun newCameraNavigator(from: Int, type: HardwareTypeEnum) = toHardwareDefault(type, true)

    /**
     * The smart wash arms' page (it has no route) on its tab [tab]; [toDeviceList] opens the wash
     * arms' list once the page has loaded.
     */
    fun newWashArmsNavigator(tab: Int, toDeviceList: Boolean) = WashArmsPage(tab, toDeviceList)

    class WashArmsPage(private val tab: Int, private val toDeviceList: Boolean) {
        fun navigate(context: Context, callback: (() -> Unit)? = null) {
            context.startActivity(
                Intent(context, SmartWashArmsActivity::class.java)
                    .putExtra("default_tab_index", tab)
                    .putExtra("auto_to_device_list", toDeviceList)
            )
            callback?.invoke()
        }
    }

    /**
     * A recorded event's page ([eventNo] of kind [eventType], from a camera of [hardwareType]). The
     * tree names no page or route that plays one event, so there is none to open.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toEventDetail(eventNo: String, eventType: Int, hardwareType: Int): RouteNavigation? = null
}
