/*
 * Holds a vehicle's index data: whether it has an order, the last order, a creation time and its
 * task rows, all parcelable. The nested order type builds its appointment text from its
 * reservation start and end.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.dorromex.lib.extension.formatString
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.vehicle.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import util.TimeUtil

@Parcelize
class VehicleIndexTaskEntity(
    @SerializedName("has_order") var hasOrder: Boolean = false,
    @SerializedName("last_order") var lastOrder: LastOrderEntity = LastOrderEntity(),
    @SerializedName("created_time") var createdTime: Long = 0L,
    var list: ArrayList<TaskEntity> = arrayListOf()
): Parcelable {

    @Parcelize
    data class LastOrderEntity(
        @SerializedName("order_sn") var orderId: String = "",
        @SerializedName("reservation_start") var startTime: Long = 0L,
        @SerializedName("reservation_end") var endTime: Long = 0L,
        @SerializedName("service_name") var serviceName: String = ""
    ): Parcelable {
        /**
         * Equal start and end values select the waiting-at-store text with a single formatted
         * time; for example, the defaults of 0 and 0 take this branch. Otherwise the reserve text
         * takes the formatted start, the formatted end and the weekday of the start, where Joda's
         * dayOfWeek runs from 1 for Monday to 7 for Sunday.
         */
        val appointmentFullTime: String
            get() = if (startTime == endTime) {
                formatString(R.string.vehicle_waiting_at_store, TimeUtil.formatDateTime(startTime))
            } else {
                formatString(
                    R.string.vehicle_reserve_time,
                    TimeUtil.formatStartTime(startTime),
                    TimeUtil.formatEndTime(endTime),
                    TimeUtil.getWeekDayName(DateTime(TimeUtil.toMillis(startTime)).dayOfWeek)
                )
            }
    }
}
