/*
 * Holds the basic fields of a task detail record that Gson fills from JSON, with snake_case keys
 * mapped to camelCase properties through @SerializedName. Every parameter has a default, so Kotlin
 * gives the class a no-argument constructor, and keys absent from the JSON keep their defaults.
 * The outer class is not Parcelable; only the nested report is.
 */
package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Several flags (isCustomer, follow, collected, isSelf, notChange) are Int rather than Boolean,
 * and priority is read from the JSON key "level", not "priority".
 */
data class TaskDetailBasicEntity(
    var type: Int = 0,
    var status: Int = 0,
    var customer: String = "",
    var phone: String = "",
    @SerializedName("is_customer")
    var isCustomer: Int = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    var step: Int = 0,
    @SerializedName("total_step")
    var totalStep: Int = 0,
    @SerializedName("executor_id")
    var executorId: Int = 0,
    var executor: String = "",
    @SerializedName("event_id")
    var eventId: Int = 0,
    var deadline: Long = 0,
    @SerializedName("level")
    var priority: Int = 0,
    var remark: String = "",
    var follow: Int = 0,
    @SerializedName("not_change")
    var notChange: Int = 0,
    var unfinished: Int = 0,
    var info: String = "",
    var collected: Int = 0,
    @SerializedName("is_self")
    var isSelf: Int = 0,
    @SerializedName("member_level")
    var memberLevel: Int = 0,
    var report: ReportEntity = ReportEntity(),
    @SerializedName("brand_img")
    var brandImg: String = "",
) {

    /**
     * Parcelable on its own, so a report id and type can go into a Bundle without the enclosing
     * task detail.
     */
    @Parcelize
    data class ReportEntity(
        var id: Int = 0,
        var type: Int = 0,
    ) : Parcelable
}
