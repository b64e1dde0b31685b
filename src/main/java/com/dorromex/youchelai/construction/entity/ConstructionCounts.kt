package com.dorromex.youchelai.construction.entity

import com.google.gson.annotations.SerializedName

/** How many work orders are unfinished, finished, and in all (the list's tab labels). */
data class ConstructionCounts(
    @SerializedName("unfinished_count")
    var unfinishedCount: Int = 0,
    @SerializedName("finished_count")
    var finishedCount: Int = 0,
    var count: Int = 0
)
