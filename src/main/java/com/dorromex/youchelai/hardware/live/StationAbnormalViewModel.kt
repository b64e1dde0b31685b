/*
 * Pages through abnormal records from the camera API, filtered by a time range, a keyword and the
 * selected type codes. Each page is published together with its refresh flag. Before publishing,
 * every record gets a relative time label by comparing its access time with the start of today and
 * of yesterday. loadConfig separately reads the config and publishes the enabled type codes, 1 for
 * no order and 3 for no uniforms.
 */
package com.dorromex.youchelai.hardware.live

import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.hardware.entity.StationVehicleListEntity as AbnormalListEntity
import com.dorromex.youchelai.hardware.entity.StationVehicleEntity as AbnormalRecordEntity
import org.joda.time.DateTime

import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.net.RequestInfo
class StationAbnormalViewModel : BasePagingViewModel<AbnormalListEntity, AbnormalRecordEntity>() {

    //    开始时间
    val startTime = ObservableLong(0)

    //    结束时间
    val endTime = ObservableLong(0)

    //    告警状态
    var abnormalTypes: MutableLiveData<ArrayList<Int>> = MutableLiveData()

    //    关键字
    val keyword = ObservableField("")

    //    总数
    val totalText = ObservableField("")

    /**
     * Type codes sent with each request; they are filled from outside, and resetFilter leaves them
     * untouched.
     */
    val selectedTypes = arrayListOf<Int>()

    /**
     * The first value is the refresh flag that handlePageData received.
     */
    val listResult = MutableLiveData<Pair<Boolean, AbnormalListEntity>>()

    fun resetFilter() {
        startTime.set(0)
        endTime.set(0)
        keyword.set("")
    }

    /**
     * Both bounds are computed once, at creation, in seconds from local midnight; they do not move
     * if the ViewModel outlives the day.
     */
    private val todayStart =
        DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).millis)
    private val yesterdayStart =
        DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).minusDays(1).millis)

    fun loadConfig() {
        CameraApi.loadConfig()
            .onSuccess { configResult ->
                val types = arrayListOf<Int>()
                // Only enabled options are added, so when both are enabled the list is [1, 3], and
                // when neither is it is empty.
                if (configResult.config.wsNoOrder.isTrue()) types.add(1)
                if (configResult.config.wsNoUniforms.isTrue()) types.add(3)

                LiveDataUtils.setValue(
                    abnormalTypes,
                    types
                )
            }.execute()?.let {
                addDisposable(it)
            }
    }

    override fun handlePageData(
        refresh: Boolean,
        pageData: AbnormalListEntity
    ): Boolean {
        pageData.listData().forEach {
            // Checks run newest first: a time at or after today's midnight gets an empty label,
            // one at or after yesterday's midnight gets 昨日, and anything older gets 2天前.
            when {
                it.accessTime >= todayStart -> {
                    it.timeLabel = ""
                }
                it.accessTime >= yesterdayStart -> {
                    it.timeLabel = "昨日"
                }
                else -> {
                    it.timeLabel = "2天前"
                }
            }
        }

        // The total text is set only on a refresh; loading later pages leaves it as it is.
        if (refresh) {
            totalText.set("共${pageData.total}条")
        }

        LiveDataUtils.setValue(listResult, Pair(refresh, pageData))

        return true
    }

    override fun createRequest(refresh: Boolean): RequestInfo<AbnormalListEntity> {
        // Zero start and end times, which are resetFilter's defaults, are sent as they are.
        return CameraApi.getAbnormalList(
            keyword = keyword.get().toString(),
            types = selectedTypes,
            startTime = startTime.get(),
            endTime = endTime.get()
        )
    }
}
