/*
 * Backs the customer home screen by loading one customer's detail, tags, platform statistics and
 * vehicles as a single chain. setVehicleId and setPlateNo must be called first, because every
 * request reads those two fields. loadDetail stores the result in detail, builds the tags and
 * fills the shared statistics view model. It then calls loadStatistics, which merges statistics
 * into the same detail object and calls fetchVehicles, whose onFinish shows the content. addInfo
 * and remarkCountText depend on detail, so they recompute on each detail.set, and queryTopVehicle
 * is a separate request through the billing service.
 */
package com.dorromex.youchelai.customer.home

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.customer.api.CustomerApi
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.VehicleDataEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.CustomerPlatformStatisticsViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.route.ServiceLocator

class CustomerHomeViewModel : BaseViewModel() {
    private var vehicleId: Int = 0

    private var plateNo: String = ""

    private val detail = ObservableField(CustomerDetailEntity())

    /**
     * With detail as a dependency, bindings call get() again after each detail.set. A null or
     * empty clerk name picks the no-add-user string, and a missing createdTime is formatted as 0
     * through orZero.
     */
    val addInfo = object : ObservableField<String>(detail) {
        override fun get(): String {
            if (detail.get()?.clerkName.isNullOrEmpty()) {
                return getString(
                    R.string.customer_add_info_no_add_user,
                    DateFormatter.formatDateTime(detail.get()?.createdTime.orZero())
                )
            } else {
                return getString(
                    R.string.customer_add_info,
                    detail.get()?.clerkName,
                    DateFormatter.formatDateTime(detail.get()?.createdTime.orZero())
                )
            }
        }
    }

    private val statisticsViewModel = CustomerPlatformStatisticsViewModel()

    private val tags = MutableLiveData<ArrayList<VehicleDataEntity.TagEntity>>(arrayListOf())

    /**
     * Caps the badge text: a remarkCount of 150 shows "99+", 99 shows "99", and a null detail
     * shows an empty string.
     */
    val remarkCountText = object : ObservableField<String>(detail) {
        override fun get(): String {
            if (detail.get() == null) {
                return ""
            }
            if (detail.get()!!.remarkCount > 99) {
                return "99+"
            }
            return detail.get()!!.remarkCount.toString()
        }
    }

    private val vehicles = ObservableArrayList<VehicleEntity>()

    /** The customer id the screen was opened with. */
    fun setVehicleId(id: Int) {
        vehicleId = id
    }

    /** The phone (or plate) the screen was opened with; the member, clue, revisit and order pages get it. */
    fun setPlateNo(value: String) {
        plateNo = value
    }

    fun getPlateNo() = plateNo

    fun getDetail() = detail

    fun getStatisticsViewModel() = statisticsViewModel

    fun getTags() = tags

    fun getVehicles() = vehicles

    /**
     * True until a detail load succeeds, so only the first load, or a retry after a failure, shows
     * the full loading layout; later reloads refresh without it.
     */
    private var firstLoad = true

    /**
     * Tags are added in a fixed order: last-order time, then lifecycle, rfm and clv, then
     * birthday. The middle three are added only when the value is non-empty and isMiniProgram is
     * true. For example, an order time above 0, a birthday of 0 and a non-mini-program customer
     * give exactly one tag.
     */
    private fun buildTags(entity: CustomerDetailEntity) {
        val tagsList = arrayListOf<VehicleDataEntity.TagEntity>()
        if (entity.orderLastTime > 0) {
            tagsList.add(
                VehicleDataEntity.TagEntity(
                    0,
                    "最近下单：" + DateFormatter.formatTime(entity.orderLastTime)
                )
            )
        }

        if (entity.lifecycle.isNotEmpty() && entity.isMiniProgram.isTrue()) {
            tagsList.add(VehicleDataEntity.TagEntity(2, entity.lifecycle))
        }

        if (entity.rfm.isNotEmpty() && entity.isMiniProgram.isTrue()) {
            tagsList.add(VehicleDataEntity.TagEntity(3, entity.rfm))
        }

        if (entity.clv.isNotEmpty() && entity.isMiniProgram.isTrue()) {
            tagsList.add(VehicleDataEntity.TagEntity(4, entity.clv))
        }

        if (entity.birthday != 0L) {
            tagsList.add(
                VehicleDataEntity.TagEntity(
                    0,
                    DateFormatter.formatDate(entity.birthday, "yyyy-MM-dd")
                )
            )
        }

        // A new list is posted each time, so earlier tags are replaced, not appended to.
        tags.post(tagsList)
    }

    fun fetchVehicles() {
        CustomerApi
            .getVehicles(plateNo)
            .onFinish {
                // The content is shown only here, at the end of the chain, so the loading layout
                // stays until vehicles are requested.
                showContent()
            }
            .onSuccess {
                // Clearing before addAll leaves only the latest result, and the observable list
                // notifies bound views of both changes.
                vehicles.clear()
                vehicles.addAll(it)
            }
            .execute().let { addDisposable(it) }
    }

    fun loadDetail() {
        CustomerApi
            .fetchCustomerDetail(vehicleId, plateNo, 0)
            .onStart {
                if (firstLoad) {
                    showLoadingLayout()
                }
            }
            .onSuccess { entity ->
                firstLoad = false
                // Setting a new entity makes addInfo and remarkCountText recompute.
                detail.set(entity)

                buildTags(entity)

                // These fields are set before loadStatistics is called, so the statistics view
                // model already holds this customer's tab, vehicleId and plateNo when it loads.
                statisticsViewModel.selectedTab.set(2)
                statisticsViewModel.searchType.set(vehicleId)
                statisticsViewModel.customerPhone.set(plateNo)

                // Order of calls: detail, then statistics, then vehicles, then showContent. If
                // statistics fail, vehicles are not fetched and showContent is not called.
                loadStatistics()
            }
            .onFailed { code, message ->
                firstLoad = true
                // firstLoad was reset to true just above, so a retry shows the loading layout
                // again.
                showError(code, message)
            }
            .execute().let { addDisposable(it) }
    }

    /**
     * The statistics fields are copied into the existing detail object without calling set, so
     * observers of detail are not notified of them. If detail is null, the merge is skipped, but
     * fetchVehicles still runs.
     */
    fun loadStatistics() {
        statisticsViewModel.loadStatistics({ entity ->
            detail.get()?.let {
                statisticsViewModel.getVehicles().post(it.vehicles)
                // Only a mini-program customer with a positive userId passes that id; for example,
                // userId 57 without mini-program gives 0.
                statisticsViewModel.sortType.set(if (it.isMiniProgram.isTrue() && it.userId > 0) it.userId else 0)
                statisticsViewModel.remark.set(it.phone)
                it.frequentlyVisitedShop = entity.frequentlyVisitedShop
                it.footprints = entity.footprints
            }

            fetchVehicles()
        }, { code, message ->
            showError(code, message)
        })
    }

    /**
     * The loading dialog spans the request. A failure only shows the message and never calls
     * onSuccess.
     */
    fun queryTopVehicle(
        plateNo: String,
        onSuccess: (
            TopVehicleInfoEntity,
            ArrayList<BillingServiceCategoryEntity>
        ) -> Unit
    ) {
        // If no IBillingService is registered, nothing runs and onSuccess is never called.
        ServiceLocator.get<IBillingService>()
            ?.queryVehicleInfo(plateNo)
            ?.onStart { showLoading() }
            ?.onFinish { dismissLoading() }
            ?.onSuccess { entity ->
                onSuccess.invoke(entity.topVehicleInfo, entity.list)
            }
            ?.onFailed { code, message ->
                showMessage(message)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    companion object
}
