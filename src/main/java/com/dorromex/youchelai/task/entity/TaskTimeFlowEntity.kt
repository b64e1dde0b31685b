package com.dorromex.youchelai.task.entity

import com.google.gson.annotations.SerializedName

/**
 * One entry of a task's time flow: who did what and when (seconds); a follow-up record carries
 * its kind (TaskFollowUpTypeEnum, 0 for other entries), its time and its photos.
 */
class TaskTimeFlowEntity(
    var creator: String = "",
    var info: String = "",
    @SerializedName("follow_type")
    var followType: Int = 0,
    @SerializedName("follow_time")
    var followTime: Long = 0L,
    @SerializedName("created_at")
    var createdAt: Long = 0L,
    var img: ArrayList<String> = arrayListOf()
)
