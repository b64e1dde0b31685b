package com.dorromex.youchelai.home.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The badge count of one home app; [homeMenuType] is the app's id.
 */
@Keep
data class HomeBadge(
    @SerializedName("home_menu_type")
    var homeMenuType: Int = 0,
    var number: Int = 0,
)
