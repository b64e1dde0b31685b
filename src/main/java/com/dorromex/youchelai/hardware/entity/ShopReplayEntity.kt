package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * One recorded event of the shop's or the work stations' cameras: its cover, the camera, how long
 * the video runs (seconds), when it was recorded (milliseconds) and what it shows.
 */
class ShopReplayEntity(
    var cover: String = "",
    var title: String = "",
    @SerializedName("device_name")
    var deviceName: String = "",
    @SerializedName("video_duration")
    var videoDuration: Long = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0,
    @SerializedName("msg_subject")
    var msgSubject: String = "",
    @SerializedName("event_no")
    var eventNo: String = "",
    @SerializedName("event_type")
    var eventType: Int = 0,
)
