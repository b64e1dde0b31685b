/*
 * Drives a paged list of vehicles recorded at one station. The filter fields are observable so
 * bound views can write them, and createRequest reads them to build each page request.
 * handlePageData tags each record by its entry day and then publishes the page through pageResult.
 * Separate calls fetch the station names, to fill the title, and the monitor configuration.
 * setStationId has to be called before the first request, or the request goes out with station 0.
 */
package com.dorromex.youchelai.hardware.live

import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity as StationItem
import com.dorromex.youchelai.hardware.entity.StationVehicleEntity
import com.dorromex.youchelai.hardware.entity.StationVehicleListEntity
import org.joda.time.DateTime

import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.net.RequestInfo
class StationDetailsViewModel : BasePagingViewModel<StationVehicleListEntity, StationVehicleEntity>() {
    /**
     * Stays 0 until setStationId is called, and it is sent unchanged in every request.
     */
    private var stationId: Int = 0

    /**
     * Together with endTime, this is sent as a range filter. 0 is the value clearFilters restores.
     */
    val startTime = ObservableLong(0L)

    val endTime = ObservableLong(0L)

    val keyword = ObservableField("")

    val totalText = ObservableField("")

    /**
     * Abnormal type codes sent with the request. createRequest asserts this is non-null, so
     * setting it to null makes the next request throw.
     */
    val abnormalTypes = ObservableField<ArrayList<Int>>(arrayListOf())

    val pageResult = MutableLiveData<Pair<Boolean, StationVehicleListEntity>>()

    /**
     * Holds the default title "洗车工位" until a station with a matching id is found.
     */
    val workstationName = MutableLiveData("洗车工位")

    /**
     * Both day boundaries are computed once, when the ViewModel is created, as local midnight in
     * seconds. For yesterdayStart this is one day before that midnight.
     */
    private val todayStart = DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).millis)
    private val yesterdayStart = DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).minusDays(1).millis)

    val configLiveData = MutableLiveData<CameraMonitorConfigEntity.ConfigEntity>()

    /**
     * Every station with a matching id sets the name, so with duplicates the last one wins. With
     * no match the current name is kept.
     */
    fun updateWorkstationName(workstationList: ArrayList<StationItem>) {
        workstationList.forEach {
            if (it.id == stationId) {
                LiveDataUtils.setValue(workstationName, it.workstation)
            }
        }
    }

    fun loadConfig() {
        CameraApi.loadConfig().onSuccess {
            LiveDataUtils.setValue(configLiveData, it.config)
        }.execute()?.run {
            addDisposable(this)
        }
    }

    fun loadWorkstations() {
        CameraApi.fetchStations().onSuccess {
            updateWorkstationName(it)
        }.execute()?.run {
            addDisposable(this)
        }
    }

    /**
     * Labels each record by its entry time. Today gets an empty label, yesterday gets "昨日", and
     * anything older gets "2天前". For example, an entry one second before todayStart is labeled
     * "昨日".
     */
    override fun handlePageData(isRefresh: Boolean, data: StationVehicleListEntity): Boolean {
        data.listData().forEach {
            if (it.accessTime >= todayStart) {
                it.timeLabel = ""
            } else if (it.accessTime >= yesterdayStart) {
                it.timeLabel = "昨日"
            } else {
                it.timeLabel = "2天前"
            }
        }
        // The total text is updated only on refresh, because later pages would not change it.
        if (isRefresh) {
            totalText.set("共${data.total}条")
        }
        LiveDataUtils.setValue(pageResult, Pair(isRefresh, data))
        // Always reports the page as handled.
        return true
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<StationVehicleListEntity> {
        // The same current filters are sent whether the call is for a refresh or for a further
        // page.
        return CameraApi.getStationVehicleList(
            stationId,
            keyword.get().toString(),
            abnormalTypes.get()!!,
            startTime.get(),
            endTime.get()
        )
    }

    fun getStationId(): Int = stationId

    fun setStationId(id: Int) {
        stationId = id
    }

    /** The station's name in the title (the records page's name for [workstationName]). */
    val stationName get() = workstationName

    /** Each loaded page with whether it was a refresh (the records page's name for [pageResult]). */
    val recordList get() = pageResult

    /** The warning switches (the records page's name for [configLiveData]). */
    val monitorConfig get() = configLiveData

    /** "共N条" of the last refresh (the records page's name for [totalText]). */
    val totalCount get() = totalText

    /** Reads the stations, for the title's name. */
    fun loadStationInfo() = loadWorkstations()

    /** Reads the warning switches, for the abnormal filters offered. */
    fun loadCameraConfig() = loadConfig()

    /** Clears the time, keyword and abnormal filters. */
    fun resetFilter() = clearFilters()

    /**
     * Resets each filter to its initial value. abnormalTypes gets a new empty list rather than
     * null, which keeps the assertion in createRequest from failing.
     */
    fun clearFilters(){
        startTime.set(0L)
        endTime.set(0L)
        keyword.set("")
        abnormalTypes.set(arrayListOf())
    }
}
