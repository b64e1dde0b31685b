/*
 * Parcelable rule record: a type code, an auto flag read from "is_auto" as an Int, and the
 * executors the rule names.
 */
package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskRuleEntity(
    /**
     * 规则类型
     */
    var type: Int = 0,

    /**
     * 是否自动
     */
    @SerializedName("is_auto")
    var isAuto: Int = 0,

    /**
     * 规则执行人
     */
    var users: ArrayList<TaskExecutorEntity> = arrayListOf(),
) : Parcelable
