/*
 * Keeps a filter time range as a LiveData pair, where (0, 0) means no range; reset writes that
 * pair and isRangeEmpty tests for it.
 */
package com.dorromex.youchelai.order.filter

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.lifecycle.post
class IntentionOrderFilterViewModel : BaseViewModel() {
    val timeRange = MutableLiveData<Pair<Long, Long>>()

    fun setTimeRange(startTime: Long, endTime: Long) {
        timeRange.post(Pair(startTime, endTime))
    }

    /**
     * Before any value lands, value is null, so this returns false.
     */
    fun isRangeEmpty(): Boolean = timeRange.value?.first == 0L && timeRange.value?.second == 0L

    fun reset() {
        timeRange.post(Pair(0L, 0L))
    }
}
