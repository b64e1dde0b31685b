/*
 * Backs the vehicle search screen with four flows: paged list loading through the base paging
 * class, a keyword search that turns vehicles into plate-and-driver rows, a separate count
 * request, and grouping of list items under recency labels. The paged list and the count both send
 * queryParams and the three filter fields. The keyword search sends only the filters and the
 * keyword. Results leave through searchResults, groupedVehicles and totalCount. The label flags
 * persist across groupByTimeLabel calls, so each label appears once over successive pages until
 * resetLabelFlags clears them.
 */
package com.dorromex.youchelai.vehicle.search

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.SearchVehicleEntity
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.entity.VehicleItemEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.entity.StatisticsEntity as VehicleListEntity
import org.joda.time.DateTime
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.ResourcesUtil

/**
 * 功能说明：车辆搜索 ViewModel
 */
class VehicleSearchViewModel : BasePagingViewModel<VehicleListEntity, VehicleItemEntity>() {

    var filterType: Int = 0
    var filterStatus: Int = 0
    var filterOwner: Boolean = false

    var pageNum: Int = 1

    var brands: ArrayList<VehicleBrandEntity>? = null

    /**
     * Each flag records that groupByTimeLabel has already emitted its bucket label, and it stays
     * set across calls until resetLabelFlags.
     */
    private var recentWeekLabelAdded = false
    private var recentMonthLabelAdded = false
    private var halfYearLabelAdded = false
    private var beforeHalfYearLabelAdded = false

    /**
     * Holds only the in-flight keyword search, so cancelSearch can stop it; count requests are not
     * tracked here.
     */
    private var searchDisposable: Disposable? = null

    // 当前筛选条件，用于列表和数量请求
    var queryParams: ArrayMap<String, String> = ArrayMap()

    /**
     * Each event pairs the refresh flag with the page data, as posted by handlePageData.
     */
    val searchResults = EventChannelFactory.create<Pair<Boolean, VehicleListEntity>>()

    val totalCount = MutableLiveData(0)

    /**
     * Pairs the keyword with its rows; an empty keyword with an empty list is the cleared state
     * that cancelSearch posts.
     */
    val groupedVehicles = MutableLiveData<Pair<String, ArrayList<SearchVehicleEntity>>>(Pair("", arrayListOf()))

    /**
     * Only 1 through 4 count as in range, so for example 0 or 5 gives false.
     */
    fun isPageNumInRange(): Boolean = pageNum in 1..4

    override fun createRequest(refresh: Boolean): RequestInfo<VehicleListEntity> {
        return GroupApi.getVehicleList(queryParams, filterType, filterStatus, filterOwner, "")
    }

    /**
     * Forwards every page unchanged to searchResults with its refresh flag; no filtering or
     * grouping happens here.
     */
    override fun handlePageData(refresh: Boolean, data: VehicleListEntity): Boolean {
        searchResults.post(Pair(refresh, data))
        return true
    }

    fun searchVehicles(search: String) {
        // Cancelling first stops an earlier, slower search from posting its rows after this one,
        // and it posts the cleared state at once.
        cancelSearch()
        val disposable = GroupApi.getVehicleList(
            type = filterType,
            status = filterStatus,
            isOwner = filterOwner,
            keyword = search
        ).onSuccess { data ->
            buildSearchResults(search, data)
        }.execute()
        // The handle is kept for cancelSearch and also registered with the base class through
        // addDisposable.
        if (disposable != null) {
            searchDisposable = disposable
            addDisposable(disposable)
        }
    }

    fun fetchTotalCount() {
        val disposable = GroupApi.getVehicleCount(queryParams, filterType, filterStatus, filterOwner, "").onSuccess {
            updateTotalCount(it.toInt())
        }.execute()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }

    fun groupByTimeLabel(data: VehicleListEntity): List<VehicleItemEntity> {
        // Boundaries are start-of-day instants in seconds, and today counts as one of the days, so
        // minusDays(6) spans 7 days, 29 spans 30 days and 179 spans 180 days.
        val now = DateTime.now().withMillisOfDay(0)
        val week = DateTime(now).minusDays(6).millis / 1000
        val month = DateTime(now).minusDays(29).millis / 1000
        val halfYear = DateTime(now).minusDays(179).millis / 1000

        val result = arrayListOf<VehicleItemEntity>()
        data.list.forEach { vehicle ->
            when {
                vehicle.createdTime >= week -> {
                    // A label row goes in just before the first vehicle of its bucket, and the
                    // flag stops later vehicles or pages from repeating it.
                    if (!recentWeekLabelAdded) {
                        recentWeekLabelAdded = true
                        result.add(VehicleItemEntity().apply {
                            timeLabel = ResourcesUtil.getString2(R.string.vehicle_search_time_recent_week)
                        })
                    }
                }
                vehicle.createdTime >= month -> {
                    if (!recentMonthLabelAdded) {
                        recentMonthLabelAdded = true
                        result.add(VehicleItemEntity().apply {
                            timeLabel = ResourcesUtil.getString2(R.string.vehicle_search_time_recent_month)
                        })
                    }
                }
                vehicle.createdTime >= halfYear -> {
                    if (!halfYearLabelAdded) {
                        halfYearLabelAdded = true
                        result.add(VehicleItemEntity().apply {
                            timeLabel = ResourcesUtil.getString2(R.string.vehicle_search_time_recent_half_year)
                        })
                    }
                }
                else -> {
                    if (!beforeHalfYearLabelAdded) {
                        beforeHalfYearLabelAdded = true
                        result.add(VehicleItemEntity().apply {
                            timeLabel = ResourcesUtil.getString2(R.string.vehicle_search_time_before_half_year)
                        })
                    }
                }
            }
            // Every vehicle is kept and only label rows are added, so the result holds at most
            // four more items than data.list.
            result.add(vehicle)
        }
        return result
    }

    fun resetLabelFlags() {
        recentWeekLabelAdded = false
        recentMonthLabelAdded = false
        halfYearLabelAdded = false
        beforeHalfYearLabelAdded = false
    }

    fun cancelSearch() {
        // The handle is removed from the base set before it is disposed; clearing the field makes
        // a second call do nothing but the post below.
        searchDisposable?.let {
            removeDisposable(it)
            searchDisposable?.disposeSafely()
            searchDisposable = null
        }
        groupedVehicles.post(Pair("", arrayListOf()))
    }

    private fun buildSearchResults(search: String, pageData: VehicleListEntity) {
        val results = arrayListOf<SearchVehicleEntity>()
        pageData.list.forEach { vehicle ->
            val validDrivers = vehicle.drivers.filter { it.name.isNotEmpty() && it.phone.isNotEmpty() }
            if (validDrivers.isEmpty()) {
                results.add(SearchVehicleEntity(
                    plateNo = vehicle.plateNo
                ))
            } else {
                validDrivers.forEach { driver ->
                    results.add(SearchVehicleEntity(
                        plateNo = vehicle.plateNo,
                        name = driver.name,
                        phone = driver.phone
                    ))
                }
            }
        }
        groupedVehicles.post(Pair(search, results))
    }

    private fun updateTotalCount(count: Int) {
        totalCount.post(count)
    }
}
