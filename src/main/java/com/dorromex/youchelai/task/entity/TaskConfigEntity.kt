/*
 * Holds one task type's settings, read from JSON whose snake_case keys map through SerializedName
 * and passed as a Parcelable, together with its TaskRuleEntity rules.
 */
package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskConfigEntity(
    var type: Int = 0,

    var status: Int = 0,

    @SerializedName("expire_day")
    var expireDay: Int = 0,

    @SerializedName("upkeep_day")
    var upkeepDay: Int = 0,

    @SerializedName("upkeep_mile")
    var upkeepMile: Int = 0,

    var rules: ArrayList<TaskRuleEntity> = arrayListOf()
) : Parcelable
