package com.dorromex.youchelai.vehicle.route

import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.brand.VehicleBrandDialog
import com.dorromex.youchelai.vehicle.choose.ChooseVehicleFactorDialog
import com.dorromex.youchelai.vehicle.constant.CardAndCouponTypeEnum
import com.dorromex.youchelai.vehicle.delete.DeleteVehicleDialog
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity
import com.dorromex.youchelai.vehicle.verify.VehicleVerifyDialog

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

    /** 车辆列表：首页的车辆页 */
    fun openVehicleList() = RouteNavigation("/vehicle/vehicle")

    /**
     * 车辆基本信息（车架号、车型）of [plateNo]. The page reads only the plate; the replace and
     * improve flags of the callers change nothing there.
     */
    fun toVehicleBasisInfo(plateNo: String, replaceStatus: Boolean = false, improveInfo: Boolean = false) =
        RouteNavigation("/vehicle/vehicleBasisInfo").putString("plate_no", plateNo)

    /** 车辆核验：重新录入车架号；核验后页面以 RESULT_OK 和车辆信息返回 */
    fun toVerifyVehicle(plateNo: String) =
        toVehicleBasisInfo(plateNo).putBoolean("need_re_input_vin", true)

    /** 新增车辆：车辆基本信息页，车牌待填 */
    fun openVehicleCreate() = toVehicleBasisInfo("")

    /** 车型选择：车辆基本信息页的车型栏（选择结果由 updateVehicleModelSuccessEvent 发出） */
    fun toVehicleModelPage(plateNo: String) = toVehicleBasisInfo(plateNo)

    fun openVehicleModelSelect(plateNo: String, modelId: String) = toVehicleModelPage(plateNo)

    fun toManualVehicleModel(plateNo: String, isSearch: Boolean, pageSize: Int, pageNo: Int) =
        toVehicleModelPage(plateNo)

    /** 车型、变速箱、上牌日期：车辆基本信息页 */
    fun openVehicleTypeSelect(type: Int) = openVehicleCreate()

    fun openVehicleEdit(plateNo: String) = toVehicleBasisInfo(plateNo)

    fun openVehicleReplace(plateNo: String) = toVehicleBasisInfo(plateNo, replaceStatus = true)

    fun openVehicleSpec(plateNo: String, maintainType: Int) = toVehicleBasisInfo(plateNo)

    /** 扫描车牌（[type] 随结果经 ocrPlateNoOrVinResultEvent 返回，调用方按它认领结果） */
    fun toScanPlateNoVin(type: Int) = RouteNavigation("/vehicle/scanPlateNoVin").putInt("type", type)

    fun openVehicleOcr(baseView: BaseView) = toScanPlateNoVin(0).navigateCurrent()

    /** 车辆详情 of [plateNo] */
    fun openVehicleDetail(plateNo: String, brandCode: Int, modelCode: Int) = vehicleDetail(plateNo)

    fun openVehicleInfo(baseView: BaseView, plateNo: String) = vehicleDetail(plateNo).navigateCurrent()

    /** 车辆档案首页 of [plateNo] */
    fun openVehicleByPlateNo(baseView: BaseView, plateNo: String) =
        RouteNavigation("/vehicle/index").putString("plate_no", plateNo).navigateCurrent()

    fun openVehicleSelect(baseView: BaseView, type: Int, from: Int) = openVehicleCreate().navigateCurrent()

    /** 进店（养护、流转）记录 of [plateNo] */
    fun openVehicleMaintain(plateNo: String) = toEnterShopRecord(plateNo)

    fun openVehicleHistory(plateNo: String) = toEnterShopRecord(plateNo)

    fun openVehicleRecord(plateNo: String, branchType: Int, tabBranchType: Int) = toEnterShopRecord(plateNo)

    /**
     * 车辆设置：联系车主、分组、标签 — the vehicle's operation page on its reception tab (the page
     * needs an operation kind; the setting names none, and reception holds the vehicle's own data)
     */
    fun openVehicleSetting(plateNo: String) =
        RouteNavigation("/vehicle/vehicleOperation").putString("plate_no", plateNo)
            .putSerializable("operation_type", com.dorromex.youchelai.vehicle.constant.VehicleOperationType.RECEPTION_VEHICLE)

    /** 车辆流转单：订单详情 */
    fun openVehicleOrder(orderId: Long, memberId: Long, type: String) =
        ServiceLocator.getService(IOrderService::class.java)?.navigateToOrderDetail(orderId.toString())
            ?: RouteNavigation("/order/detail")

    /** 轮胎规格 */
    fun openTireSpec(tireType: TireTypeEnum?, tireSpecification: String) =
        RouteNavigation("/vehicle/chooseTireSpecification")
            .putSerializable("tire_type", tireType)
            .putString("tire_specification", tireSpecification)

    /**
     * The H5 pages of a vehicle (report, maintenance plan, maintenance manual): the H5 page with
     * the vehicle as its data. The tree does not hold their addresses.
     */
    private fun h5Page(h5Data: String, h5Entrance: H5Entrance) =
        RouteNavigation("/h5/activity")
            .putString("h5_data", h5Data)
            .putSerializable("h5_entrance", h5Entrance)

    fun openVehicleReport() = h5Page("", H5Entrance.DEFAULT)

    fun toMaintenanceConversion(vehicleInfo: TopVehicleInfoEntity, h5Entrance: H5Entrance = H5Entrance.DEFAULT) =
        h5Page(JsonUtil.toJson(vehicleInfo), h5Entrance)

    fun toMaintenanceManual(vehicleInfo: TopVehicleInfoEntity, h5Entrance: H5Entrance = H5Entrance.DEFAULT) =
        h5Page(JsonUtil.toJson(vehicleInfo), h5Entrance)

    /** 车辆标签库 */
    fun toVehicleLabelLibrary(type: Int) = RouteNavigation("/vehicle/editVehicleTag").putInt("type", type)

    fun vehicleHint(): String = ResourcesUtil.getString2(R.string.vehicle_hint)

    /** 核验结果：过期车牌可在弹窗中删除，删除的车牌交给 [deleteVehicleListener] */
    fun deleteVehicle(
        baseView: BaseView,
        result: VehicleVerifyResultEntity,
        deleteVehicleListener: (String) -> Unit
    ) {
        VehicleVerifyDialog().apply {
            arguments = Bundle().apply { putParcelable("verify_result", result) }
            setOnDeleteListener(deleteVehicleListener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 删除车辆（选择删除原因） */
    fun deleteVehicle(baseView: BaseView, plateNo: String) {
        DeleteVehicleDialog().show(baseView, plateNo, 0)
    }

    /** 品牌多选（[list] 为已选品牌 id） */
    fun chooseVehicleBrand(
        baseView: BaseView,
        list: List<String>,
        listener: (ArrayList<VehicleBrandEntity>) -> Unit
    ) {
        VehicleBrandDialog().bindViewModel(baseView, list, listener)
    }

    /** 车型特征选择，从 [selectedModel] 开始 */
    fun chooseVehicleFactor(
        baseView: BaseView,
        selectedModel: VehicleFactorEntity,
        result: (VehicleFactorEntity) -> Unit
    ) {
        ChooseVehicleFactorDialog().apply {
            arguments = Bundle().apply { putParcelable("selected_model", selectedModel) }
            setResultListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 预约表单：新增（[entity] 为 null）或修改一条预约 */
    fun appointmentForm(plateNo: String, entity: AppointmentEntity?) =
        RouteNavigation("/vehicle/addAppointment")
            .putString("plate_no", plateNo)
            .putParcelable("data", entity)

    /**
     * The vehicle list (the search page's list) of a group [groupId] or a tag group [tagGroupId]
     * (0: not filtered by it).
     */
    fun createVehicleListFragment(groupId: Int = 0, tagGroupId: Int = 0): Fragment =
        RouteNavigation("/vehicle/search")
            .putInt("group_id", groupId)
            .putInt("tag_group_id", tagGroupId)
            .getFragment()

    /**
     * The vehicle tab's list: all vehicles, or those followed ([isFavorite]). The list page reads
     * no follow filter of its own, so the flag goes with it under "is_favorite".
     */
    fun vehicleListFragment(isFavorite: Boolean = false): Fragment =
        RouteNavigation("/vehicle/search")
            .putBoolean("is_favorite", isFavorite)
            .getFragment()

    /** The vehicle tab's category pages: RFM groups ([isRfm]) or the tag groups. */
    fun vehicleCategoryFragment(isRfm: Boolean): Fragment =
        if (isRfm) {
            RouteNavigation("/vehicle/group").putBoolean("is_rfm", true).getFragment()
        } else {
            com.dorromex.youchelai.vehicle.group.VehicleTagGroupFragment()
        }

    /** The vehicles of a tag group. No route: by class name. */
    fun toTagGroupDetail(tagGroupName: String, tagGroupId: Int) =
        RouterProvider.ScreenNavigation("com.dorromex.youchelai.vehicle.group.VehicleTagGroupDetailActivity")
            .putString("tag_group_name", tagGroupName)
            .putInt("tag_group_id", tagGroupId)

    /** 选择或新建标签（[libraryTags] 标签库），选中的标签交给 [onSelected] */
    fun showAddTagDialog(
        activity: FragmentActivity,
        libraryTags: List<VehicleTagEntity>,
        onSelected: (VehicleTagEntity) -> Unit
    ) {
        com.dorromex.youchelai.vehicle.tag.AddTagDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList("library_tags", ArrayList(libraryTags)) }
            setOnItemSelectedListener(onSelected)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 新增（id 0）或编辑标签库的标签 [entity]；确认后的标签交给 [onConfirm] */
    fun showEditTagDialog(activity: FragmentActivity, entity: VehicleTagEntity, onConfirm: (VehicleTagEntity) -> Unit) {
        com.dorromex.youchelai.vehicle.tag.EditVehicleTagDialog().apply {
            arguments = Bundle().apply { putParcelable("vehicle_tag", entity) }
            setOnConfirm(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 新增（id 0）或编辑车辆分组 [group]；确认后的分组交给 [onConfirm] */
    fun showEditVehicleGroupDialog(activity: FragmentActivity, group: VehicleGroupEntity, onConfirm: (VehicleGroupEntity) -> Unit) {
        com.dorromex.youchelai.vehicle.group.EditVehicleGroupDialog().apply {
            arguments = Bundle().apply { putParcelable("vehicle_group", group) }
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 美容检测的一个部位（症状、照片）；编辑后的部位以 RESULT_OK 和 "part" 返回 */
    fun partRoute(part: VehicleBeautyEntity.PartEntity) =
        RouteNavigation("/vehicle/vehicleBeautyPart").putParcelable("part", part)

    /**
     * 检测报告 [recordId]（[reportType] 检测类型）of [plateNo]: the H5 page with the report as its
     * data (the tree holds no address of its own for it).
     */
    fun reportRoute(plateNo: String, recordId: Int, reportType: Int): RouteNavigation? =
        h5Page(JsonUtil.toJson(mapOf("plate_no" to plateNo, "id" to recordId, "report_type" to reportType)), H5Entrance.DEFAULT)

    fun toInspectionReport(plateNo: String, recordId: Int, reportType: Int): RouteNavigation? =
        reportRoute(plateNo, recordId, reportType)

    /** 精检 tab of the vehicle operation page: the fine inspection list of [plateNo] */
    fun createInspectionFragment(plateNo: String): Fragment =
        RouteNavigation("/vehicle/fineInspection").putString("plate_no", plateNo).getFragment()

    /** 联系客户: the phone numbers of the vehicle's contacts, one tap dials */
    fun contactCustomer(activity: FragmentActivity, plateNo: String) {
        com.dorromex.youchelai.vehicle.call.CallVehicleDriverDialog().apply {
            arguments = Bundle().apply { putString("plate_no", plateNo) }
        }.showDialog(activity.supportFragmentManager)
    }

    /** 添加标签: the vehicle's tags, the add dialog shown at once when [autoShowAddDialog] */
    fun getAddTagRoute(plateNo: String, autoShowAddDialog: Boolean) = toVehicleTag(plateNo, autoShowAddDialog)

    /** The operation instructions ([titleResId], [contentResId]) as a bottom sheet */
    fun showOperationInstruction(baseView: BaseView, titleResId: Int, contentResId: Int) {
        com.dorromex.youchelai.vehicle.operation.VehicleOperationInstructionDialog().showFor(baseView, titleResId, contentResId)
    }

    /** 添加/更换分组: pick one of [groups] ([groupName] the current one); the pick goes to [onSelected] */
    fun showGroupSelectDialog(
        activity: FragmentActivity,
        groupName: String,
        groups: ArrayList<VehicleGroupEntity>,
        onSelected: (VehicleGroupEntity) -> Unit
    ) {
        com.dorromex.youchelai.vehicle.choose.ChooseVehicleGroupDialog().apply {
            arguments = Bundle().apply {
                putString("selected_group_name", groupName)
                putParcelableArrayList("groups", groups)
            }
            setResultListener(onSelected)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 检测记录: the shop's inspection orders */
    fun toInspectionHistory(activity: android.app.Activity) =
        RouteNavigation("/vehicle/vehicleBeautyInspectionOrder").navigateActivity(activity)

    /** 保养手册 of the vehicle [vehicleInfo] */
    fun getMaintenanceManualNavigator(vehicleInfo: TopVehicleInfoEntity): RouteNavigation? = toMaintenanceManual(vehicleInfo)

    /**
     * One group [c2Name] of an inspection form of [plateNo] ([inspectionType]): its entries
     * [c3List], the blank form [blankInspectionList] beside it.
     */
    fun getInspectItemNavigator(
        blankInspectionList: ArrayList<com.dorromex.youchelai.vehicle.entity.InspectionInfo>,
        plateNo: String,
        c2Name: String,
        c3List: ArrayList<com.dorromex.youchelai.vehicle.entity.C3List>,
        inspectionType: Int
    ) = RouteNavigation("/vehicle/inspectInfo")
        .putString("plate_no", plateNo)
        .putString("c2_name", c2Name)
        .putParcelableArrayList("c3_list", c3List)
        .putInt("inspection_type", inspectionType)
        .putParcelableArrayList("blank_inspection_list", blankInspectionList)

    /** The report [reportId] of an inspection ([inspectionType]) of [plateNo] just submitted */
    fun getVehicleReportNavigator(plateNo: String, reportId: Int, inspectionType: Int): RouteNavigation? =
        reportRoute(plateNo, reportId, inspectionType)

    /** Edits the entries of one inspection item [c3List]; the edited entries go to [onConfirm] */
    fun toEditC4List(
        activity: FragmentActivity,
        c3List: com.dorromex.youchelai.vehicle.entity.C3List,
        onConfirm: (ArrayList<com.dorromex.youchelai.vehicle.entity.C4List>) -> Unit
    ) {
        com.dorromex.youchelai.vehicle.inspect.InspectStatusDialog().apply {
            arguments = Bundle().apply { putParcelable("inspect_data", c3List) }
            setConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 检测标准 [standard] (throttle or burner) as an H5 page (the tree holds no address for it) */
    fun toTestStandard(standard: String): RouteNavigation? =
        h5Page(JsonUtil.toJson(mapOf("standard" to standard)), H5Entrance.DEFAULT)

    /**
     * The vehicle list's filter menu below [topMargin] (pixels): [selectedType] the filter chosen
     * now, [brands] the brands chosen; [listener] gets the filter tapped and its brands (none but
     * for the brand filter).
     */
    fun showBrandFilter(
        baseView: BaseView,
        selectedType: Int,
        brands: ArrayList<VehicleBrandEntity>?,
        topMargin: Int,
        listener: (Int, ArrayList<VehicleBrandEntity>) -> Unit
    ) {
        com.dorromex.youchelai.vehicle.search.VehicleFilterDialog()
            .show(baseView, selectedType, brands, topMargin) { type, chosen -> listener(type, chosen ?: arrayListOf()) }
    }
    /** 车辆检测's first tab: the applet's settings (车辆检查设置, its permission management) */
    fun beautyInspectionFragment(): Fragment = com.dorromex.youchelai.vehicle.setting.VehicleInspectionSettingFragment()

    /** 车辆检测's second tab: the inspection reports (检测单) */
    fun beautyInspectionOrderFragment(): Fragment = com.dorromex.youchelai.vehicle.beauty.VehicleBeautyInspectionOrderFragment()

    /** The order list (the inspection reports page's back leads there) */
    fun orderListRoute(): RouteNavigation =
        ServiceLocator.getService(IOrderService::class.java)?.navigateToOrderList() ?: RouteNavigation("/order/list")
    /** 轮胎规格 of a [tireType] tyre, [specification] chosen now (the result comes back as chosen_tire_specifications) */
    fun getTireSpecificationChooser(tireType: TireTypeEnum, specification: String) = openTireSpec(tireType, specification)

    /** The check items of one tyre property edited in the status sheet; [onResult] gets them when confirmed */
    fun openPropertyEditor(
        activity: FragmentActivity,
        property: com.dorromex.youchelai.vehicle.entity.TirePropertyEntity,
        onResult: (ArrayList<com.dorromex.youchelai.vehicle.entity.TireInspectEntity>) -> Unit
    ) {
        com.dorromex.youchelai.vehicle.tire.TireInspectStatusDialog().apply {
            arguments = Bundle().apply { putParcelable("inspect_data", property) }
            setOnResultListener(onResult)
        }.showDialog(activity.supportFragmentManager)
    }
    /** The tyre inspection's more menu: the shop's inspection records */
    fun openMoreMenu(activity: android.app.Activity) = toInspectionHistory(activity)

    /** 保养手册 of the vehicle [vehicleInfo] */
    fun getMaintenanceManual(vehicleInfo: TopVehicleInfoEntity): RouteNavigation? = toMaintenanceManual(vehicleInfo)

    /** One tyre ([tireType]) of the tyre inspection of [plateNo] */
    fun getTireDetail(plateNo: String, tireType: TireTypeEnum) =
        RouteNavigation("/vehicle/tireInspectInfo")
            .putString("plate_no", plateNo)
            .putSerializable("tire_type", tireType)

    /** The report [inspectId] of an inspection ([inspectType]) of [vehicleNo] just submitted */
    fun getInspectionReport(vehicleNo: String, inspectId: Int, inspectType: Int): RouteNavigation? =
        reportRoute(vehicleNo, inspectId, inspectType)

    /** 车辆呼叫: the phone numbers of the vehicle's contacts (as 联系客户) */
    fun toVehicleCall(activity: FragmentActivity, plateNo: String) = contactCustomer(activity, plateNo)

    /** The basis info page of [plateNo] to complete its information */
    fun toImproveVehicleInfo(plateNo: String) = toVehicleBasisInfo(plateNo, improveInfo = true)

    /** The basis info page of [plateNo] (its VIN asked when it has none) */
    fun toVehicleInfo(plateNo: String) = toVehicleBasisInfo(plateNo)

    /** 基础信息: the basis info page of the plate made of [sf] (province) and [hphm] */
    fun toBaseInfo(sf: String, hphm: String): RouteNavigation? = toVehicleBasisInfo(sf + hphm)

    /** 车型: the model field of the basis info page */
    fun toSelectVehicleModel(plateNo: String, isSelect: Boolean): RouteNavigation? = toVehicleModelPage(plateNo)

    fun toVehicleModel(vehicleInfo: TopVehicleInfoEntity): RouteNavigation? = toVehicleModelPage(vehicleInfo.plateNo)

    /** 轮胎信息: the tyre sizes of the vehicle's model (the reception's page, through VehicleService) */
    fun toTypeInfo(plateNo: String, modelId: String): RouteNavigation? =
        ServiceLocator.getService(com.dorromex.youchelai.common.provider.VehicleService::class.java)
            ?.toTireSpecifications(plateNo, modelId)

    /** 过户记录: the H5 page with the plate as its data (the tree holds no address for it) */
    fun toTransferRecord(plateNo: String): RouteNavigation? =
        h5Page(JsonUtil.toJson(mapOf("plate_no" to plateNo)), H5Entrance.VEHICLE_DETAIL)

    /** 保养指数 */
    fun toMaintenanceIndex(vehicleInfo: TopVehicleInfoEntity, h5Entrance: H5Entrance): RouteNavigation? =
        toMaintenanceConversion(vehicleInfo, h5Entrance)

    /** 第三方消费记录 of [plateNo]. No route: by class name. */
    fun toThirdPartyConsumption(plateNo: String) =
        RouterProvider.ScreenNavigation("com.dorromex.youchelai.vehicle.list.ThirdPartyConsumptionRecordListActivity")
            .putString("plate_no", plateNo)

    /** 分组: pick the vehicle's group */
    fun showGroupSelector(
        activity: FragmentActivity,
        groupName: String,
        groups: ArrayList<VehicleGroupEntity>,
        onSelected: (VehicleGroupEntity) -> Unit
    ) = showGroupSelectDialog(activity, groupName, groups, onSelected)

    /** The verify result of a plate; an expired plate deleted in it goes to [onDelete] */
    fun showPlateNoVerifyDialog(baseView: BaseView, result: VehicleVerifyResultEntity, onDelete: (String) -> Unit) =
        deleteVehicle(baseView, result, onDelete)

    /**
     * The vehicle's registered information changed ([old] → [new]): the two side by side, the
     * update confirmed (`update.UpdateVehicleInfoDialog`).
     */
    fun showModelLinkedDialog(baseView: BaseView, old: TopVehicleInfoEntity, new: TopVehicleInfoEntity) {
        com.dorromex.youchelai.vehicle.update.UpdateVehicleInfoDialog().start(baseView, old, new)
    }

    /** 号牌核查's 删除: the delete dialog for [plateNo] ("": the expired plates), [reasonId] > 0 choosing 车牌已过期 */
    fun toDeleteLicensePlates(baseView: BaseView, plateNo: String, reasonId: Int) {
        DeleteVehicleDialog().show(baseView, plateNo, reasonId)
    }

    /** 添加第三方消费记录 of [plateNo]. No route: by class name. */
    fun addRecordRoute(plateNo: String) =
        RouterProvider.ScreenNavigation("com.dorromex.youchelai.vehicle.list.AddThirdPartyConsumptionRecordActivity")
            .putString("plate_no", plateNo)

    // The vehicle index page's navigations, under the names it calls them by.

    /** 过户 (the index page's transfer tag): the transfer record of [plateNo] */
    fun change(plateNo: String) = h5Page(JsonUtil.toJson(mapOf("plate_no" to plateNo)), H5Entrance.VEHICLE_DETAIL)

    /** 完善信息 of [plateNo] */
    fun improveInfo(plateNo: String) = toImproveVehicleInfo(plateNo)

    /** 车检 (the applet of the same name): the beauty inspection of [plateNo] */
    fun vehicleInspection(plateNo: String) = toVehicleBeautyInspection(plateNo)

    /** 轮胎检测 of [plateNo] (the tyre AI detection app): the tyre inspection of the vehicle */
    fun tyreService(plateNo: String): RouteNavigation? = scan(plateNo, 0, 1)

    /** 轮胎检测 of [plateNo] at [mileage] ([type] 1: the tyres): the tyre inspection page */
    fun scan(plateNo: String, mileage: Int, type: Int): RouteNavigation? =
        toTireInspection(TopVehicleInfoEntity().apply {
            this.plateNo = plateNo
            this.mileage = mileage
        })

    /** The vehicle's registered information changed ([old] → [new]): asks to complete it */
    fun mergeVehicle(baseView: BaseView, old: TopVehicleInfoEntity, new: TopVehicleInfoEntity) =
        showModelLinkedDialog(baseView, old, new)

    /**
     * A shop service of the index page that the shop cannot use ([serviceType]): the tree holds no
     * page that tells of it, so nothing opens.
     */
    fun result(serviceType: Int): RouteNavigation? = null

    /** 联系车主 of [plateNo] (the index page's call button) */
    fun call(activity: FragmentActivity, plateNo: String) = toVehicleCall(activity, plateNo)

    /** 添加/更换分组 from the index page */
    fun showVehicleGroupChoice(
        activity: FragmentActivity,
        groupName: String,
        groups: ArrayList<VehicleGroupEntity>,
        onSelected: (VehicleGroupEntity) -> Unit
    ) = showGroupSelectDialog(activity, groupName, groups, onSelected)

    /** 编辑车辆 of [plateNo]: the basis info page */
    fun vehicleEdit(plateNo: String) = openVehicleEdit(plateNo)

    /** 特权记录 of the special customer [specialClientId]: the special equity app on its records tab */
    fun specialEquityRecordFlow(specialClientId: Int): RouteNavigation? =
        RouteNavigation("/shop/specialEquityApp").putInt("default_index", 1)

    /** 开单 of [plateNo] (the index page's shop service whose vehicle information is not complete) */
    fun openBilling(plateNo: String) = RouteNavigation("/billing/billing").putString("plate_no", plateNo)

    // The service index pages' (wash, cosmetic, tyre and maintenance) entries.

    /** 完整报告 of the inspection [recordId] of [plateNo] on the tyre index page of the type [serviceType] */
    fun toFullReport(plateNo: String, recordId: Int, serviceType: Int): RouteNavigation? =
        reportRoute(plateNo, recordId, serviceType)

    /** 开单记录 of [plateNo]: the vehicle's operation page on its orders tab */
    fun toBillingRecord(plateNo: String) =
        RouteNavigation("/vehicle/vehicleOperation").putString("plate_no", plateNo)
            .putSerializable("operation_type", com.dorromex.youchelai.vehicle.constant.VehicleOperationType.ORDER)

    /** [toBillingRecord] under the wash page's name */
    fun plateNavigation(plateNo: String) = toBillingRecord(plateNo)

    /** 门店开单 of [plateNo]: billing's service list for the vehicle */
    fun toShopBilling(plateNo: String): RouteNavigation =
        ServiceLocator.getService(com.dorromex.youchelai.billing.provider.IBillingService::class.java)
            ?.topVehicleInfo(TopVehicleInfoEntity(plateNo = plateNo))
            ?: RouteNavigation("/billing/billingServiceList")

    /** 车辆详情, as the wash page's wash-index card asks it (with no plate: the page loads none) */
    fun vehicleDetailNavigation(plateNo: String = ""): RouteNavigation? = vehicleDetail(plateNo)
}
