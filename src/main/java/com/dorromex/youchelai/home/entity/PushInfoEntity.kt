/*
 * Holds one push record that Gson fills from the JSON keys status, push_topic, push_content and
 * push_team, and that can be passed between Android components as a Parcelable.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushInfoEntity(
    var id: Int = -1,
    @SerializedName("status")
    var state: Int = 0,
    @SerializedName("push_topic")
    var pushTopic: String = "",
    @SerializedName("push_content")
    var pushContent: String = "",
    @SerializedName("push_team")
    var pushTeam: String = ""
) : Parcelable
