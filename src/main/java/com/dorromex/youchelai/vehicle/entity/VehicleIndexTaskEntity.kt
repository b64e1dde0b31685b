package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.vehicle.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter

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
         * Equal start and end mean the customer is waiting at the store, so one time is shown.
         * Otherwise the text shows a start-end range and the start's weekday.
         */
        val appointmentFullTime: String
            get() = if (startTime == endTime) {
                getString(R.string.vehicle_waiting_at_store, DateFormatter.formatDateTime(startTime))
            } else {
                getString(
                    R.string.vehicle_reserve_time,
                    DateFormatter.formatStartTime(startTime),
                    DateFormatter.formatEndTime(endTime),
                    DateFormatter.formatWeekDay(DateTime(DateFormatter.toMillis(startTime)).dayOfWeek)
                )
            }
    }
}
