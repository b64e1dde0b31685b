/*
 * Holds the state of one vehicle's pages and runs its requests. loadVehicleIndexData fetches the
 * index for vehicleId, which setPlateNo must set first. postIndexData stores the index in
 * indexData and its top info in topVehicleInfoData. Follow, group and model changes read the plate
 * from that top info. Follow and model changes edit the stored entity in place and re-post it, and
 * follow and group changes announce success through the service's events. Each request hands its
 * returned handle to addDisposable.
 */
package com.dorromex.youchelai.vehicle

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService

open class VehicleViewModel : BaseViewModel() {
    /**
     * Holds the plate number, written by setPlateNo and read by getPlateNo. An empty value makes
     * loadVehicleIndexData do nothing.
     */
    var vehicleId: String = ""

    val indexData = MutableLiveData(VehicleIndexEntity())

    /**
     * Set together with indexData in postIndexData and holds that entity's topVehicleInfo.
     */
    val topVehicleInfoData = MutableLiveData(TopVehicleInfoEntity())

    /**
     * 列表为空时触发事件
     */
    val emptyEvent = EventChannelFactory.create<Unit>()

    fun loadGroups() {
        // An editVehicleInfo of 0 shows the no-authority toast and stops. A missing index value
        // compares false and lets the request go on.
        val operateEnable = (indexData.value?.editVehicleInfo == 0)
        if (operateEnable) {
            showToast(com.dorromex.youchelai.vehicleapi.R.string.vehicle_index_group_no_authority_to_operate)
            return
        }
        // Every step is a null-safe call, so without a registered IVehicleService nothing is
        // requested and no loading shows.
        ServiceLocator.getService(IVehicleService::class.java)
            ?.getVehicleGroups()
            ?.onStart { showLoading() }
            ?.onFinish { dismissLoading() }
            ?.onSuccess {
                // An empty result goes only to emptyEvent; groups receives only non-empty lists.
                if (it.isEmpty()) {
                    emptyEvent.post(Unit)
                } else {
                    groups.post(it)
                }
            }?.onFailed { _, msg -> showMessage(msg) }
            ?.execute()?.let {
                addDisposable(it)
            }
    }

    /**
     * Initialised when the object is built, so it exists before loadGroups can post to it,
     * although it is declared below.
     */
    val groups = EventChannelFactory.create<ArrayList<VehicleGroupEntity>>()

    fun loadVehicleIndexData(isTransfer: Boolean, callback: ((VehicleIndexEntity) -> Unit)? = null) {
        // Returns without a request and without calling callback.
        if (vehicleId.isEmpty()) {
            return
        }
        ServiceLocator.getService(IVehicleService::class.java)
            ?.getVehicleIndex(vehicleId)
            ?.onStart {
                // Only transfer loads switch to the full loading layout. Other loads run without
                // it, yet success always calls showContent.
                if (isTransfer) {
                    showLoadingLayout()
                }
            }
            ?.onSuccess {
                showContent()

                postIndexData(it)

                callback?.invoke(it)
            }
            ?.onFailed { code, msg ->
                if (isTransfer) {
                    showError(code, msg)
                } else {
                    showMessage(msg)
                }
            }
            ?.execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun postIndexData(data: VehicleIndexEntity) {
        // Both values are set for every index, so topVehicleInfoData always matches the index just
        // stored.
        LiveDataUtils.setValue(indexData, data)
        LiveDataUtils.setValue(topVehicleInfoData, data.topVehicleInfo)
    }

    fun updateFollowState() {
        // True when the stored favoriteTime is empty, so an unfollowed vehicle is followed and a
        // followed one is unfollowed. A missing index or vehicle gives false.
        val newState = indexData.value?.vehicle?.favoriteTime?.isEmpty() == true
        val plateNo = topVehicleInfoData.value?.plateNo.toString()
        val service = ServiceLocator.getService(IVehicleService::class.java) ?: return
        service.updateFollowState(plateNo, newState)
            .onSuccess {
                // The reply's favoriteTime decides the toast: empty means the vehicle is now
                // unfollowed.
                if (it.favoriteTime.isEmpty()) {
                    showToast(com.dorromex.youchelai.vehicleapi.R.string.vehicle_follow_cancel)
                } else {
                    showToast(com.dorromex.youchelai.vehicleapi.R.string.vehicle_follow_success)
                }
                indexData.value?.run {
                    // Changes the stored entity in place and re-posts it, so observers of both
                    // LiveData see the new time.
                    vehicle.favoriteTime = it.favoriteTime
                    postIndexData(this)
                }
                service.updateVehicleFollowStateSuccessEvent().post(Unit)
            }.onFailed { _, msg -> showMessage(msg) }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun updateGroup(groupName: String) {
        val plateNo = topVehicleInfoData.value?.plateNo.toString()
        val service = ServiceLocator.getService(IVehicleService::class.java) ?: return
        service.updateVehicleGroup(plateNo, groupName)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Posts the plate with the new group name; nothing stored here changes.
                service.updateVehicleGroupSuccessEvent().post(Pair(plateNo, groupName))
            }.onFailed { _, msg -> showMessage(msg) }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun updateVehicleModel(plateNo: String, entity: VehicleModelEntity?) {
        // A null model is ignored.
        entity ?: return
        indexData.value?.run {
            // Applies only when the model belongs to the vehicle now shown; another plate leaves
            // the data untouched.
            if (topVehicleInfo.plateNo == plateNo) {
                vehicle.modelId = entity.modelId
                topVehicleInfo.modelId = entity.modelId
                topVehicleInfo.seriesName = entity.seriesName
                topVehicleInfo.seriesId = entity.seriesId
                topVehicleInfo.brandImg = entity.brandIcon
                topVehicleInfo.brandId = entity.brandId
                topVehicleInfo.brandName = entity.brandName
                topVehicleInfo.modelPrice = entity.modelPrice

                postIndexData(this)
            }
        }
    }

    /** The plate of the vehicle the pages show (kept as [vehicleId]). */
    fun setPlateNo(plateNo: String) {
        vehicleId = plateNo
    }

    /**
     * Returns the same value setPlateNo stored.
     */
    fun getPlateNo(): String = vehicleId

    /** The vehicle's top info, shared by the pages of one screen. */
    fun getTopVehicleInfo(): MutableLiveData<TopVehicleInfoEntity> = topVehicleInfoData
}
