package com.dorromex.youchelai.shop.entity

import com.dorromex.lib.util.DateFormatter
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * 看板广告: one ad of the growth kanban, an image or a video ([type] 1 image, 2 video; a video may
 * carry a [background] picture). A [startTime] or [endTime] of 0 is unset: shown on publish, no end.
 * One picked on the device ([enableDelete]) still has its file to upload ([needUploadUrl]).
 */
class KanbanAdItem(
    var url: String = "",
    var type: Int = 1,
    var background: String = "",
    @SerializedName("start_time")
    var startTime: Long = 0,
    @SerializedName("end_time")
    var endTime: Long = 0,
    @Transient
    val enableDelete: Boolean = false,
) {
    @Transient
    var needUploadUrl: Boolean = enableDelete

    @Transient
    var needUploadBg: Boolean = false

    /** A picked file: [mediaType] 1 image, 2 video. */
    constructor(url: String, mediaType: Int, enableDelete: Boolean) :
        this(url = url, type = mediaType, enableDelete = enableDelete)

    /** Both times set and the end not after the start (to the minute), as the ads page's rows are checked. */
    fun isEndTimeLessThanStartTime(): Boolean =
        startTime != 0L && endTime != 0L &&
            DateTime(DateFormatter.toMillis(endTime)).withSecondOfMinute(0).millis <=
            DateTime(DateFormatter.toMillis(startTime)).withSecondOfMinute(0).millis
}
