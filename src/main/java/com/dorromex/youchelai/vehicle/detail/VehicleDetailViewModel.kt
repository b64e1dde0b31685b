package com.dorromex.youchelai.vehicle.detail

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.VehicleViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.lib.route.ActivityNavigator
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.common.entity.ReceptionCompleteness
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator

/**
 * 车辆信息VM
 *
 */
class VehicleDetailViewModel : VehicleViewModel() {
    var listener: ReceptionCompleteness? = null

    val updateConfirmEvent: LiveEvent<Pair<TopVehicleInfoEntity, TopVehicleInfoEntity>> = EventChannelFactory.create()

    val sameInfoEvent: LiveEvent<TopVehicleInfoEntity> = EventChannelFactory.create()

    val emptyNewInfoEvent: LiveEvent<TopVehicleInfoEntity> = EventChannelFactory.create()

    val incompleteEvent: LiveEvent<TopVehicleInfoEntity> = EventChannelFactory.create()

    val verifyResultEvent: LiveEvent<VehicleVerifyResultEntity> = EventChannelFactory.create()

    val stateEvent: LiveEvent<Int> = EventChannelFactory.create()

    /**
     * 检查是否存在车辆信息更新，并决定是否需要对这次变更进行确认
     */
    fun checkVehicleUpdate() {
        // Checks run in order: incomplete vehicle data stops everything, an update already known
        // locally is handled next, and only otherwise is the server asked again. Nothing happens
        // while indexData is empty.
        indexData.value?.let {
            if (!it.vehicle.isComplete) {
                incompleteEvent.post(it.topVehicleInfo)
                return
            }

            // A hasUpdate of 1 with an empty new hphm has no usable new info, so only the current
            // info is posted.
            if (it.vehicle.hasUpdate == 1) {
                if (it.newTopVehicleInfo.hphm.isEmpty()) {
                    emptyNewInfoEvent.post(it.topVehicleInfo)
                } else {
                    updateConfirmEvent.post(Pair(it.topVehicleInfo, it.newTopVehicleInfo))
                }
                return
            }

            fetchVehicleUpdate()
        }
    }

    /**
     * 重新获取是否存在车辆信息更新
     */
    fun fetchVehicleUpdate() {
        indexData.value?.let {
            // Same decision as checkVehicleUpdate, but made on the fresh server result; the
            // current info still comes from the indexData value captured when the request started.
            GroupApi.getVehicleUpdateInfo(it.vehicle.plateNo)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess { e ->
                    if (e.hasUpdate == 1) {
                        if (e.newTopVehicleInfo.hphm.isEmpty()) {
                            emptyNewInfoEvent.post(it.topVehicleInfo)
                        } else {
                            updateConfirmEvent.post(Pair(it.topVehicleInfo, e.newTopVehicleInfo))
                        }
                    } else {
                        // No update reported, so the caller is told the info is unchanged.
                        sameInfoEvent.post(it.topVehicleInfo)
                    }
                }
                .onFailed { code, message ->
                    showMessage(message)
                }
                .execute()
                ?.let { disposable -> addDisposable(disposable) }
        }
    }

    /**
     * 请求车辆状态数据
     */
    fun requestVehicleState() {
        // Skipped when no ICustomerService is registered; the first argument is always passed
        // empty.
        ServiceLocator.getService(ICustomerService::class.java)?.getCustomerByPhoneAndPlateNo("", indexData.value?.topVehicleInfo?.plateNo.toString())
            ?.onSuccess {
                stateEvent.post(it.state)
            }
            ?.execute()
            ?.let { disposable -> addDisposable(disposable) }
    }

    /**
     * 校验车辆信息有效性
     */
    fun verifyVehicleInfo() {
        topVehicleInfoData.value?.let {
            // Verification needs a VIN, so without one the user is sent to the vehicle info screen
            // for this plate instead.
            if (it.vin.isEmpty()) {
                ActivityNavigator.navigate(Navigator.toVehicleInfo(it.plateNo))
                return
            }
            GroupApi.verifyVehicle(it.plateNo, it.vin)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess { e ->
                    verifyResultEvent.post(e)
                }
                .onFailed { code, message ->
                    showMessage(message)
                }
                .execute()
                ?.let { disposable -> addDisposable(disposable) }
        }
    }

    /**
     * 检查车辆对应客户是否已经添加
     */
    fun checkCustomerAdded(): Boolean {
        // Returns true when indexData or its vehicle is missing; only a vehicle explicitly
        // reported as not added blocks and shows a toast.
        indexData.value?.let {
            if (it.vehicle?.isVehicleAdded() == false) {
                showToast(R.string.vehicle_please_add_customer_first)
                return false
            }
        }
        return true
    }

    // The page's names for the vehicle shared with the other vehicle pages.
    val index get() = indexData

    val topVehicleInfo
        @JvmName("topVehicleInfo") get() = topVehicleInfoData

    val plateNo: String
        @JvmName("plateNo") get() = vehicleId

    /** The registered information changed: the current and the new information. */
    val modelLinked get() = updateConfirmEvent

    /** The registered information is the newest. */
    val modelNewest get() = sameInfoEvent

    /** The registered information changed but the server gives no new information. */
    val modelChanged get() = emptyNewInfoEvent

    /** The vehicle's information is incomplete: it is to be completed first. */
    val improveInfo get() = incompleteEvent

    val noGroup get() = emptyEvent

    /** The verification of the plate asked from its 号牌过期 row. */
    val plateNoVerifyResult get() = verifyResultEvent

    /** The plate's verification state as loaded with the page (shown in its 号牌过期 row). */
    val itemChanged: LiveEvent<VehicleVerifyResultEntity> = EventChannelFactory.create()

    /** The vehicle's completeness as last loaded (null until the first load). */
    var completenessData: ReceptionCompleteness? = null

    fun initPlateNo(plateNo: String) = setPlateNo(plateNo)

    fun loadVehicleIndex(isTransfer: Boolean, callback: (VehicleIndexEntity) -> Unit) =
        loadVehicleIndexData(isTransfer, callback)

    fun updateIndex(data: VehicleIndexEntity) = postIndexData(data)

    fun updateCompletenessData(data: ReceptionCompleteness) {
        completenessData = data
    }

    /** The vehicle's actions need its customer added (a toast says so otherwise). */
    fun canOperate(): Boolean = checkCustomerAdded()

    fun toggleFollow() = updateFollowState()

    /** 车辆信息有更新 → 去更新 */
    fun updateVehicleInfo() = checkVehicleUpdate()

    /** 号牌过期 → 更新: verifies the plate with its VIN */
    fun updatePlateNoExpired() = verifyVehicleInfo()

    /** Loads the plate's verification state quietly (a vehicle without a VIN has none). */
    fun loadPlateNoVerify() {
        val info = topVehicleInfoData.value ?: return
        if (info.vin.isEmpty()) {
            return
        }
        GroupApi.verifyVehicle(info.plateNo, info.vin)
            .onSuccess { itemChanged.post(it) }
            .execute()
            ?.let { disposable -> addDisposable(disposable) }
    }
}
