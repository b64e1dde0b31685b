package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Must stay Parcelable, because VehicleIndexTaskEntity parcels a list of these.
 */
@Parcelize
class TaskEntity(
    var type: Int = 0,
    var content: String = "",
    @SerializedName("task_id") var taskId: Int = 0,
    @SerializedName("executor_name") var executorName: String = ""
): Parcelable
