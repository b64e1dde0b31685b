/*
 * Opens a native calendar range picker for the web page. Times are converted from server time to
 * device time for the picker, then back to server time before emitting. When the user picks a
 * range, startTime and endTime go back to the page as JSON under the emit event name.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.youchelai.common.route.CommonRoute
import com.dorromex.youchelai.common.tool.BuildStamp
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.tool.H5Context
import org.joda.time.DateTime
import org.json.JSONObject
import java.util.Date

class OpenDateFilterNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName() = "openDateFilter"

    override fun onInvoke(args: JSONObject) {
        val emitName = args.getString("emit")

        // All four limits are required longs; a missing one throws before the picker opens.
        val minTime = BuildStamp.toDeviceTime(args.getLong("minTime"))
        val maxTime = BuildStamp.toDeviceTime(args.getLong("maxTime"))
        val startTime = BuildStamp.toDeviceTime(args.getLong("startTime"))
        val endTime = BuildStamp.toDeviceTime(args.getLong("endTime"))
        CommonRoute.showCalendarPicker(context.view, Date(minTime), Date(maxTime), startTime, endTime) { minDate, maxDate ->
            val serverMinDate = BuildStamp.toServerTime(DateTime(minDate.time).withMillisOfDay(0).millis)
            // End snaps to the last second of the chosen last day, for example 23:59:59.000 of
            // that day.
            val serverMaxDate = BuildStamp.toServerTime(DateTime(maxDate.time).withMillisOfDay(0).plusDays(1).minusSeconds(1).millis)
            val data = JSONObject().put("startTime", serverMinDate).put("endTime", serverMaxDate)
            context.bridge?.emit(emitName, data.toString())
        }
    }
}
