/*
 * Describes one task executor that Gson can read from JSON and that can be passed around as a
 * Parcelable.
 */
package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class TaskExecutorEntity(
    var id: Int = 0,
    var name: String = "",
    @SerializedName("task_num")
    var taskNum: Int = 0,
    var desc: String = "",
    var isSelected: Boolean = false,
) : Parcelable
