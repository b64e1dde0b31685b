package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectExecutorEntity(
    var type: TaskTypeEnum? = TaskTypeEnum.INTENTION_ORDER,
    var id: Int = 0,
    var phone: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    var shop: Int = 0,
    var isMultiSelect: Boolean = false,
    var selectedExecutors: MutableList<TaskExecutorEntity> = mutableListOf(),
) : Parcelable
