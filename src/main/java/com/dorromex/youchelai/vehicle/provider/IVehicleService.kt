package com.dorromex.youchelai.vehicle.provider

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.constant.CardAndCouponTypeEnum
import com.dorromex.youchelai.vehicle.entity.TopVehicleInfoWrapperEntity
import com.dorromex.youchelai.vehicle.entity.UpdateFollowStateEntity
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity
import com.dorromex.youchelai.vehicle.entity.ChooseItemEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
/**
 * Cross-module contract for the vehicle feature. Members come in four kinds: RouteNavigation
 * builders, EventChannel accessors for results shared across screens, ApiRequest factories, and
 * calls that take a BaseView. The default arguments declared here are the only ones. Kotlin does
 * not let an override restate them, so VehicleServiceImpl inherits replaceStatus = false,
 * improveInfo = false, isSearch = false, pageSize = 4, pageNo = 0, type = 0 and h5Entrance =
 * H5Entrance.DEFAULT, even when it is called through its own type. Changing a default here changes
 * every caller that omits that argument. Named arguments resolve against these parameter names
 * when the receiver is typed IVehicleService. Renaming a parameter here therefore breaks those
 * call sites even if the implementation keeps its own names.
 */
interface IVehicleService : IServiceProvider {

    /**
     * 获取车牌或车架号
     */
    fun ocrPlateNoOrVinResultEvent(): EventChannel<Pair<Int, String>>

    /**
     * 打开车辆创建界面
     */
    fun openVehicleCreate(): RouteNavigation

    /**
     * 打开车辆详情页
     * @param plateNo String 车牌号
     */
    fun openVehicleInfo(baseView: BaseView, plateNo: String)

    /**
     * 根据车牌号打开车辆页面
     * @param plateNo String 车牌号
     */
    fun openVehicleByPlateNo(baseView: BaseView, plateNo: String)

    /**
     * 车辆信息
     * @param plateNo String
     * @param replaceStatus Boolean 是否替换车辆
     */
    fun toVehicleBasisInfo(plateNo: String, replaceStatus: Boolean = false, improveInfo: Boolean = false): RouteNavigation

    /**
     * 打开车型、变速箱、上牌日期选择界面
     * @param type Int 类型
     */
    fun openVehicleTypeSelect(type: Int): RouteNavigation

    /**
     * 打开车辆列表
     */
    fun openVehicleList(): RouteNavigation

    /**
     * 打开车辆搜索
     */
    fun openVehicleSearch(): RouteNavigation

    /**
     * 打开车型选择页
     * @param plateNo String 车牌号
     * @param modelId String 车型id
     */
    fun openVehicleModelSelect(plateNo: String, modelId: String): RouteNavigation

    /**
     * 打开手动选品牌车型
     * @param isSearch 是否查询
     * @param pageSize 每页数量
     * @param pageNo 页码
     */
    fun toManualVehicleModel(
        plateNo: String,
        isSearch: Boolean = false,
        pageSize: Int = 4,
        pageNo: Int = 0
    ): RouteNavigation

    /**
     * 扫描车牌和车架号
     * @param type Int 扫描类型
     */
    fun toScanPlateNoVin(type: Int = 0): RouteNavigation

    /**
     * 打开车辆养护记录页
     * @param plateNo String 车牌号
     */
    fun openVehicleMaintain(plateNo: String): RouteNavigation

    /**
     * 打开车辆设置页
     * @param plateNo String 车牌号
     */
    fun openVehicleSetting(plateNo: String): RouteNavigation

    /**
     * 打开车辆编辑页
     * @param plateNo String 车牌号
     */
    fun openVehicleEdit(plateNo: String): RouteNavigation

    /**
     * 打开车辆历史页
     * @param plateNo String 车牌号
     */
    fun openVehicleHistory(plateNo: String): RouteNavigation

    /**
     * 打开车辆规格页
     * @param plateNo String 车牌号
     * @param maintainType Int 养护类型
     */
    fun openVehicleSpec(plateNo: String, maintainType: Int): RouteNavigation

    /**
     * 打开车辆详情页
     * @param plateNo String 车牌号
     * @param provinceId Int 省id
     * @param selectId Int 切换品牌/车城市id
     */
    fun openVehicleDetail(plateNo: String, provinceId: Int, selectId: Int): RouteNavigation

    /**
     * 选择品牌车型
     * @param type Int
     * @param from Int
     */
    fun openVehicleSelect(baseView: BaseView, type: Int, from: Int)

    /**
     * 打开车辆更换
     * @param plateNo String 车牌号
     */
    fun openVehicleReplace(plateNo: String): RouteNavigation

    /**
     * 打开车辆流转单
     * @param type String 类型
     */
    fun openVehicleOrder(orderId: Long, memberId: Long, type: String): RouteNavigation

    /**
     * 打开富得车场景页
     */
    fun openVehicleReport(): RouteNavigation

    /**
     *转养护方案
     * @param vehicleInfo TopVehicleInfoEntity 车辆信息
     */
    fun toMaintenanceConversion(
        vehicleInfo: TopVehicleInfoEntity,
        h5Entrance: H5Entrance = H5Entrance.DEFAULT
    ): RouteNavigation

    /**
     *养护手册
     * @param vehicleInfo TopVehicleInfoEntity 车辆信息
     */
    fun toMaintenanceManual(
        vehicleInfo: TopVehicleInfoEntity,
        h5Entrance: H5Entrance = H5Entrance.DEFAULT
    ): RouteNavigation

    /**
     * 轮胎规格
     */
    fun openTireSpec(tireType: TireTypeEnum?, tireSpecification: String): RouteNavigation

    /**
     *美容检测
     * @param plateNo String 车牌号
     */
    fun toVehicleBeautyInspection(plateNo: String, orderId: String = ""): RouteNavigation

    /** 车辆检查（检测单），首页应用入口 */
    fun getVehicleInspectionRoute(): RouteNavigation

    /** 车辆检查页面的类名，首页用它找已打开的页面 */
    fun getVehicleInspectionActivityName(): String

    /** 开单项目列表的检测报告入口：车牌 [plateNo] 的检测报告（报告 [id]、类型 [type]） */
    fun inspectionReportRoute(plateNo: String, id: Int, type: Int): RouteNavigation? =
        RouteNavigation("/vehicle/allInspectionReport").putString("plate_no", plateNo)
            .putInt("id", id).putInt("type", type)

    /**
     * 门店流转记录
     */
    fun openVehicleRecord(plateNo: String, branchType: Int, tabBranchType: Int): RouteNavigation

    /**
     * 选中的配件项
     */
    fun chooseItemEvent(): EventChannel<ChooseItemEntity>

    /**
     * 选中的业务
     */
    fun chooseDealItemEvent(): EventChannel<ChooseItemEntity>

    /**
     * 车辆添加成功事件
     */
    fun addVehicleSuccessEvent(): EventChannel<String>

    /**
     * 车辆删除成功事件
     */
    fun deleteVehicleSuccessEvent(): EventChannel<String>

    /**
     * 车辆信息修改成功事件
     */
    fun updateVehicleInfoSuccessEvent(): EventChannel<TopVehicleInfoEntity>

    /**
     * 车辆分组修改成功事件
     */
    fun updateVehicleGroupSuccessEvent(): EventChannel<Pair<String, String?>>

    /**
     * 车辆型号更新成功
     */
    fun updateVehicleModelSuccessEvent(): EventChannel<Pair<String, ArrayList<VehicleModelEntity>>>

    /**
     * 车辆保险信息页关闭事件
     */
    fun getInsuranceCloseEvent(): EventChannel<Unit>

    /**
     * 车辆跟进更新成功
     */
    fun updateVehicleFollowStateSuccessEvent(): EventChannel<Unit>

    /**
     * 获取车辆组列表
     */
    fun getVehicleGroups(): RequestInfo<ArrayList<VehicleGroupEntity>>

    /**
     * 修改车辆跟进状态
     */
    fun updateFollowState(plateNo: String, followState: Boolean): RequestInfo<UpdateFollowStateEntity>

    /**
     * 修改车辆分组
     * @param plateNo String 车牌号
     * @param groupName String 分组名称
     */
    fun updateVehicleGroup(
        plateNo: String,
        groupName: String
    ): RequestInfo<String?>

    /**
     * 选择品牌型号
     * @param baseView BaseView
     * @param plateNo String 车牌号
     * @param onModelSelected 选中的车型
     * @param onFailed 返回的错误
     */
    fun chooseVehicleModel(baseView: BaseView, plateNo: String, onModelSelected: ((data: VehicleModelEntity?)->Unit)?, onFailed: ((msg: String?)->Unit)?)

    /**
     * 切换车辆接口
     * @param plateNo String 车牌号
     * @param entity VehicleModelEntity 车型
     */
    fun updateVehicleModel(
        baseView: BaseView,
        plateNo: String,
        entity: VehicleModelEntity,
        onSuccessListener: () -> Unit
    )

    /**
     * 查询车牌对应的车型：查到车型时交给 onFound，查不到时调用 onNotFound
     */
    fun queryVehicleModels(
        baseView: BaseView,
        plateNo: String,
        onFound: (VehicleModelEntity) -> Unit,
        onNotFound: () -> Unit
    )

    /**
     * 打开车辆核验页（无车架号时），核验结果以 Activity 结果返回
     * @param plateNo String 车牌号
     */
    fun toVerifyVehicle(plateNo: String): RouteNavigation

    /**
     * 车牌核验完成事件，携带车牌号
     */
    fun getPlateVerifiedEvent(): EventChannel<String>

    /**
     * 按车牌号删除车辆（核验结果弹窗中的删除）
     * @param plateNo String 车牌号
     */
    fun deleteVehicle(baseView: BaseView, plateNo: String)

    /**
     * 校验车辆信息
     */
    fun verifyVehicle(
        plateNo: String,
        vin: String
    ): RequestInfo<VehicleVerifyResultEntity>

    /**
     * 拍摄车牌
     */
    fun openVehicleOcr(baseView: BaseView)

    /**
     * 提示文案
     */
    fun vehicleHint(): String

    /**
     * 删除车辆
     * @param result VehicleVerifyResultEntity 品检车辆列表
     */
    fun deleteVehicle(baseView: BaseView, result: VehicleVerifyResultEntity, deleteVehicleListener: (String) -> Unit)

    /**
     * 查询会员的信息以方案信息
     */
    fun getTopVehicleInfo(plateNo: String): RequestInfo<TopVehicleInfoWrapperEntity>

    /**
     * 获取车辆信息
     */
    fun getVehicleIndex(plateNo: String): RequestInfo<VehicleIndexEntity>

    /**
     * 打开品牌车型搜索选择器
     */
    fun chooseVehicleBrand(
        baseView: BaseView,
        list: List<String>,
        listener: (ArrayList<VehicleBrandEntity>) -> Unit
    )

    /** [chooseVehicleBrand] under the name the activity form of the arrivals list calls it by */
    fun chooseVehicleBrands(baseView: BaseView, list: List<String>, listener: (ArrayList<VehicleBrandEntity>) -> Unit) =
        chooseVehicleBrand(baseView, list, listener)

    /**
     * The picker starts from selectedModel and hands the chosen VehicleFactorEntity back through
     * the result callback. Unlike most openers in this interface, it returns no RouteNavigation.
     * In VehicleServiceImpl it is served by VehicleRouter.chooseVehicleFactor, not by a router
     * method of the same name.
     */
    fun openVehicleSpecialConfig(
        baseView: BaseView,
        selectedModel: VehicleFactorEntity,
        result: (VehicleFactorEntity) -> Unit
    )

    /**
     * 根据车牌获取车架号
     */
    fun getVinByPlateNo(
        plateNo: String, plateNoType: String
    ): RequestInfo<String>

    /**
     * 车辆信息
     */
    fun vehicleFragment(): Fragment

    /**
     * 卡券
     */
    fun openCardAndCoupon(plateNo: String, type: CardAndCouponTypeEnum?): RouteNavigation

    /** 车辆回收站 (the customer settings' entry). */
    fun toVehicleRecyclingStation(): RouteNavigation = RouteNavigation("/vehicle/RecyclingStation")

    /** 车辆分组 editing (the customer settings' entry). */
    fun toEditVehicleGroup(): RouteNavigation = RouteNavigation("/vehicle/editVehicleGroup")

    /** 车辆详情 of [plateNo]. */
    fun toVehicleDetail(plateNo: String): RouteNavigation = RouteNavigation("/vehicle/detail").putString("plate_no", plateNo)

    /** 车辆标签库 of [type] */
    fun toVehicleLabelLibrary(type: Int): RouteNavigation

    /** 特殊客户 [specialClientId] (the customer home's entry): the special equity app on its special customer tab. */
    fun toSpecialCustomer(specialClientId: Int): RouteNavigation? = RouteNavigation("/shop/specialEquityApp").putInt("default_index", 1)

    /**
     * 加车：把车牌 [plateNo]（[plateNoType] 号牌种类）的车辆加到门店（车辆搜索的「加车」）
     */
    fun checkVehicle(plateNo: String, plateNoType: String): RequestInfo<String>

    /**
     * 车牌 [plateNo] 与车架号 [vin] 对应的车型
     */
    fun getVehicleModels(plateNo: String, vin: String): RequestInfo<ArrayList<VehicleModelEntity>>

    /** A plate whose vehicle is gone (deleted): pages of that vehicle close. */
    fun getPlateNoEvent(): EventChannel<String>

    /** The page where the shop's vehicle groups are added and edited. */
    fun getGroupSettingRoute(): RouteNavigation

    /** 扫描车牌（[type] 1）或 VIN（2）：the scan page; its result comes back by [ocrPlateNoOrVinResultEvent]. */
    fun scan(type: Int): RouteNavigation?

    /** A vehicle's detail by its plate (the task pages' name for [toVehicleDetail]). */
    fun openPlateDetail(plateNo: String): RouteNavigation = toVehicleDetail(plateNo)

    /** [toVehicleDetail], under the name the task picker calls it by. */
    fun getVehicleNavigation(plateNo: String): RouteNavigation = toVehicleDetail(plateNo)

    /** A vehicle's top information by its plate (the task detail's name for [getTopVehicleInfo]). */
    fun searchVehicle(plateNo: String): RequestInfo<TopVehicleInfoWrapperEntity> = getTopVehicleInfo(plateNo)
    /** 分组设置 (the index page's no-group prompt): [getGroupSettingRoute] */
    fun groupSetting(): RouteNavigation? = getGroupSettingRoute()

    /** What the plate verification page reloads on: vehicles deleted (its 删除 of the expired plates). */
    fun refreshEvent(): EventChannel<String>
}
