package com.dorromex.youchelai.hardware.tool

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.hardware.choose.ChooseReplayFilterDialog

/** 门店事件回放's filter: the event kinds, the cameras and the time span, on the filter drawer. */
object ReplayFilterHelper {
    /**
     * Opens the filter with what is chosen now ([eventTypes], [snList], [startTime]/[endTime] in
     * milliseconds, 0 for none); [onFiltered] gets the new choice when it is applied.
     */
    fun show(
        fragment: Fragment,
        eventTypes: ArrayList<Int>,
        snList: List<String>,
        startTime: Long,
        endTime: Long,
        onFiltered: (ArrayList<Int>, ArrayList<String>, Long, Long) -> Unit,
    ) = ChooseReplayFilterDialog().apply {
        arguments = bundleOf(
            "selected_event" to ArrayList(eventTypes),
            "selected_camera" to ArrayList(snList),
            "start_time" to startTime,
            "end_time" to endTime,
        )
        setOnFilterListener(onFiltered)
    }.showDialog(fragment.childFragmentManager)
}
