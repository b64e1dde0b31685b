package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/** The kanban settings of the shop, as the settings page loads them. */
data class KBSettingUiState(
    @SerializedName("device_num") var deviceNum: Int = 0,
    @SerializedName("ads_num") var adsNum: Int = 0
)
