package com.dorromex.youchelai.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson maps follow_time and follow_type from snake_case keys; the other fields use their own
 * names.
 */
@Parcelize
data class TaskFollowUpRecordEntity(
    @SerializedName("follow_time")
    var followTime: Long = 0L,

    @SerializedName("follow_type")
    var followType: Int = 0,

    var main: String = "",

    var msg: String = "",

    var imgs: String = "",
) : Parcelable

/** A follow-up record as the follow-up page fills it: its main matter and its results. */
fun TaskFollowUpRecordEntity(
    followTime: Long,
    followType: Int,
    mainMatter: String,
    followResults: String
) = TaskFollowUpRecordEntity(followTime = followTime, followType = followType, main = mainMatter, msg = followResults)
